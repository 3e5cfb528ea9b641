/*
 * Shows the live list. Views are rebuilt on every onCreateView, and the first visible showing
 * requests page 1 through LiveApi. The footer's next-page path calls loadPage, whose
 * LiveListLoadMoreCallback parses with parse and appends. Both paths share dataService and turn
 * the body into a mixed list of LiveModel and MinePlayBackModel entries. needLoad and firstResume
 * decide when onResume may run the time-based auto refresh.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.LiveFeedAdapter;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.ui.view.BottomLoadView;
import com.alnelin.nineteen.ui.view.MainLoadView;
import com.alnelin.nineteen.ui.view.PullRefreshView;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live list tab. The first page loads the first time the tab becomes visible. After that, a later
 * resume refreshes the list when the last refresh is older than three minutes.
 */
public class LiveListFragment extends Fragment {

	PullRefreshView refreshView;
	/**
	 * LiveListLoadMoreCallback appends to it, so it must be set before a next-page result arrives.
	 */
	LiveFeedAdapter adapter;
	LinearLayout contentLayout;
	MainLoadView loadView;
	/**
	 * Created by the first load that needs it and shared by refresh and next-page loads.
	 */
	LiveApi dataService;
	private View rootView;

	private int pageOffset = 0;
	
	/**
	 * Page number sent by loadPage. refreshData always asks for page 1, whatever this holds.
	 */
	int pageNum = 1;
	
	/**
	 * Makes the first resume after the initial load skip the staleness check.
	 */
	boolean firstResume = true;
	/**
	 * Stays true until the tab is first visible with its views made. The initial load runs in
	 * setUserVisibleHint, not in onResume.
	 */
	boolean needLoad = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated anew on each call, so initViews re-finds the views and re-adds the header and
		// footer every time.
		rootView = inflater.inflate(R.layout.fragment_live_head, container,
				false);
		initViews(rootView);
		// A tab the pager showed before its view existed starts its first load now.
		setUserVisibleHint(getUserVisibleHint());
		return rootView;
	}

	private void initViews(View view) {
		refreshView = (PullRefreshView) view.findViewById(R.id.live_refreshview);
		contentLayout = (LinearLayout) view.findViewById(R.id.home_live_recomm_Layout);
		loadView = (MainLoadView) view.findViewById(R.id.main_head_load);
		loadView.setVisibility(View.VISIBLE);
		// Tapping the load view retries the page-1 load.
		loadView.setOnClickListener(new LiveListRetryClickListener(this));
		
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.live_pull_refresh_header, null);
		// The pull-refresh header also serves as the way into search.
		headView.setOnClickListener(new LiveListSearchClickListener(this));
		refreshView.addHeadView(headView);
		// The refresh view reports its pulls to HeaderRefreshListener.
		refreshView.setCallBack(new HeaderRefreshListener(this));
		BottomLoadView footerView=new BottomLoadView(getActivity());
		refreshView.addFooterView(footerView);
	}

	/**
	 * 刷新到第一页
	 * @param pullRefresh
	 */
	void refreshData(final PullToRefreshBase<?> pullRefresh) {
		if (dataService == null) {
			dataService = new LiveApi();
		}
		// Always page 1; pageNum is neither read nor changed here.
		dataService.getLiveList(1, new RefreshResultCallback(this,pullRefresh));
	}
	
	final void loadPage() {
		if (dataService == null) {
			dataService = new LiveApi();
		}
		// Sends the current pageNum, which LiveListLoadMoreCallback raises only after a non-empty
		// page.
		dataService.getLiveList(pageNum, new LiveListLoadMoreCallback(this));
	}


	/**
	 * Returns null, never an empty list, when "liveList" is missing or empty or the response is
	 * not valid JSON, so callers must check for null. Each entry must be a JSON object. Entries
	 * whose "__format" is neither "live_record" nor "live" are dropped, so the result can be
	 * shorter than the array.
	 */
	List<Object> parse(String result) {
		List<Object> datas = null;
		try {
			// A body that is not a JSON object throws JSONException, which is caught below and
			// leaves datas null.
			JSONObject json = new JSONObject(result);
			JSONArray array = json.optJSONArray("liveList");
			
			if (array != null && array.length() > 0) {
				datas=new ArrayList<>();
				com.google.gson.Gson gson = new com.google.gson.Gson();
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject json2 = (JSONObject) array.get(i);
					if ("live_record".equals(json2.optString("__format"))) {
						// Each entry is re-serialized and handed to Gson, so the model classes
						// decide which fields are kept.
						MinePlayBackModel playback = gson.fromJson(json2.toString(), MinePlayBackModel.class);
						datas.add(playback);
					} else if ("live".equals(json2.optString("__format"))) {
						LiveModel live = gson.fromJson(json2.toString(), LiveModel.class);
						datas.add(live);
					}
				}
			}
		} catch (JSONException e) {
			// The failure is only logged, and the caller gets whatever datas holds.
			e.printStackTrace();
		}
		return datas;
	}


	/**
	 * Fires only when a refresh time is stored (above 0) and over 180000 ms (3 minutes) have
	 * passed. It does nothing while detached or before refreshView exists.
	 */
	public void refreshIfStale() {
		if (getActivity() != null) {
			// This key is separate from the follow feed's, so each tab tracks its own refresh
			// time.
			long lastTime = PrefsUtils.getLong(getActivity(), PrefsUtils.KEY_LIVE_LAST_REFRESH, 0L);
			long currentTime = System.currentTimeMillis();
			// For example, a last refresh 240000 ms ago gives 240000 > 180000 and triggers
			// autoRefresh, while 120000 ms does not.
			if (lastTime > 0 && (currentTime - lastTime) >  180000L && refreshView != null) {
				refreshView.autoRefresh();
			}
		}
	}

	@Override
	public void onResume() {
		// While needLoad is true the first load has not started, so there is nothing to refresh
		// yet.
		if (needLoad) {
			
		} else {
			// Consumes the resume that follows the first visible load.
			if (firstResume) {
				firstResume=false;
			} else {
				refreshIfStale();
			}
		}
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			Log.d("visable", "LiveListFragment visable");
			if (needLoad && loadView != null) {
				// Cleared before the request, so later visibility changes never start a second
				// initial load.
				needLoad = false;
				loadView.showLoading();
				// refreshView is set in initViews together with loadView, so the non-null loadView
				// check covers it too.
				refreshData(refreshView);
			}
		} else {
			Log.d("visable", "LiveListFragment not visable");
		}
		
	}
}
