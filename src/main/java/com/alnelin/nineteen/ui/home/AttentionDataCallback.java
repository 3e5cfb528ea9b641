/*
 * Handles a refresh of the follow feed for FollowFeedFragment. onHandleJSON turns the reply's
 * mixedList into a list of PhotoList and LiveModel items. onPostExecute then stops the refresh
 * indicator, records the refresh time and resets paging, and either fills the fragment's
 * MixedFeedAdapter or shows the no-data view. The callback writes straight into the fragment's
 * fields, so those views and fields must already exist when a reply arrives.
 */
package com.alnelin.nineteen.ui.home;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.adapter.MixedFeedAdapter;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionDataCallback implements ResultCallback
{
	private final PullToRefreshBase refreshView;
	final FollowFeedFragment fragment;

	AttentionDataCallback(FollowFeedFragment fragment,
			PullToRefreshBase refreshView)
	{
		this.fragment = fragment;
		this.refreshView = refreshView;
	}

	@Override
	public void onError(int requestCode, Exception error)
	{
		// A failed request only stops the refresh indicator; the list keeps what it showed before.
		refreshView.onRefreshComplete();
	}

	@Override
	public Object onHandleJSON(int requestCode, String dataStr)
	{
		Log.d("atten", "dataStr " + dataStr);
		try
		{
			JSONObject json = new JSONObject(dataStr);
			JSONArray array = json.getJSONArray("mixedList");
			// An empty array ends with null, and so do a missing mixedList or malformed JSON,
			// since getJSONArray and the parsers throw JSONException; onPostExecute treats null
			// like empty data.
			if (array != null && array.length() > 0) {
				Gson gson = new Gson();
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					// Items tagged "photo" are read as PhotoList; anything else, including items
					// with no __format at all, is read as LiveModel.
					Object format = obj.opt("__format");
					if ("photo".equals(format)) {
						PhotoList list2 = gson.fromJson(obj.toString(), PhotoList.class);
						if (list2 != null)
							list.add(list2);
					} else {
						LiveModel list2 = gson.fromJson(obj.toString(), LiveModel.class);
						if (list2 != null)
							list.add(list2);
					}
				}
				return list;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(int requestCode, Result result)
	{
		// A reply that comes after the fragment has left its activity is dropped.
		if (this.fragment.getActivity() == null)
		{
			return;
		}
		// The indicator is stopped for every reply that reaches an attached fragment, before the
		// code is checked.
		this.refreshView.onRefreshComplete();
		if (result.getCode() == 0)
		{
			// update last refresh time
			PrefsUtils.putLong(this.fragment.getActivity(),
					PrefsUtils.KEY_ATTENTION_LAST_REFRESH,
					System.currentTimeMillis());
			// The data is read as the item list that onHandleJSON builds, or null.
			List<Object> data = (List<Object>) result.getData();

			if (data != null && data.size() > 0)
			{
				// A non-empty first page means the next load-more asks for page 2 and may
				// continue; an empty one marks loading as finished.
				this.fragment.page = 2;
				this.fragment.refreshView.setLoadMoreFinish(false);
			} else
			{
				this.fragment.refreshView.setLoadMoreFinish(true);
			}

			if (data != null && data.size() > 0)
			{
				// The content is switched on only when it is hidden or the load view still covers
				// it, and the load view's animation is stopped at the same time.
				if (this.fragment.loginLayout.getVisibility() != View.VISIBLE
						|| this.fragment.loadView.getVisibility() == View.VISIBLE)
				{
					this.fragment.loginLayout.setVisibility(View.VISIBLE);
					this.fragment.loadView.setVisibility(View.GONE);
					this.fragment.loadView.stopLoading();

				}
				// The first result creates the adapter and binds it to the list; later refreshes
				// replace its items rather than appending to them.
				if (this.fragment.adapter == null)
				{
					this.fragment.adapter = new MixedFeedAdapter(
							this.fragment.getActivity(), data);
					this.fragment.bindAdapter(this.fragment.adapter);
					this.fragment.refreshView.setAdapter(this.fragment.adapter);
				} else
				{
					this.fragment.adapter.setItems(data);
					this.fragment.adapter.notifyDataSetChanged();
				}

			} else
			{
				// An empty result and an error code both end here the same way: content hidden,
				// no-data view shown.
				this.fragment.loginLayout.setVisibility(View.GONE);
				this.fragment.loadView.setVisibility(View.VISIBLE);
				this.fragment.loadView.showNodata();
			}
		} else
		{
			this.fragment.loginLayout.setVisibility(View.GONE);
			this.fragment.loadView.setVisibility(View.VISIBLE);
			this.fragment.loadView.showNodata();
		}
	}

}
