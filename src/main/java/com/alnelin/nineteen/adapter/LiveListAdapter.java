/*
 * Shows items either one row per live or playback entry (list mode, the default) or as a grid of
 * photos three to a row (grid mode), switched by setListMode. getCount, getItemViewType and
 * getView all branch on that flag, so the items must suit the mode: list mode expects LiveModel or
 * MinePlayBackModel, and grid mode expects PhotoList. Each grid cell carries its flat index into
 * items as a view tag, and the click and long-click listeners use it to look up the photo. getView
 * sets the holder fields before every bind.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.ui.view.CoverImageView;
import com.alnelin.nineteen.ui.view.MinePhotoItemView;
import com.alnelin.nineteen.util.StringUtils;

import java.util.List;

/**
 * @dec 直播列表adapter<br/>
 *
 */
public class LiveListAdapter extends BaseAdapter {

	Context context;

	/**
	 * The photo listeners read this list directly, indexing it with the tag set at bind time.
	 */
	List<?> items;

	

	/**
	 * Optional. When null, a long press is still consumed but nothing else happens.
	 */
	OnPhotoLongClickListener longClickListener;

	/**
	 * true gives one row per item; false gives three photos per row.
	 */
	private boolean listMode = true;
	private LiveApi photoService;
	private AlbumRowHolder albumHolder;
	private LiveItemHolder liveHolder;

	public LiveListAdapter(Context context) {
		this.context = context;
		
		if (null == photoService) {
			photoService = new LiveApi();
		}

	}

	/**
	 * position is a row index. Cell k shows items[position*3+k], or turns INVISIBLE when that
	 * index is past the end. For example, with 7 items row 2 shows index 6 and hides the other two
	 * cells, which keep their space.
	 */
	private void bindAlbumRow(final int position) {
		if (position * 3 < items.size()) {
			albumHolder.photoOne.setVisibility(View.VISIBLE);
			PhotoList photoOne = (PhotoList) items.get(position * 3);

			Picasso.with(context).load(photoOne.getImg())
					.fit().centerCrop().into(albumHolder.photoOne);
			// The tag is reset on every bind, so a recycled cell's listeners read the index it
			// shows now.
			albumHolder.photoOne.setTag(position * 3);
			attachClickListener(albumHolder.photoOne);
			attachLongClickListener(albumHolder.photoOne);
		} else {
			albumHolder.photoOne.setVisibility(View.INVISIBLE);
		}

		if (position * 3 + 1 < items.size()) {
			final int actual = position * 3 + 1;
			albumHolder.photoTwo.setVisibility(View.VISIBLE);
			PhotoList photoTwo = (PhotoList) items.get(actual);
			
			Picasso.with(context).load(photoTwo.getImg())
					.fit().centerCrop().into(albumHolder.photoTwo);
			albumHolder.photoTwo.setTag(actual);
			attachClickListener(albumHolder.photoTwo);
			attachLongClickListener(albumHolder.photoTwo);
		} else {
			albumHolder.photoTwo.setVisibility(View.INVISIBLE);
		}
		if (position * 3 + 2 < items.size()) {
			final int actual = position * 3 + 2;
			albumHolder.photoThree.setVisibility(View.VISIBLE);
			PhotoList photoThree = (PhotoList) items.get(actual);
			Picasso.with(context).load(photoThree.getImg())
					.fit().centerCrop().into(albumHolder.photoThree);

			albumHolder.photoThree.setTag(actual);
			attachClickListener(albumHolder.photoThree);
			attachLongClickListener(albumHolder.photoThree);
		} else {
			albumHolder.photoThree.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Relies on getView having set liveHolder for this row. Items of any other type are left
	 * unbound.
	 */
	private void bindLiveItem(int position, View view) {

		Object item = items.get(position);
		if (item instanceof MinePlayBackModel) {
			MinePlayBackModel live = (MinePlayBackModel) item;
			Picasso.with(context).load(live.getLive_photo())
					.fit().centerCrop().into(liveHolder.cover.getPlayBackImage());
			liveHolder.cover.showPlayBack();
			liveHolder.viewCount.setText(live.getPlayback_views() + live.getLive_views() + "");
			liveHolder.zanCount.setText(live.getPlayback_zan() + live.getLive_zan() + "");
			liveHolder.title.setText(StringUtils.isEmpty(live.getZbname()) ? ""
					: live.getZbname());
			int endTime = live.getEndtime();
			int startTime = live.getStarttime();
			// Duration is treated as seconds. Under an hour it shows minutes and seconds, e.g. 125
			// gives 2 and 5. From an hour up it shows hours and minutes and drops the seconds,
			// e.g. 3725 gives 1 and 2.
			int duration = endTime - startTime;
			if (duration < 3600) {
				int minutes = duration / 60;
				int seconds = duration - minutes * 60;
				liveHolder.duration.setText(minutes + "分" + seconds + "秒");
			} else {
				int hour = duration / 3600;
				duration = duration - hour * 3600;
				int minute = duration / 60;
				liveHolder.duration
						.setText(hour + "小时" + minute + "分");
			}

		} else if (item instanceof LiveModel) {
			LiveModel live = (LiveModel) item;
			Picasso.with(context).load(live.getLive_photo())
					.fit().centerCrop().into(liveHolder.cover.getPlayBackImage());
			if (live.getIs_live_password() == 1) {
				liveHolder.cover.showliving(true);
			} else {
				liveHolder.cover.showliving(false);
			}
			liveHolder.viewCount.setText(live.getLive_count() + "");
			liveHolder.zanCount.setText(live.getLive_zan() + "");
			liveHolder.title.setText(StringUtils.isEmpty(live.getZbname()) ? ""
					: live.getZbname());
			// Same formatting as the playback branch, but the seconds come straight from the live
			// time.
			int duration = live.getLive_time();
			if (duration < 3600) {
				int minutes = duration / 60;
				int seconds = duration - minutes * 60;
				liveHolder.duration.setText(minutes + "分" + seconds + "秒");
			} else {
				int hour = duration / 3600;
				duration = duration - hour * 3600;
				int minute = duration / 60;
				liveHolder.duration
						.setText(hour + "小时" + minute + "分");
			}
		}

	}

	/**
	 * A new listener is created on each bind. It reads the target index from the view's tag, not
	 * from a captured value.
	 */
	public void attachClickListener(View view) {
		view.setOnClickListener(new PhotoClickListener(this));
	}

	public void setLongClickListener(OnPhotoLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	/**
	 * Grid rows are built in code by MinePhotoItemView, not inflated from a layout. Their three
	 * cells are cached in a new AlbumRowHolder set as the tag.
	 */
	private View inflateAlbumRow() {

		MinePhotoItemView view = new MinePhotoItemView(context);
		albumHolder = new AlbumRowHolder(this);
		albumHolder.photoOne = view.getPhotoOne();
		albumHolder.photoTwo = view.getPhotoTwo();
		albumHolder.photoThree = view.getPhotoThree();
		view.setTag(albumHolder);

		return view;
	}

	/**
	 * Inflates a list-mode row and caches its child views in a new LiveItemHolder. The holder is
	 * set as the view's tag and left in liveHolder for bindLiveItem.
	 */
	private View inflateLiveView() {
		View view = LinearLayout.inflate(context, R.layout.item_live_play_back,
				null);
		liveHolder = new LiveItemHolder(this);

		liveHolder.cover = (CoverImageView) view
				.findViewById(R.id.live_play_back_cover);
		liveHolder.title = (TextView) view
				.findViewById(R.id.live_play_back_title);
		liveHolder.duration = (TextView) view
				.findViewById(R.id.live_play_back_time_text);
		liveHolder.viewCount = (TextView) view
				.findViewById(R.id.live_play_back_view_text);
		liveHolder.zanCount = (TextView) view
				.findViewById(R.id.live_play_back_zan_text);
		view.setTag(liveHolder);
		return view;
	}

	/**
	 * Only swaps the reference; the caller must notify the adapter for the list to redraw.
	 */
	public void setItems(List<?> items) {
		this.items = items;
	}

	/**
	 * The mode changes count, view type and binding together, so the item list must suit the new
	 * mode before the list is refreshed.
	 */
	public void setListMode(boolean listMode) {
		this.listMode = listMode;
	}

	public void attachLongClickListener(View view) {
		view.setOnLongClickListener(new PhotoLongClickListener(this));
	}

	@Override
	public int getCount() {
		// Grid mode rounds up: 7 items give 7/3+1 = 3 rows and 6 give 2. A null list gives 0 in
		// either mode.
		int count = 0;
		if (listMode) {
			if (items != null) {
				count = items.size();
			}
		} else {
			if (items != null) {
				if (items.size() % 3 != 0) {
					count = items.size() / 3 + 1;
				} else {
					System.out.println(items.size() / 3);
					count = items.size() / 3;
				}
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		// A grid row spans up to three items, so no single item is returned for it.
		if (listMode) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a list row and type 1 is a grid row; the type depends only on the mode, not on
		// the position.
		return listMode ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		View view = convertView;
		// New rows create their holder and recycled rows get it back from the tag. Either way
		// liveHolder or albumHolder is set before binding.
		if (view == null) {
			if (viewType == 0) {
				view = inflateLiveView();
			} else {
				view = inflateAlbumRow();
			}
		} else {
			if (viewType == 0) {
				liveHolder = (LiveItemHolder) view.getTag();
			} else {
				albumHolder = (AlbumRowHolder) view.getTag();
			}
		}
		if (viewType == 0) {
			bindLiveItem(position, view);
		} else {
			bindAlbumRow(position);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both types, 0 and 1.
		return 2;
	}
}
