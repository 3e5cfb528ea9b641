/*
 * Handles the result of a live-list refresh request for LiveListFragment. onHandleJSON delegates
 * parsing to the fragment, and onError only ends the refresh animation. onPostExecute records the
 * refresh time, ends the animation, and then shows either the list through the fragment's adapter
 * or its no-data view.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.adapter.LiveFeedAdapter;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.List;

class RefreshResultCallback implements ResultCallback {

    final LiveListFragment fragment;

    private final PullToRefreshBase refresh;

    RefreshResultCallback(LiveListFragment fragment, PullToRefreshBase refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(int requestCode, Exception e) {
        // Ends the fragment's own refreshView rather than the view passed at construction.
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        return fragment.parse(json);
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        // A reply that comes after the fragment has left its activity is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // The last-refresh time is stored for every reply that gets this far, whatever its result
        // code.
        PrefsUtils.putLong(fragment.getActivity(), PrefsUtils.KEY_LIVE_LAST_REFRESH, System.currentTimeMillis());

        refresh.onRefreshComplete();

        if (result.getCode() == 0) {
            List list = (List) result.getData();

            // size() >= 0 holds for any list, so every non-null list resets paging to page 2 and
            // re-enables load-more; only a null list marks loading as finished.
            if (list != null && list.size() >= 0) {
                fragment.pageNum = 2;
                fragment.refreshView.setLoadMoreFinish(false);
            } else {
                fragment.refreshView.setLoadMoreFinish(true);
            }

            // A null or empty list hides the content and shows the no-data view.
            if (list == null || (list != null && list.size() == 0)) {
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.loadView.setVisibility(View.VISIBLE);
                fragment.loadView.showNodata();
            } else {

                // The view is switched back from loading or no-data only when one of those is
                // currently showing.
                if (fragment.contentLayout.getVisibility() != View.VISIBLE || fragment.loadView.getVisibility() == View.VISIBLE) {
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    fragment.loadView.setVisibility(View.GONE);
                    fragment.loadView.stopLoading();
                }

                // The first successful result creates the adapter and attaches it; later results
                // replace its items in place.
                if (fragment.adapter == null) {
                    fragment.adapter = new LiveFeedAdapter(fragment.getActivity(), list);
                    fragment.refreshView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.setItems(list);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A nonzero result code is treated like an empty list.
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.loadView.setVisibility(View.VISIBLE);
            fragment.loadView.showNodata();
        }
    }
}
