/*
 * Shows system notices with an optional avatar, time and message text. When the notice's msg_type
 * is anything but "system", a violet action label is appended to the message. The "myaccount" type
 * gets its own label text. The row hands the type to SysNoticeClickListener, which picks where the
 * tap leads.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.SysNoticeInfo;
import com.alnelin.nineteen.util.ViewUtils;

public class SysNoticeAdapter extends BaseListAdapter<SysNoticeInfo> {
	Context context;
	private LayoutInflater inflater;

	public SysNoticeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	protected void onLastItemShown(View lastView) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sys_notice, null);
		}

		ImageView avatarView = (ImageView) ViewUtils.findViewCached(
				convertView, R.id.lf_iv_avatar);
		TextView contentView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_msg);

		TextView timeView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.lf_tv_time);

		SysNoticeInfo item = getItem(position);

		if (!TextUtils.isEmpty(item.getHead())) {
			Picasso.with(context).load(item.getHead())
					.into(avatarView);
		}

		timeView.setText(item.getTime());

		String type = item.getMsg_type();

		String msg = item.getMsg();

		// Calling equals on the literal makes a null type count as non-system, so it gets the
		// generic label.
		if (!"system".equals(type)) {
			String btnName = "点击查看详情>>";
			if ("myaccount".equals(type)) {
				btnName = "前往设置账户信息>>";
			}

			// msg must not be null on this path, since msg.length() is read just below.
			SpannableStringBuilder style = new SpannableStringBuilder(msg);
			style.append(btnName);

			// The colour covers exactly the appended label. For example, a 10-character message
			// with the 8-character default label gets a span from 10 to 18.
			int start = msg.length();
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_violet)), start, start + btnName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			contentView.setText(style);
		} else {
			// System notices show the plain message with no label or colour.
			contentView.setText(msg);
		}

		// The type is passed alongside the item so the listener can route without reading it
		// again.
		convertView.setOnClickListener(new SysNoticeClickListener(this, type, item));

		return convertView;
	}

}
