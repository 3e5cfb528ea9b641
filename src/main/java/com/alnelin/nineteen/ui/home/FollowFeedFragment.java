/*
 * Shows the follow feed. The first time the fragment is visible with its views made, it shows the
 * loading view and requests page 1 through LiveApi. Later resumes auto-refresh when the stored
 * last-refresh time is more than three minutes old. Like taps from the adapter pass through
 * FollowFeedLikeCountListener into pendingLikes and the static handler, which after a pause calls
 * applyLike once per photo. The event bus delivers like-count changes and login success between
 * onCreate and onDestroy.
 */
package com.alnelin.nineteen.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.MixedFeedAdapter;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.service.PhotoApi;
import com.alnelin.nineteen.ui.view.BottomLoadView;
import com.alnelin.nineteen.ui.view.MainLoadView;
import com.alnelin.nineteen.ui.view.PullRefreshView;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Feed of the followed users' photos and lives, with pull-to-refresh. A true `needLoad` means the
 * first load on becoming visible has not started yet.
 */
public class FollowFeedFragment extends Fragment {

    /**
     * Event text for a like-count update; onEvent matches the literal "LIKE_COUNT" and
     * HomeFragment.likeCountKey, not this field.
     */
    public static String LIKE_COUNT_KEY = "LIKE_COUNT";
    /**
     * Static, so every attach replaces it and all instances share the latest one.
     */
    public static Handler handler;

    PullRefreshView refreshView;
    LinearLayout loginLayout;
    MainLoadView loadView;

    /**
     * Pending likes keyed by photo id, each value {user id, photo id, tap count}.
     * FollowFeedLikeCountListener fills it and FollowFeedLikeHandler drains it.
     */
    HashMap<String, String[]> pendingLikes = new HashMap<>();

    /**
     * Target of like-count events; onEvent skips them while it is null.
     */
    PhotoList photoList;
    LiveApi photoService;
    MixedFeedAdapter adapter;
    boolean firstResume = true;
    boolean needLoad = true;

    public static int LIKE_BATCH_WHAT = 1;
    /**
     * Page number sent by loadNextPage; refreshData always asks for page 1 instead.
     */
    int page;
    /**
     * Kept across view recreation so that onCreateView can return the same tree.
     */
    View rootView;

    //点赞
    PhotoApi likeService;

    /**
     * Must run before onEvent or any refresh callback, because those use the views found here.
     */
    private void initViews(View rootView) {
        refreshView = (PullRefreshView) rootView.findViewById(R.id.refresh);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.home_login_layout);
        loadView = (MainLoadView) rootView.findViewById(R.id.loadView);

        // The load view is visible from the start, and tapping it retries the page-1 load.
        loadView.setVisibility(View.VISIBLE);
        loadView.setOnClickListener(new FollowFeedRetryClickListener(this));

        // Inflated without a parent, so the header's root takes no layout params from the list.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.line_nav_search, null);
        header.setOnClickListener(new FollowFeedSearchClickListener(this));
        refreshView.addHeadView(header);

        refreshView.setCallBack(new PullRefreshCallback(this));

        BottomLoadView footerView = new BottomLoadView(getActivity());
        refreshView.addFooterView(footerView);
    }

    /**
     * Wires a feed adapter to this fragment: photo clicks go to PhotoClickListener, and like
     * counts go to the batching listener that feeds pendingLikes.
     */
    void bindAdapter(MixedFeedAdapter feedAdapter) {
        feedAdapter.setClickListener(new PhotoClickListener(this));
        feedAdapter.setCallback(new FollowFeedLikeCountListener(this));
    }

    /**
     * 点赞
     * @param photoId 照片ID
     * @param userId 照片主人的用户ID
     * @param count 点赞次数
     */
    final void applyLike(final String photoId, final String userId, final String count) {

        // Created on first use and reused for later praise requests.
        if (likeService == null) {
            likeService = new PhotoApi();
        }
        // Each call sends one request with the batched count, for example "3" for three taps.
        likeService.praisePhoto(userId, photoId, count, new ApplyLikeCallback(this));
    }

    /**
     * 加载下一个分页
     */
    final void loadNextPage() {

        if (photoService == null) {
            photoService = new LiveApi();
        }
        // Shares photoService with refreshData, so both paths use one LiveApi instance.
        photoService.getAttentionList(page, new MixedListCallback(this));
    }

    /**
     * 用于刷新界面
     */
    public void refreshIfStale() {

        if (getActivity() != null) {
            // A missing value reads as 0, which the check below treats as never refreshed, so
            // nothing happens.
            long lastRefresh = PrefsUtils.getLong(getActivity(), PrefsUtils.KEY_ATTENTION_LAST_REFRESH, 0);
            long now = System.currentTimeMillis();
            long diff = now - lastRefresh;

            // Example: a last refresh 200000 ms ago gives 200000 > 180000, so the list
            // auto-refreshes.
            if (lastRefresh > 0L && diff > 180000L) {

                if (refreshView != null) {
                    refreshView.autoRefresh();
                }
            }

        }
    }

    /**
     * 下拉刷新
     */
    public void refreshData(final PullToRefreshBase refresh) {
        if (photoService == null) {
            photoService = new LiveApi();
        }
        // Always requests page 1. The pull view is passed along so the callback can complete it.
        photoService.getAttentionList(1, new AttentionDataCallback(this, refresh));
    }

    @Override
    public void onAttach(Activity activity) {
        // Created before super.onAttach, so the handler already exists once the fragment is
        // attached.
        handler = new FollowFeedLikeHandler(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the call in onDestroy; keep both in the same lifecycle span.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused when it is recreated, so initViews runs once
        // per instance.
        if (null == rootView) {
            // Inflated with attachToRoot false, so the container adds the view itself.
            rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
            initViews(rootView);
            // A page the pager showed before its view existed starts its first load now.
            setUserVisibleHint(getUserVisibleHint());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the event bus for each posted EventBusBean; it has no direct caller.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventBusBean eventBusBean) {
        // getmMsg must not return null, because a switch on a null String throws
        // NullPointerException.
        String message = eventBusBean.getmMsg();

        switch (message) {
            case "LIKE_COUNT":

                // The case already matched "LIKE_COUNT", so this also requires
                // HomeFragment.likeCountKey to hold that value.
                if (HomeFragment.likeCountKey.equals(message) && photoList != null) {
                    //不进行任何网络请求，直接改变值，刷新UI
                    String likeCount = (String) eventBusBean.getmObject();
                    // The count is stored on photoList as a whole, not on a single item.
                    photoList.setPhoto_zan(likeCount);

                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                break;
            // 登录成功的时候将布局消失，并更新数据
            case "LOGIN_SUCESS":
                // These views exist only after initViews has run.
                loginLayout.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                // Shows the spinner before the page-1 request, the same as the first visible load.
                loadView.showLoading();
                refreshData(refreshView);
                break;
        }
    }

    @Override
    public void onResume() {

        // Refreshing is considered only after the first visible load has started, and the first
        // resume after that is skipped.
        if (!needLoad) {

            if (firstResume) {
                // Consumes the resume that follows the first visible load.
                firstResume = false;
            } else {
                //只有在第二次打开界面时才可能需要刷新数据
                refreshIfStale();
            }
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible with its views made starts the initial load.
        // `needLoad` flips to false so this runs only once.
        if (getUserVisibleHint()) {
            Log.d("visable", "FollowFeedFragment visable");
            if (needLoad && loadView != null) {
                needLoad = false;
                loadView.showLoading();
                // refreshView is made in initViews together with loadView, so the non-null
                // loadView check covers it too.
                refreshData(refreshView);
            }
        } else {
            Log.d("visable", "FollowFeedFragment not visable");
        }
    }
}
