/*
 * Binds each MsgPush to a row showing a picture, the sender's avatar, nickname, time and message
 * text. A tap on the avatar opens the sender's profile through MsgAvatarClickListener. A tap
 * elsewhere on the row opens the photo's detail screen through MsgItemClickListener. The context
 * field is package-visible so those listeners can start activities with it.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.util.ViewUtils;

public class MsgImageAdapter extends BaseListAdapter<MsgPush> {
	Context context;
	private LayoutInflater inflater;

	public MsgImageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	protected void onLastItemShown(View lastView) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when there is no recycled view; otherwise the old row's views
			// are reused and overwritten below.
			convertView = inflater.inflate(R.layout.item_msg_image, null);
		}

		ImageView avatarView = (ImageView) ViewUtils.findViewCached(
				convertView, R.id.lf_iv_avatar);
		ImageView imageView = (ImageView) ViewUtils.findViewCached(
				convertView, R.id.lf_iv_image);
		TextView nicknameView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_nickname);
		TextView msgView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_msg);
		TextView timeView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_time);

		MsgPush push = getItem(position);

		// Picasso is asked for both images on every bind, so a recycled row gets the current
		// push's images.
		Picasso.with(context).load(push.getImg())
				.into(imageView);

		Picasso.with(context).load(push.getHead())
				.into(avatarView);

		nicknameView.setText(push.getNickname());
		timeView.setText(push.getTime());
		msgView.setText(push.getMsg());

		// The avatar has its own listener, so taps on it open the profile; the row listener below
		// handles taps on the rest of the row.
		avatarView.setOnClickListener(new MsgAvatarClickListener(this, push));
		// New listeners per bind keep a recycled row from acting on the push it showed earlier.
		convertView.setOnClickListener(new MsgItemClickListener(this, push));

		return convertView;
	}

}
