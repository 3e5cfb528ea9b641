/*
 * Appends the next page of the home feed. onHandleJSON turns the body into a NewLiveModel with
 * Gson, and onPostExecute merges its photo list into HomeFragment's adapter, moving offset and
 * page forward on a non-empty page. Every outcome ends the footer's loading state.
 */
package com.alnelin.nineteen.ui.home;

import com.google.gson.Gson;
import com.alnelin.nineteen.entity.NewLiveModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class HomeLoadMoreCallback implements ResultCallback {

	final HomeFragment fragment;
	
	HomeLoadMoreCallback(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onError(int id, Exception e) {
		// Errors leave offset, page and the load-more flag unchanged, so the next attempt asks for
		// the same page.
		fragment.refreshView.loadingComplete();

	}

	@Override
	public void onPostExecute(int id, Result result) {
		// The footer is released first, whatever the result.
		fragment.refreshView.loadingComplete();
		if (result != null && result.getCode() == 0 && result.getData() != null) {
			
			NewLiveModel liveModel = (NewLiveModel) result.getData();
			
			// A non-empty page advances the cursor and keeps load-more open. An empty or missing
			// list marks the end.
			if (liveModel.getPhotoList() != null && (liveModel.getPhotoList()==null ||  liveModel.getPhotoList().size() > 0)) {
				// The server's offset replaces the local one rather than being added to it.
				fragment.offset = liveModel.getOffset();
				fragment.page++;
				fragment.adapter.appendItems(liveModel.getPhotoList());
				fragment.adapter.notifyDataSetChanged();
				
				fragment.refreshView.setLoadMoreFinish(false);
				
			} else {

				if(liveModel.getPhotoList()!=null)
				{
					fragment.adapter.appendItems(liveModel.getPhotoList());
					fragment.adapter.notifyDataSetChanged();
				}
				// An empty list, for example size 0, appends nothing but still redraws, then
				// closes load-more.
				fragment.refreshView.setLoadMoreFinish(true);
			}
		}

	}

	@Override
	public Object onHandleJSON(int id, String result) {
		
		// A null or empty body yields null data.
		NewLiveModel liveModel = null;

		if (result != null && !result.equals("")) {
			Gson gson = new Gson();
			// Malformed JSON makes Gson throw JsonSyntaxException, which this method does not
			// catch.
			liveModel = gson.fromJson(result, NewLiveModel.class);

		}

		return liveModel;
	}

}
