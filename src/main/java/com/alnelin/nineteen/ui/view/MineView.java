/*
 * Scrolling list with a header holding two tab tags and an income link, with a MineNoDataView laid
 * over the bottom of the frame. Clicking a tag moves the orange text and indicator image to it and
 * reports the choice, with the list view and the no-data view, to the ITabChangeListener.
 * onMeasure sizes the no-data view to the space below the header, and getHeadViewHight gives the
 * header height without its tab strip. With otherEnter set, the tags are relabelled and the income
 * link is hidden.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.IncomeActivity;

public class MineView extends FrameLayout {
	private View vHeadView;
	private RelativeLayout mPhotoTag;
	private RelativeLayout mVedioTag;
	TextView vLikePhotoTag;
	TextView vMinePhotoTag;
	ImageView vMineImgTag;
	ImageView vLikeImgTag;
	MineNoDataView vNoDataView;
	PullRefreshView vPullRefreshView;
	ITabChangeListener mIChangeListener;
	private String userId;

	public MineView(Context context, String uid, boolean isShowTitle,boolean otherEnter) {
		super(context);
		userId = uid;
		mIsShowTitle = isShowTitle;
		this.otherEnter=otherEnter;
		initial(context);
	}

	private LinearLayout mHeadViewTab;
	private TextView vIncome;

	private void findViewByHeadView(View root, final Context context) {

		mHeadViewTab = (LinearLayout) root.findViewById(R.id.head_tab);
		vIncome = (TextView) root.findViewById(R.id.income);

		vIncome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context, IncomeActivity.class));
			}
		});


		mVedioTag = (RelativeLayout) root.findViewById(R.id.tag_vedio);
		mPhotoTag = (RelativeLayout) root.findViewById(R.id.mine_photo);
		vLikePhotoTag = (TextView) root.findViewById(R.id.photo_tag);
		// vMinePhotoTag reads the vedio_tag view and vLikePhotoTag the photo_tag view; the video
		// group's click highlights the first and the photo group's click the second.
		vMinePhotoTag = (TextView) root.findViewById(R.id.vedio_tag);
		vMineImgTag = (ImageView) root.findViewById(R.id.minedramaimg);
		vLikeImgTag = (ImageView) root.findViewById(R.id.likemineimg);

	
		vMinePhotoTag.setCompoundDrawables(null, null, null, context.getResources().getDrawable(R.drawable.newcolor_line));
		if(otherEnter){
			vLikePhotoTag.setText("照片");
			vMinePhotoTag.setText("视频");
			vIncome.setVisibility(GONE);
		}
		
		// Marks the video-side tag selected at start; the click handlers change colors and
		// indicators but never this selected state.
		vMinePhotoTag.setSelected(true);
		vLikePhotoTag.setSelected(false);
		mVedioTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vMineImgTag.setVisibility(View.VISIBLE);
				vLikeImgTag.setVisibility(View.INVISIBLE);
				vMinePhotoTag.setTextColor(context.getResources().getColor(R.color.lightorange));
				vLikePhotoTag.setTextColor(context.getResources().getColor(R.color.black));

				if (mIChangeListener != null) {
					// Passes true for the video tag; the photo handler below passes false with the
					// same two views.
					mIChangeListener.Change(true, vPullRefreshView.getListView(), vNoDataView);
				}
			}
		});
		mPhotoTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vMineImgTag.setVisibility(View.INVISIBLE);
				vLikeImgTag.setVisibility(View.VISIBLE);
				vMinePhotoTag.setTextColor(context.getResources().getColor(R.color.black));
				vLikePhotoTag.setTextColor(context.getResources().getColor(R.color.lightorange));
				if (mIChangeListener != null) {
					mIChangeListener.Change(false, vPullRefreshView.getListView(), vNoDataView);
				}
			}
		});
		mIsLive = (TextView) root.findViewById(R.id.vLiveSign);

	}

	private TextView mIsLive;

	private void iniHeadView(Context context) {
		vHeadView = LayoutInflater.from(context).inflate(R.layout.head_mine, null);
		findViewByHeadView(vHeadView, context);
	}

	private void initial(Context context) {
		iniHeadView(context);
		vPullRefreshView = (PullRefreshView) LayoutInflater.from(context).inflate(R.layout.view_pullrefresh, null);
		addView(vPullRefreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The header goes into the pull-to-refresh view rather than this frame, and the adapter
		// stays null until setAdapter supplies one.
		vPullRefreshView.addHeadView(vHeadView);
		vPullRefreshView.setAdapter(null);

		vNoDataView = new MineNoDataView(context);

		// Hidden until a caller shows it through getNoDataView; bottom gravity keeps it below the
		// header once onMeasure sizes it.
		vNoDataView.setVisibility(GONE);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		addView(vNoDataView, params);

	}

	private boolean mIsShowTitle = true;

	public View getHeadView() {
		return vHeadView;
	}

	/**
	 * 获取headView除去tag部分的高度
	 */

	private int mHeadViewTabHigh = -1;
	private boolean otherEnter;

	/**
	 * A value of -1 means not yet computed; the first call caches the result, so later header size
	 * changes are not seen. A 600 px header with a 100 px tab strip gives 500.
	 */
	public int getHeadViewHight() {
		if (mHeadViewTabHigh == -1) {
			mHeadViewTabHigh=vHeadView.getMeasuredHeight()-mHeadViewTab.getMeasuredHeight();
		}
		return mHeadViewTabHigh;
	}

	/**
	 * 获取当前没有数据的view
	 * 
	 * @return
	 */
	public MineNoDataView getNoDataView() {

		return vNoDataView;
	}

	public PullRefreshView getRefreshListView() {

		return vPullRefreshView;
	}

	/**
	 * 无数据的view高度为父布局高度减去头布局高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A spec of 0 is UNSPECIFIED, so the header and tab are measured at their natural heights
		// whatever this frame's size.
		vHeadView.measure(0, 0);
		mHeadViewTab.measure(0, 0);
		int headHight = vHeadView.getMeasuredHeight();
		int fatherHight = getMeasuredHeight();
		// A 1600 px frame with a 600 px header measures the no-data view at exactly 1000 px,
		// filling the area below the header.
		vNoDataView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fatherHight - headHight, MeasureSpec.EXACTLY));
	}

	public void setAdapter(BaseAdapter albumBaseAdapter) {
		if (vPullRefreshView != null) {
			vPullRefreshView.setAdapter(albumBaseAdapter);
		}
	}

	public interface ITabChangeListener {
		/**
		 * isVedioAddapter is true from the video tag click and false from the photo tag click.
		 */
		void Change(boolean isVedioAddapter, ListView
				view, MineNoDataView nodata);
	}

	/**
	 * 切换监听器
	 * 
	 * @param change
	 */
	public void setITabChangeListener(ITabChangeListener change) {
		mIChangeListener = change;
	}

}
