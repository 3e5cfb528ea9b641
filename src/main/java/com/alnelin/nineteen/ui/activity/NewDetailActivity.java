/*
 * Shows one post with its comments. onCreate reads the "id" and "userId" extras and asks PhotoApi
 * for the detail, and loadMore fetches further comment pages. Replies, item clicks, share, delete
 * and back go to listener and callback objects that receive this activity and call its
 * package-visible methods. PhotoApi serves detail, comments and likes, and LiveApi serves
 * deletion; each is created on first use and then reused. Pressing back sends a like request
 * before the normal back handling runs.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.CommentListAdapter;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.service.PhotoApi;
import com.alnelin.nineteen.ui.view.DetailLoadBottom;
import com.alnelin.nineteen.ui.view.InputboxView;
import com.alnelin.nineteen.ui.view.LoadMoreListView;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.HashMap;

public class NewDetailActivity extends BaseActivity{

    String replyNickname;
    int replyCommentId;

    /**
     * Comment page number for loadMore. It starts at 2, and loadMore only reads it.
     */
    int page = 2;
    InputboxView inputBox;
    LiveApi detailService;
    PhotoApi commentService;
    LoadingView loadingView;
    LoadMoreListView listView;
    DetailLoadBottom footerView;
    CommentListAdapter photoAdapter;

    HashMap<Integer,String> indexCache = new HashMap<Integer,String>();
    String id;
    String userId;

    /**
     * Launches the detail screen for a post id and its owner's user id with a fade-in transition.
     * mContext must be an Activity, because the cast for overridePendingTransition throws
     * ClassCastException otherwise.
     */
    public static void start(Context mContext, String id,String userId) {
        Intent intent = new Intent();
        intent.putExtra("id",id);
        intent.putExtra("userId",userId);
        intent.setClass(mContext, NewDetailActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        StatsLogger.logEvent(this, "dongtai_pv");
        initViews();
        // Must run before loadInfo, which sends the id and userId stored here.
        readIntent(getIntent());
        loadInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        inputBox = (InputboxView) findViewById(R.id.input_area);
        inputBox.setSendListner(new ReplyClickListener(this));
        inputBox.setCallBack(new ReplyInputCallback(this));
        loadingView = (LoadingView) findViewById(R.id.loadingView);

        findViewById(R.id.detail_back).setOnClickListener(new DetailBackClickListener(this));
        findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
        listView = (LoadMoreListView)findViewById(R.id.detail_list);
        listView.setLoadMoreListener(new NewDetailRetryCallback(this));
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    /**
     * Shows the loading view, then asks LiveApi to delete the item whose id is fid as a string.
     * DeleteNewsCallback receives the outcome.
     */
    void doDeletePhoto(final int fid) {
        if (detailService == null) {
            detailService = new LiveApi();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        detailService.deletePhoto(String.valueOf(fid), new DeleteNewsCallback(this));
    }


    /**
     * Validates the input box, not replyNickname. Blank or whitespace-only text shows a toast and
     * sends nothing. replyNickname reaches only the callback.
     */
    final void sendComment(final int replyCommentId, final String replyNickname) {
        if (inputBox.getContent() == null || inputBox.getContent().trim().equals("")) {
            ToastUtils.show(this, "请填写评论");
            return;
        }

        if (commentService == null) {
            commentService = new PhotoApi();
        }
        // The reply id is sent as a string (0 becomes "0"), and the content is read from the box
        // again rather than reused from the check above.
        commentService.commentPhoto(id, userId, String.valueOf(replyCommentId), inputBox.getContent(),
                new SubmitCommentCallback(this, replyNickname, replyCommentId));
    }

    private void readIntent(Intent intent) {
        id = intent.getStringExtra("id");
        userId = intent.getStringExtra("userId");
    }

    void setListener(CommentListAdapter adapter) {
        adapter.setDeleteListener(new CommentDeleteListener(this));
    }
    final void likePhoto() {
        // This local id hides the post id field. It holds the logged-in user's id from
        // preferences; when it is absent or blank, no like is sent.
        String id = PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID);
        if(id == null || id.trim().equals(""))
        {
            return;
        }

        // Adapter item 0 is taken as the post itself. With no adapter, or no first item, there is
        // nothing to like.
        if (photoAdapter == null || photoAdapter.getItem(0) == null) {
            return;
        }

        final PhotoList photo = (PhotoList) photoAdapter.getItem(0);
        if (commentService == null) {
            commentService = new PhotoApi();
        }
        // Sends the owner's user id, the post id and the adapter's current like count, each
        // converted to a string.
        commentService.praisePhoto(photo.getUser_id(),String.valueOf(photo.getId()),String.valueOf(photoAdapter.getZanCount()),new LikeResultCallback(this, photo));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                likePhoto();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void loadMore() {
        if (commentService == null) {
            commentService = new PhotoApi();
        }
        commentService.getCommentList(id, page, new CommentListCallback(this));
    }

    private void  loadInfo() {
        if (commentService == null) {
            commentService = new PhotoApi();
        }
        commentService.getPhotoDetail(id, userId, new NewDetailDataCallback(this));
    }
}
