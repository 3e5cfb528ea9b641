/*
 * Fills PeriodFragment's rank list from the vrankList field of a reply. It hides the loading view
 * on error and on reply, and shows the empty state when no ranks come back.
 */
package com.alnelin.nineteen.ui.home;

import android.text.TextUtils;

import com.alnelin.nineteen.adapter.RankAdapter;
import com.alnelin.nineteen.entity.RankInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;

class RankCallback implements ResultCallback{
    final PeriodFragment fragment;

    RankCallback(PeriodFragment fragment) {
        this.fragment = fragment;
    }

    public void onError(int type, Exception e) {
        // A network error shows a toast and hides the loading view but leaves the current list as
        // it is.
        ToastUtils.show(this.fragment.getActivity(), "请检查当前网络");
        this.fragment.hideLoading();
    }

    public Object onHandleJSON(int type, String json) {
        String rankList = JsonUtils.getString(json, "vrankList", "");
        // An empty or missing vrankList gives null data, which onPostExecute shows as the empty
        // state.
        return TextUtils.isEmpty(rankList)?null: JsonUtils.fromJsonArray(rankList,RankInfo.class);
    }

    public void onPostExecute(int type, Result result) {
        // A reply that arrives after the fragment has left its activity is dropped, since the
        // toast and the adapter need a context.
        if(this.fragment.getActivity() != null) {
            this.fragment.hideLoading();
            if(result.getCode()!=0){
                ToastUtils.show(this.fragment.getActivity(), result.getMsg());
            }else if(result.getData() == null) {
                this.fragment.showEmpty();
                ToastUtils.show(this.fragment.getActivity(), "没有数据");
            } else {
                ArrayList list = (ArrayList)result.getData();
                // An empty list shows the empty state and still falls through, so the adapter is
                // reset with the empty list.
                if(list.isEmpty()) {
                    this.fragment.showEmpty();
                    ToastUtils.show(this.fragment.getActivity(), "没有数据");
                }

                // The adapter is created on the first non-null list and reused after that.
                if(this.fragment.adapter == null) {
                    this.fragment.adapter = new RankAdapter(this.fragment.getActivity());
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                }

                this.fragment.adapter.resetItems(list);
            }
        }

    }
}
