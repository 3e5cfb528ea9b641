/*
 * Loads further pages of comments for NewDetailActivity. onHandleJSON pulls the commentList array
 * out of the response and maps it to CommentModel objects with Gson, and onPostExecute appends
 * them to the shared photoAdapter and updates the list footer. The activity's page counter is
 * advanced on every zero-code response, even one with no comments.
 */
package com.alnelin.nineteen.ui.activity;

import com.google.gson.Gson;
import com.alnelin.nineteen.entity.CommentModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback implements ResultCallback {
    final NewDetailActivity owner;

    CommentListCallback(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        List<CommentModel> data = null;
        try {
            Gson gson = new Gson();
            // Gson needs the full generic type List<CommentModel>, which the TypeToken subclass
            // captures. A plain List.class would lose the element type.
            Type type = new CommentListTypeToken(this).getType();
            // Only the "commentList" array is parsed; a missing array or a JSONException gives null
            // data, which shows as "nothing more".
            JSONObject json = new JSONObject(dataStr);
            dataStr = String.valueOf(json.optJSONArray("commentList"));
            data = gson.fromJson(dataStr, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0) {
            owner.page++;
            List<CommentModel> comments = (List<CommentModel>) result.getData();
            if (comments != null && comments.size() > 0) {
                if (comments.size() < 0) {
                    owner.listView.showNothing();
                } else {
                    owner.listView.showLoading();
                    owner.listView.setIfLoadFinish(false);
                }
                // The adapter holds mixed rows, with the photo first and then comments, so the
                // comments are copied into a List<Object> before they are appended.
                List<Object> objList = new ArrayList<Object>();
                objList.addAll(comments);
                owner.photoAdapter.addItems(objList);
                owner.photoAdapter.notifyDataSetChanged();
            } else {
                owner.listView.showNothing();
            }
        }
    }

    @Override
    public void onError(int tag, Exception e) {
        owner.listView.showError();
    }
}
