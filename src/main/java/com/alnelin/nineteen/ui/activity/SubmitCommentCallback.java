/*
 * Handles the server's answer to posting a comment on NewDetailActivity. On success it builds the
 * comment locally from the input box text and the user's saved face and nickname, not from the
 * response. It inserts the comment just after the photo row, adds one to the photo's comment
 * count, hides the keyboard and scrolls to the comment after 200 ms. Failures show a toast with
 * the server message or the exception text.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.entity.CommentModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

class SubmitCommentCallback implements ResultCallback {
    final NewDetailActivity owner;
    private final String toNickname;
    private final int replyCommentId;

    SubmitCommentCallback(NewDetailActivity newDetailActivity, String toNickname, int replyCommentId) {
        owner = newDetailActivity;
        this.toNickname = toNickname;
        this.replyCommentId = replyCommentId;
    }

    @Override
    public void onError(int tag, Exception e) {
        ToastUtils.show(owner, "提交评论失败 " + e.getMessage());
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        System.out.println(dataStr);
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0) {
            CommentModel comment = new CommentModel();
            comment.setCtime("刚刚");
            comment.setContent(owner.inputBox.getContent().toString());
            if (toNickname != null && !toNickname.equals("")) {
                comment.setTo_nickname(toNickname);
            }
            comment.setHead(PrefsUtils.getString(owner, PrefsUtils.KEY_USER_FACE));
            comment.setNickname(PrefsUtils.getString(owner, PrefsUtils.KEY_NICK_NAME));
            // Fewer than two items means no comments existed before this one, so the footer is
            // moved out of its empty-tip state to showNothing.
            if (owner.photoAdapter.getItems().size() < 2) {
                owner.listView.showNothing();
            }
            owner.photoAdapter.getItems().add(1, comment);
            PhotoList photo = (PhotoList) owner.photoAdapter.getItem(0);
            // The count is stored as a string, so it is parsed, incremented and written back; for
            // example, "4" becomes "5".
            int cmtNum = Integer.valueOf(photo.getCmt_num());
            photo.setCmt_num(String.valueOf(cmtNum + 1));
            owner.photoAdapter.notifyDataSetChanged();
            owner.hidenKeyBoard();
            owner.listView.postDelayed(new ScrollToCommentRunnable(this, replyCommentId), 200);
        } else {
            ToastUtils.show(owner, "提交评论失败 " + result.getMsg());
        }
    }

}
