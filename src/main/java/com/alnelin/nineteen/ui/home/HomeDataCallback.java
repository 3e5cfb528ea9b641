/*
 * Handles the first-page home request. onHandleJSON parses the reply into a NewLiveModel, and
 * onPostExecute then fills the fragment's banner, paging state and photo list, or switches to the
 * no-data view. It writes straight into HomeFragment's package fields, so initViews must already
 * have bound loadingContainer, loadView, bannerView and refreshView. The given refresh base is the
 * widget whose pull spinner is stopped on an error and on each reply that arrives while the
 * fragment is attached.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.adapter.PhotoListAdapter;
import com.alnelin.nineteen.entity.NewLiveModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

class HomeDataCallback implements ResultCallback {

	final HomeFragment fragment;

	private final PullToRefreshBase refreshBase;

	HomeDataCallback(HomeFragment homeFragment, PullToRefreshBase refreshBase) {
		fragment = homeFragment;
		this.refreshBase = refreshBase;
	}
	
	@Override
	public void onError(int id, Exception e) {
		refreshBase.onRefreshComplete();
		// Before the list has shown, the spinner gives way to the no-data view and its retry.
		if (fragment.loadingContainer.getVisibility() != View.VISIBLE) {
			fragment.loadView.showNodata();
		}
	}

	@Override
	public void onPostExecute(int id, Result result) {
		// A reply that comes after the fragment has left its activity is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		// The load time is stored so refreshIfStale can judge the list's age, and it is written
		// even when the reply then fails.
		PrefsUtils.putLong(fragment.getActivity(), PrefsUtils.KEY_NEW_DETAIL_LAST_REFRESH, System.currentTimeMillis());

		refreshBase.onRefreshComplete();

		if (result != null && result.getCode() == 0 && result.getData() != null) {
			
			NewLiveModel liveModel = (NewLiveModel) result.getData();
			
			if (liveModel.getAdList() != null && liveModel.getAdList().size()>0) {
				// The click listener looks up adList by position, so adList and the banner data
				// must be the same list.
				fragment.adList = liveModel.getAdList();
				
				fragment.bannerView.setVisibility(View.VISIBLE);
				fragment.bannerView.setData(fragment.adList);
				fragment.bannerView.startImageCycle();	
				fragment.bannerView.setOnItemClickListener(new BannerItemClickListener(this));
			}else {
				// An absent or empty ad list stops the cycling before the banner is hidden.
				fragment.bannerView.pauseImageCycle();
				fragment.bannerView.setVisibility(View.GONE);
			}

			if (liveModel.getPhotoList() != null && liveModel.getPhotoList().size() > 0) {
				// A non-empty first page stores the server's offset and sets page to 2, so the
				// next loadNextPage asks for the second page. An empty page marks load-more as
				// finished instead.
				fragment.offset = liveModel.getOffset();
				fragment.page = 2;
				fragment.refreshView.setLoadMoreFinish(false);
			} else {

				fragment.refreshView.setLoadMoreFinish(true);
			}
			
			if (liveModel.getPhotoList() != null && (liveModel.getPhotoList()==null || liveModel.getPhotoList().size()!=0)) {
				
				// The first successful list swaps the loading view out, and later refreshes find
				// the container already visible and skip this.
				if (fragment.loadingContainer.getVisibility() != View.VISIBLE) {
					fragment.loadingContainer.setVisibility(View.VISIBLE);
					fragment.loadView.setVisibility(View.GONE);
					fragment.loadView.stopLoading();
				}
				
				// The adapter is built once, with its listeners bound. Later refreshes replace its
				// items wholesale, so any rows added by paging are dropped.
				if(fragment.adapter == null) {
					fragment.adapter = new PhotoListAdapter(fragment.getActivity(), ((NewLiveModel) result.getData()).getPhotoList());
					fragment.refreshView.setAdapter(fragment.adapter);
					fragment.bindAdapterListeners(fragment.adapter);
				}else {
					fragment.adapter.setItems(((NewLiveModel) result.getData()).getPhotoList());
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				// An empty photo list, like a failed reply below, hides the list and shows the
				// no-data view even if photos were shown before.
				fragment.loadingContainer.setVisibility(View.GONE);
				fragment.loadView.setVisibility(View.VISIBLE);
				fragment.loadView.showNodata();
			}
		} else {
			fragment.loadingContainer.setVisibility(View.GONE);
			fragment.loadView.setVisibility(View.VISIBLE);
			fragment.loadView.showNodata();
		}

	}

	@Override
	public Object onHandleJSON(int id, String result) {
		NewLiveModel liveModel = null;

		// A null or empty body returns a null model without parsing. Gson throws on malformed
		// JSON.
		if (result != null && !result.equals("")) {
			Gson gson = new Gson();
			liveModel = gson.fromJson(result, NewLiveModel.class);

		}

		return liveModel;
	}

}
