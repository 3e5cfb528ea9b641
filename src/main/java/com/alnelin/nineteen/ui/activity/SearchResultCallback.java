/*
 * Callback for the user search. The response JSON's userList array becomes an ArrayList of
 * UserInfo, which replaces the adapter's items, and the no-data view is shown when the result is
 * empty. The loading view is hidden on every path.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;

/**
 * Search result callback
 */
class SearchResultCallback implements ResultCallback {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int tag, Exception e) {
        activity.hidenLoadingView();
        ToastUtils.show(activity, "加载失败，请检查当前网络");
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        // The result stays null when json is empty or has no non-empty userList string, so
        // onPostExecute then shows the network-failure toast.
        ArrayList<UserInfo> userInfos = null;
        if (!TextUtils.isEmpty(json)) {
            String userList = JsonUtils.getString(json, "userList", "");
            if (!TextUtils.isEmpty(userList)) {
                userInfos = JsonUtils.fromJsonArray(userList, UserInfo.class);
            }
        }

        return userInfos;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void onPostExecute(int tag, Result result) {
        activity.hidenLoadingView();
        // A non-zero code shows the server message and leaves the current list and views
        // unchanged.
        if (result.getCode() != 0) {
            ToastUtils.show(activity, result.getMsg());
        } else {
            if (result.getData() == null) {
                ToastUtils.show(activity, "加载失败，请检查当前网络");
            } else {
                ArrayList<UserInfo> infos = (ArrayList<UserInfo>) result.getData();
                activity.searchAdapter.resetItems(infos);
                // Emptiness is checked after resetItems, so an empty array from the server reaches
                // this branch; clearItems then empties the adapter and the no-data view appears.
                if (activity.searchAdapter.isEmpty()) {
                    activity.searchAdapter.clearItems();
                    ToastUtils.show(activity, "没有您要搜寻的结果");
                    activity.showNodataView();
                } else {
                    activity.hidenNodataView();
                }
            }
        }
    }
}
