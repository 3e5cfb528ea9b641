/*
 * Hosts the home photo feed: a pull-to-refresh list with a banner and search header, a no-data
 * view with retry, and helper listener classes that share its package fields. initViews binds the
 * views and starts the first load. HomeDataCallback fills the list, and RefreshListener triggers
 * reloads and next pages. Like taps are batched through the static handler. The view tree is
 * inflated once and kept in rootView, so it outlives onDestroyView and is reused. EventBus events
 * from other screens trigger a refresh or change the last opened photo in place.
 */
package com.alnelin.nineteen.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.PhotoListAdapter;
import com.alnelin.nineteen.entity.AdsModel;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.service.PhotoApi;
import com.alnelin.nineteen.ui.view.BottomLoadView;
import com.alnelin.nineteen.ui.view.MainLoadView;
import com.alnelin.nineteen.ui.view.PullRefreshView;
import com.alnelin.nineteen.ui.view.banner.ImageCycleView;
import com.alnelin.nineteen.util.PrefsUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 图片列表Fragment
 * 
 */
public class HomeFragment extends Fragment {

	LinearLayout loadingContainer;
	MainLoadView loadView;
	ImageCycleView bannerView;
	
	PullRefreshView refreshView;
	PhotoListAdapter adapter;
	
	private View rootView;
	
	LiveApi homeService;
	
	PhotoApi likeService;
	
	/**
	 * Set by HomeDataCallback from each non-empty ad list and read by BannerItemClickListener at
	 * the tapped position.
	 */
	List<AdsModel> adList;
	/**
	 * Lets the first onResume, which follows the initial load, skip the staleness check.
	 */
	boolean firstResume = true;

	/**
	 * Static so the listener classes can reach it. It is set in onCreateView and cleared in
	 * onDestroyView, so while it is null, like taps are dropped.
	 */
	public static Handler handler;
	/**
	 * Message code for the batched like update: LikeCountListener posts it and onDestroyView
	 * removes it.
	 */
	public static int likeBatchWhat = 1;
	public static String likeCountKey = "LIKE_COUNT";
	public static String deleteNewsKey = "DELETE_NEWS";

	/**
	 * Keyed by photo id. Each value is {user id, photo id, tap count} as strings, and
	 * LikeCountListener bumps the count in place.
	 */
	HashMap<String, String[]> pendingLikes = new HashMap<String, String[]>();
	/**
	 * Describe the next page to request; after each non-empty first page, HomeDataCallback sets
	 * them to the server's offset and page 2.
	 */
	int offset = 0;
	int page = 1;
	
	PhotoList selectedPhoto;
	
	
	/**
	 * Shows the loading spinner, wires the header, list callbacks and footer, then starts the
	 * first load with the list widget as refresh base. It runs once per inflated root view.
	 */
	private void initViews(View view) {

		loadingContainer = (LinearLayout) view.findViewById(R.id.loading_container);
		loadView = (MainLoadView) view.findViewById(R.id.load_view);
		loadingContainer.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);
		loadView.showLoading();

		refreshView = (PullRefreshView) view.findViewById(R.id.pull_refresh);
		loadView.setOnClickListener(new HomeRetryClickListener(this));
		
		// The header is inflated without a parent and added as a list head view, so the search box
		// and banner scroll with the photos.
		View headPlayView = LayoutInflater.from(getActivity()).inflate(R.layout.page_home_header, null);
		LinearLayout searchLayout = (LinearLayout) headPlayView.findViewById(R.id.message_search);
		searchLayout.setOnClickListener(new HomeSearchClickListener(this));
		bannerView = (ImageCycleView) headPlayView.findViewById(R.id.ad_view2);
		refreshView.addHeadView(headPlayView);
		
		refreshView.setCallBack(new RefreshListener(this));
		
		loadHomeData(refreshView);
		
		BottomLoadView footerView = new BottomLoadView(getActivity());
		refreshView.addFooterView(footerView);
		
	}
	
	/**
	 * Always asks for offset 0 and page 1, and the callback resets paging from the reply. The API
	 * object is created on first use and then reused.
	 */
	void loadHomeData(PullToRefreshBase refreshBase) {
		if(homeService == null){
			homeService = new LiveApi();
		}
		
		homeService.getIndexList(0, 1, new HomeDataCallback(this, refreshBase));
	}
	
	void bindAdapterListeners(PhotoListAdapter photoAdapter) {

		photoAdapter.setCallback(new LikeCountListener(this));
		photoAdapter.setClickListener(new PhotoItemClickListener(this));
	}

	/**
	 * Sends one like request carrying the tap count gathered by LikeCountListener. On success,
	 * LikeResultCallback posts APPLY_LIKE.
	 */
	final void applyLike(String photoId, String userId, String count) {
		if(likeService == null) {
			likeService = new PhotoApi();
		}
		likeService.praisePhoto(userId, photoId, count, new LikeResultCallback(this));
	}

	/**
	 * Requests the page after the current one, using the offset and page left by the last load.
	 */
	final void loadNextPage() {
		if(homeService == null) {
			homeService = new LiveApi();
		}
		
		homeService.getIndexList(offset, page, new HomeLoadMoreCallback(this));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new handler is made on each view creation because onDestroyView sets the static one to
		// null.
		handler = new HomeLikeHandler(this);
			
		// The kept root view is returned as-is when the view is recreated, so there is no second
		// load and no rebinding.
		if(rootView == null) {
		    rootView = inflater.inflate(R.layout.fragment_home, container, false);

			initViews(rootView);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		 if (handler != null) {
			 // A pending batched like update is dropped.
			 handler.removeMessages(likeBatchWhat);
			 handler = null;
		 }
		
		// Only a visible banner is stopped and recycled; a hidden one was already paused by
		// HomeDataCallback.
		if(bannerView != null && bannerView.getVisibility() == View.VISIBLE)
		{
			bannerView.pauseImageCycle();
			bannerView.recycle();
		}
		
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Paired with the registration in onCreate, so the kept views follow events while the
		// view is away.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * LIKE_COUNT and DELETE_NEWS act on selectedPhoto, the item last opened through
	 * its picture. Nothing happens if none was opened.
	 */
	public void onEvent(EventBusBean bean) {

		String msg = bean.getmMsg();
		
		switch (msg) {
		// After an upload, the list reloads through the refresh widget's auto refresh.
		case "UPLOAD_PHOTO_DONE":
			if (refreshView != null) {
				refreshView.autoRefresh();
			}
			break;
			
		case "LIKE_COUNT":
			if(selectedPhoto != null) {
				String s = (String) bean.getmObject();
				selectedPhoto.setPhoto_zan(s);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
			
		case "DELETE_NEWS":
			if(selectedPhoto != null && adapter != null) {
				// remove(Object) matches with equals, so once a refresh has replaced the items the
				// old selectedPhoto may match nothing.
				adapter.getItems().remove(selectedPhoto);
				adapter.notifyDataSetChanged();
				
			}
			break;
			
			default :
				break;
		
		}

	}

	public void refreshIfStale() {
		if (getActivity() != null) {
			// Auto-refresh when the last load is more than three minutes old
			long refreshLastTime = PrefsUtils.getLong(getActivity(), PrefsUtils.KEY_NEW_DETAIL_LAST_REFRESH, 0);
			long timeDiff = System.currentTimeMillis() - refreshLastTime;
			// Example: a load 200000 ms ago is past the 180000 ms limit and refreshes. A stored 0
			// means no load has been recorded and never triggers a refresh.
			if (refreshLastTime > 0 && timeDiff > 180000) {
				if (refreshView != null) {
					refreshView.autoRefresh();
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		if(bannerView != null && bannerView.getVisibility() == View.VISIBLE){
			bannerView.pauseImageCycle();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// The first resume follows onCreateView's own load, so only later resumes check staleness.
		if(firstResume) {
			firstResume = false;
		}else {
			refreshIfStale();
		}
		// Cycling resumes only for a visible banner, mirroring onPause.
		if(bannerView != null && bannerView.getVisibility() == View.VISIBLE){
			bannerView.startImageCycle();
		}
		
		super.onResume();
	}

}
