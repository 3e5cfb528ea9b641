/*
 * Loads the detail screen of NewDetailActivity. onHandleJSON parses the response into a
 * NewDetailModel, and onPostExecute builds the adapter's rows with the photo at index 0 followed
 * by the first page of comments. The footer view is added only once, the adapter is created on the
 * first load and refilled on later loads, and the activity closes with a toast when data is
 * missing or loading fails.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alnelin.nineteen.adapter.CommentListAdapter;
import com.alnelin.nineteen.entity.NewDetailModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.view.DetailLoadBottom;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NewDetailDataCallback implements ResultCallback {
    final NewDetailActivity owner;

    NewDetailDataCallback(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        Log.d("detail", "dataStr " + dataStr);
        // An empty body or an empty JSON array yields null, and onPostExecute then closes the
        // screen.
        if (!TextUtils.isEmpty(dataStr) && !dataStr.equals("[]")) {
            return new Gson().fromJson(dataStr, NewDetailModel.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0 && result.getData() != null) {
            NewDetailModel model = (NewDetailModel) result.getData();
            List<Object> objList = new ArrayList<Object>();
            objList.add(model.getPhoto());
            if (owner.footerView == null) {
                owner.footerView = new DetailLoadBottom(owner);
                owner.listView.addFooterView(owner.footerView);
            }
            if (model.getCommentList() != null
                    && model.getCommentList().size() > 0) {
                objList.addAll(model.getCommentList());
                // A first page of fewer than 15 comments is complete, so the footer shows that
                // nothing more follows. With 15 or more comments, loading more stays enabled; for
                // example, 14 comments end paging and 15 keep it open.
                if (model.getCommentList().size() < 15) {
                    owner.listView.showNothing();
                } else {
                    owner.listView.setIfLoadFinish(false);
                }
            } else {
                owner.listView.showEmptyTip();
            }
            if (owner.photoAdapter == null) {
                owner.photoAdapter = new CommentListAdapter(owner, objList);
                owner.listView.setAdapter(owner.photoAdapter);
            } else {
                owner.photoAdapter.setItems(objList);
                owner.photoAdapter.notifyDataSetChanged();
            }
            owner.setListener(owner.photoAdapter);
        } else {
            owner.finish();
            ToastUtils.show(owner, result.getMsg());
        }
    }

    @Override
    public void onError(int tag, Exception e) {
        owner.finish();
        ToastUtils.show(owner, "\u52a0\u8f7d\u6570\u636e\u9519\u8bef");
    }
}
