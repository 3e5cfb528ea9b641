/*
 * Finishes a next-page request for LiveListFragment. The fragment's parse turns the body into a
 * mixed list, and onPostExecute appends it and moves pageNum and the load-more state. Success and
 * error both end the list's loading state first.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import java.util.List;

/**
 * Handles the next-page response. The value returned from onHandleJSON arrives here as the result
 * data.
 */
class LiveListLoadMoreCallback implements ResultCallback {

    final LiveListFragment fragment;

    LiveListLoadMoreCallback(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestCode, Exception e) {
        // The footer loading state also ends on error, so it never keeps spinning.
        fragment.refreshView.loadingComplete();
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        return fragment.parse(json);
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        fragment.refreshView.loadingComplete();

        // A nonzero code changes nothing beyond ending the loading state; result must be non-null.
        if (result.getCode() == 0) {

            List list = (List) result.getData();

            // A null or empty list means no more pages, and pageNum does not advance.
            if (list == null || (list != null && list.size() <= 0)) {
                if (list != null) {
                    fragment.adapter.addItems(list);
                    fragment.adapter.notifyDataSetChanged();
                }
                // An empty list still goes through addItems, adding nothing, and then closes
                // load-more at the current pageNum.
                fragment.refreshView.setLoadMoreFinish(true);
            } else if (list.size() > 0) {
                // pageNum advances only after a non-empty page, so a failed or empty request
                // retries the same page.
                fragment.pageNum++;
                fragment.adapter.addItems(list);
                fragment.adapter.notifyDataSetChanged();
                // false keeps load-more open. For example, a page of 10 entries at pageNum 2
                // leaves pageNum 3 for the next request.
                fragment.refreshView.setLoadMoreFinish(false);
            }
        }
    }

}
