/*
 * Binds each UserInfo to a row showing avatar, nickname, room number and a follow button. The
 * button's background comes from whether the user id is in CollectUtils' local collected store. A
 * tap on the button goes to FollowUserClickListener, which sends the request through this
 * adapter's followService. Its callback updates the store and calls notifyDataSetChanged, which
 * re-runs getItemView so the button picks up its new background. The context and followService
 * fields are package-visible so that listener and callback can reach them.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ViewUtils;

public class FollowUserAdapter extends BaseListAdapter<UserInfo> {
	Context context;
	private LayoutInflater inflater;
	/**
	 * One service instance per adapter, shared by the follow listeners of every row.
	 */
	UserInfoService followService = new UserInfoService();

	public FollowUserAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	protected void onLastItemShown(View lastView) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_follow_user, null);
		}

		ImageView avatarView = (ImageView) ViewUtils.findViewCached(
				convertView, R.id.lf_iv_avatar);
		TextView nicknameView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_name);
		TextView roomView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_room);
		Button followButton = (Button) ViewUtils.findViewCached(
				convertView, R.id.lf_btn_follow);

		UserInfo follow = getItem(position);

		// The state is read from the local store on every bind, so a recycled row never keeps the
		// button background of the user it showed before.
		if(CollectUtils.isCollected(context, follow.getUser_id())) {
			followButton.setBackgroundResource(R.drawable.btn_followed);
		} else {
			followButton.setBackgroundResource(R.drawable.btn_follow);
		}

		// A fresh listener is bound each time, so a recycled button acts on the user now at this
		// position rather than the earlier one.
		followButton.setOnClickListener(new FollowUserClickListener(this, follow));

		Picasso.with(context).load(follow.getHead())
				.into(avatarView);

		nicknameView.setText(follow.getNickname());
		roomView.setText("房间号" + follow.getRoom_id());

		// FollowUserRowClickListener replaces the follow logic with opening the profile. The same
		// adapter and user fill both of its argument pairs.
		convertView.setOnClickListener(new FollowUserRowClickListener(this, this, follow, follow));

		return convertView;
	}

}
