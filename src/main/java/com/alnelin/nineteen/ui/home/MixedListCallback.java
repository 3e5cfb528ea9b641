/*
 * Turns the mixedList array of a feed reply into photo and live entries and adds them page by page
 * to FollowFeedFragment's adapter. onHandleJSON builds a typed list in server order. onPostExecute
 * appends it, moves the fragment's page counter and switches load-more on or off.
 */
package com.alnelin.nineteen.ui.home;

import android.util.Log;

import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the mixed feed for FollowFeedFragment. The loading indicator stops on both error and reply.
 */
class MixedListCallback implements ResultCallback {
    final FollowFeedFragment fragment;

    MixedListCallback(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(int type, Exception e) {
        fragment.refreshView.loadingComplete();

    }

    public Object onHandleJSON(int type, String json) {
        Log.d("atten", "dataStr " + json);
        ArrayList list = null;
        try {
            // getJSONArray throws when mixedList is missing. The catch then returns null, which
            // onPostExecute treats as the end of the feed.
            JSONArray array = new JSONObject(json).getJSONArray("mixedList");
            if(array != null && array.length() > 0) {
                com.google.gson.Gson parser = new com.google.gson.Gson();
                list = new ArrayList();

                for(int index = 0; index < array.length(); ++index) {
                    JSONObject object = (JSONObject)array.get(index);
                    // Items are told apart by __format: "photo" becomes a PhotoList, and anything
                    // else, a missing field included, becomes a LiveModel. A null Gson result is
                    // left out.
                    if("photo".equals(object.opt("__format"))) {
                        PhotoList photoList = parser.fromJson(object.toString(), PhotoList.class);
                        if (photoList != null) {
                            list.add(photoList);
                        }
                    } else {
                        LiveModel model = parser.fromJson(object.toString(), LiveModel.class);
                        if (model != null) {
                            list.add(model);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void onPostExecute(int type, Result result) {
        fragment.refreshView.loadingComplete();
        // A non-zero code leaves page, adapter and load-more state untouched.
        if(result.getCode() == 0) {
            List data = (List)result.getData();
            // This holds only for a non-empty list. That list is appended, page advances by one,
            // and load-more stays on.
            if(data != null && (data == null || data.size() > 0)) {
                // page counts successful loads; a non-empty reply received on page 1 moves it to
                // 2.
                fragment.page++;
                fragment.adapter.appendItems(data);
                fragment.adapter.notifyDataSetChanged();
                this.fragment.refreshView.setLoadMoreFinish(false);
            } else {
                // An empty list or null stops load-more.
                fragment.refreshView.setLoadMoreFinish(true);
            }
        }

    }
}
