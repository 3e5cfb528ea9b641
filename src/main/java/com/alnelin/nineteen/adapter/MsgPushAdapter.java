/*
 * Binds each MsgPush to a row with avatar, nickname, message, time and a follow button. On each
 * bind it reads the local collected store, sets the button background and writes the result into
 * the push's isCollect flag. MsgFollowClickListener later reads that flag to choose between follow
 * and unfollow. After a reply, the callback updates the store and calls notifyDataSetChanged, so
 * the next bind refreshes both the background and the flag.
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
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ViewUtils;

public class MsgPushAdapter extends BaseListAdapter<MsgPush> {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by the follow listeners of every row.
	 */
	UserInfoService followService = new UserInfoService();

	public MsgPushAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	protected void onLastItemShown(View lastView) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg_play, null);
		}

		ImageView avatarView = (ImageView) ViewUtils.findViewCached(
				convertView, R.id.lf_iv_avatar);
		TextView nicknameView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_nickname);
		TextView msgView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_msg);
		Button followButton = (Button) ViewUtils.findViewCached(
				convertView, R.id.lf_btn_follow);
		TextView timeView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_time);

		MsgPush push = getItem(position);

		// This changes the list item itself, so the flag stays in step with the store as of this
		// bind.
		if(CollectUtils.isCollected(context, push.getUser_id())) {
			followButton.setBackgroundResource(R.drawable.btn_followed);
			push.setIsCollect(true);
		} else {
			followButton.setBackgroundResource(R.drawable.btn_follow);
			push.setIsCollect(false);
		}

		// The button and the avatar each get their own listener instance; the listener checks the
		// tapped view's id to decide between following and opening the profile.
		followButton.setOnClickListener(new MsgFollowClickListener(this, push));

		Picasso.with(context).load(push.getHead())
				.into(avatarView);

		// This instance reacts to the avatar id by opening the sender's profile.
		avatarView.setOnClickListener(new MsgFollowClickListener(this, push));

		nicknameView.setText(push.getNickname());
		timeView.setText(push.getTime());
		msgView.setText(push.getMsg());

		return convertView;
	}

}
