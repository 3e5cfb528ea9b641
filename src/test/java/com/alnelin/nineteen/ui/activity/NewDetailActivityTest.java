/*
 * Drives the photo detail screen against the backend: comments and replies, paging of comments,
 * likes, follows, sharing, the login prompt and deletion. post logs in with a phone and uploads a
 * photo. open starts NewDetailActivity for it and waits until the first row is laid out, and send
 * types into the input box and taps send. The adapter holds the photo at position 0 and comments
 * after it, newest first. The login in force decides who acts and whether delete is offered.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.CommentModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.UserStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

    /** A new photo posted by the user of this phone; returns {photo id, user id}. */
    private static String[] post(String phone, String text) throws Exception {
        // Uploads as the logged-in user, so the returned user_id is the owner.
        PhotoSupport.login(phone);
        JSONObject photo = new JSONObject(PhotoSupport.call("do", "uploadPhoto",
                "img", "http://www.liveshow.example/img/p1.png", "text", text));
        return new String[] {photo.getString("id"), photo.getString("user_id")};
    }

    /**
     * reply_to "0" and an empty msguser make a top-level comment by whoever is logged in.
     */
    private static void comment(String photoId, String content) {
        PhotoSupport.call("do", "photoComment", "msgid", photoId, "msguser", "", "content", content, "reply_to", "0");
    }

    private static NewDetailActivity open(String[] photo) {
        // Both the photo id and the owner id are passed to the screen.
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, new Intent().putExtra("id", photo[0]).putExtra("userId", photo[1])).setup().get();
        // Waits until the adapter exists and the list has laid out a row, since the detail loads
        // asynchronously.
        PhotoSupport.await("the detail", () -> detail.photoAdapter != null && detail.listView.getChildCount() > 0);
        return detail;
    }

    private static String content(NewDetailActivity detail, int position) {
        return ((CommentModel) detail.photoAdapter.getItem(position)).getContent();
    }

    private static void send(NewDetailActivity detail, String text) {
        detail.inputBox.setText(text);
        detail.findViewById(R.id.iv_input_send).performClick();
    }

    @Test
    public void commentsAndRepliesAreSentButEmptyOnesAreNot() throws Exception {
        // Photo and first comment by the owner, viewed by another user: 2 rows, the photo plus one
        // comment.
        String[] photo = post("13800000001", "评论测试");
        comment(photo[0], "沙发");
        PhotoSupport.login("13800000002");
        NewDetailActivity detail = open(photo);
        assertEquals(2, detail.photoAdapter.getCount());

        // Whitespace only is refused locally, so the toast shows without a request.
        send(detail, "  ");
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());

        // the list's smooth scroll to a new comment never settles under Robolectric: the clock stays still from here
        send(detail, "好看");
        // The new comment goes in at position 1, and the photo's comment count rises to 2.
        Backend.await("the comment", () -> detail.photoAdapter.getCount() == 3);
        assertEquals("好看", content(detail, 1));
        assertEquals("2", ((PhotoList) detail.photoAdapter.getItem(0)).getCmt_num());

        // The older comment, now at position 2; clicking it makes the next send a reply to its
        // author.
        CommentModel first = (CommentModel) detail.photoAdapter.getItem(2);
        detail.listView.performItemClick(null, 2, 2);
        send(detail, "谢谢");
        Backend.await("the reply", () -> detail.photoAdapter.getCount() == 4);
        assertEquals(first.getNickname(), ((CommentModel) detail.photoAdapter.getItem(1)).getTo_nickname());

        // The server list is newest first: the reply is addressed to the owner, who wrote the
        // first comment, and the plain comment has no addressee.
        JSONArray onServer = new JSONObject(PhotoSupport.call("do", "photoCommentList", "id", photo[0], "page", "1", "num", "15"))
                .getJSONArray("commentList");
        assertEquals(3, onServer.length());
        assertEquals("谢谢", onServer.getJSONObject(0).getString("content"));
        assertEquals(photo[1], onServer.getJSONObject(0).getString("to_user_id"));
        assertEquals("", onServer.getJSONObject(1).getString("to_user_id"));
    }

    @Test
    public void commentListLoadsFifteenAtATimeWhileScrolledToTheEnd() throws Exception {
        String[] photo = post("13800000001", "翻页测试");
        // 16 comments: the first page of 15 plus the photo makes 16 rows, with the newest at
        // position 1.
        for (int i = 1; i <= 16; i++) {
            comment(photo[0], "第" + i + "条");
        }
        NewDetailActivity detail = open(photo);
        assertEquals(16, detail.photoAdapter.getCount());
        assertEquals("第16条", content(detail, 1));

        // Selecting past the end loads the second page, which adds only the oldest comment.
        detail.listView.setSelection(detail.photoAdapter.getCount());
        PhotoSupport.await("the second page", () -> detail.photoAdapter.getCount() == 17);
        assertEquals("第1条", content(detail, 16));

        detail.listView.setSelection(detail.photoAdapter.getCount());
        // A third, empty request adds no rows; the page counter reaching 4 shows it was made.
        PhotoSupport.await("the empty third page", () -> detail.page == 4);
        assertEquals(17, detail.photoAdapter.getCount());
    }

    @Test
    public void repliesWithoutTheirDataEndTheCommentsOrCloseTheDetail() throws Exception {
        String[] photo = post("13800000001", "空回复");
        NewDetailActivity detail = open(photo);
        // A comment page without its list gives null: no more comments.
        assertNull(new CommentListCallback(detail).onHandleJSON(0, "{}")); // a comment page without its list: no more comments

        // The next photo detail reply succeeds but has no data, and the screen then finishes
        // itself.
        Backend.start().failNext("photoDetail", 0, "ok"); // success, but no data
        NewDetailActivity empty = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("id", photo[0]).putExtra("userId", photo[1])).setup().get();
        PhotoSupport.await("the detail closed", empty::isFinishing);
    }

    @Test
    public void viewerLikesFollowsAndShares() throws Exception {
        // Posted by one user and viewed by another, so the text has no delete link.
        String[] photo = post("13800000003", "点赞测试");
        PhotoSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the config the main screen loads has been stored in the preferences.
        PhotoSupport.await("config", () -> PrefsUtils.getString(main, "config.sharephoto") != null);
        NewDetailActivity detail = open(photo);
        View row = detail.listView.getChildAt(0);
        assertFalse(((TextView) row.findViewById(R.id.photo_item_text)).getText().toString().contains("[删除]"));

        // Two taps count as two likes; they do not toggle.
        row.findViewById(R.id.photo_item_hurray).performClick();
        row.findViewById(R.id.photo_item_hurray).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.photo_item_hurray_icon_text)).getText().toString());

        row.findViewById(R.id.follow_icon).performClick();
        PhotoSupport.await("follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The raw reply of followed ids contains the owner's id in quotes only after a follow.
        assertTrue(PhotoSupport.call("do", "getMyCollectUserId").contains("\"" + photo[1] + "\""));
        row.findViewById(R.id.follow_icon).performClick();
        PhotoSupport.await("unfollow", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PhotoSupport.call("do", "getMyCollectUserId").contains("\"" + photo[1] + "\""));

        detail.findViewById(R.id.share_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.detail_back).performClick();
        assertTrue(detail.isFinishing());
        // The likes reach the server after the screen has closed, so this waits for them.
        PhotoSupport.await("likes on the server", () -> new JSONObject(PhotoSupport.call("do", "photoDetail", "id", photo[0]))
                .getJSONObject("photo").getString("photo_zan").equals("2"));
    }

    @Test
    public void aLoggedOutViewerIsAskedToLogInToLike() throws Exception {
        String[] photo = post("13800000003", "登录提示");
        // Clears the stored user, so the viewer is logged out when liking.
        UserStore.clearUserInfo(RuntimeEnvironment.getApplication());
        NewDetailActivity detail = open(photo);
        detail.listView.getChildAt(0).findViewById(R.id.photo_item_hurray).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("您还没登录,登录后才能操作", ((TextView) prompt.findViewById(R.id.dialog_title_tv)).getText().toString());
        // Confirming starts the login screen and dismisses the prompt.
        prompt.findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void ownerDeletesThePhotoAfterConfirming() throws Exception {
        String[] photo = post("13800000001", "删除测试");
        NewDetailActivity detail = open(photo);
        TextView text = detail.listView.getChildAt(0).findViewById(R.id.photo_item_text);
        // The owner sees a delete link appended to the photo text.
        assertEquals("删除测试[删除]", text.getText().toString());

        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条动态吗？", ((TextView) confirm.findViewById(R.id.dialog_title_tv)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();

        PhotoSupport.await("the delete", detail::isFinishing);
        // Once deleted, the photo detail call gives null.
        assertNull(PhotoSupport.call("do", "photoDetail", "id", photo[0]));
    }
}
