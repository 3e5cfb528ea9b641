/*
 * Renders a ranking of RankInfo rows with a position tag, nickname, like count (live_zan) and
 * circular avatar. A tap on a row opens that user's profile through RankItemClickListener. The
 * list index is the rank, so items must already be in rank order.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.RankInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.util.ViewUtils;

public class RankAdapter extends BaseListAdapter<RankInfo> {
	private LayoutInflater inflater;

	Context context;

	public RankAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	protected void onLastItemShown(View lastView) {

	}

	/**
	 * Positions 0 to 2 get a medal drawable and empty text. Any other position clears the
	 * background and shows the 1-based rank; for example, position 5 shows "6". Both branches
	 * reset the other property, so a recycled view never keeps the medal or number of its earlier
	 * row.
	 */
	private void setRankStyle(TextView tagView, int pos) {
		switch(pos) {
			case 0:
				tagView.setBackgroundResource(R.drawable.fangwu_icon_diyi);
				tagView.setText("");
				break;
			case 1:
				tagView.setBackgroundResource(R.drawable.fangwu_icon_dier);
				tagView.setText("");
				break;
			case 2:
				tagView.setBackgroundResource(R.drawable.fangwu_icon_disan);
				tagView.setText("");
				break;
			default:
				tagView.setBackgroundDrawable(null);
				tagView.setText(String.valueOf(pos + 1));
				break;
		}
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rank, null);
		}

		TextView tagView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.tv_tag);
		TextView nicknameView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.tv_nickname);
		TextView zanView = (TextView) ViewUtils.findViewCached(
				convertView, R.id.tv_zan);
		CircleImageView avatarView = (CircleImageView) ViewUtils.findViewCached(
				convertView, R.id.civ_avatar);

		RankInfo rankInfo = getItem(position);

		// Set on every bind; setFakeBoldText makes the Paint draw the rank number in simulated
		// bold.
		tagView.getPaint().setFakeBoldText(true);
		nicknameView.setText(rankInfo.getNickname());
		// Concatenation turns the count into text with a leading space.
		zanView.setText(" " + rankInfo.getLive_zan());
		Picasso.with(context).load(rankInfo.getHead())
				.into(avatarView);

		// The adapter position, not a field of RankInfo, decides the rank shown.
		setRankStyle(tagView, position);

		// A fresh listener per bind keeps recycled rows tied to their current user.
		convertView.setOnClickListener(new RankItemClickListener(this, rankInfo));

		return convertView;
	}

}
