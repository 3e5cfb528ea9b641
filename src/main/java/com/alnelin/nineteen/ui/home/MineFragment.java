/*
 * Shows a user's profile page with two tabs of rows, a mixed list of lives and playback records
 * and a photo list, and keeps a message badge up to date. initViews builds the views once.
 * refreshAll then requests the profile, the mixed list and the photo list. appendMixed,
 * appendPhotos, the paging updaters and refreshList merge and show the pages. isLiveMode picks
 * which of mixedList and photoList the single shared adapter shows. Deletion starts at
 * showConfirmDialog, and removeItemAnimated and removePhotoAt take rows out of the lists, while
 * EventBus events for login, logout and push messages reload or clear the state.
 */
package com.alnelin.nineteen.ui.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.LiveListAdapter;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.entity.NewLiveModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.entity.User;
import com.alnelin.nineteen.service.LiveApi;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.activity.MyMessageActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.BottomLoadView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.ui.view.MineNoDataView;
import com.alnelin.nineteen.ui.view.MineView;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MineFragment extends Fragment {

	/**
	 * Matches the LOGIN_SUCESS case in onEvent. The switch compares string literals, so changing
	 * this value alone does not change what onEvent handles.
	 */
	public static String LOGIN_EVENT = "LOGIN_SUCESS";
	/* home页 我 */

	private TextView titleView;
	private View rootView;
	private UserInfoService liveService;
	User user;
	private TextView nicknameView;
	private LiveApi photoService;
	/**
	 * Rows of the live tab: LiveModel and MinePlayBackModel objects from parseMixedList. It stays
	 * null until a non-empty page arrives.
	 */
	List<Object> mixedList;
	/**
	 * Rows of the photo tab. It is null after a refresh that returns no photos.
	 */
	List<PhotoList> photoList;
	LiveListAdapter adapter;
	MineView mineView;
	String userId = "";
	private BottomLoadView bottomLoadView;
	private BadgeView badgeView;
	private int pendingCount = 0;
	LoadingView loadingView;
	boolean isMine = true;
	/**
	 * Selects which list, paging flag and empty message the shared adapter and no-data view use.
	 * True means the mixed tab.
	 */
	boolean isLiveMode = true;
	/**
	 * Next page to request for the mixed tab. refreshMixed resets it to 1 and updateMixedPaging
	 * advances it after each non-empty page.
	 */
	private int mixedPage = 1;
	/**
	 * Set once a page comes back empty. refreshList passes it to setLoadMoreFinish while the mixed
	 * tab is active.
	 */
	boolean mixedNoMore = false;
	/**
	 * Next photo page to request. refreshPhotos resets it to 1 and updatePhotoPaging advances it.
	 */
	private int photoPage = 1;
	boolean photoNoMore = false;
	private boolean hideTopBar = false;

	/**
	 * Created once, so every onResume reuses the same callback for the badge count.
	 */
	private ResultCallback resumeCallback = new SystemNumCallback(this);

	/**
	 * Android recreates fragments through the public no-arg constructor. Such an instance starts
	 * as the own page with an empty userId, and the mixed and photo requests are skipped until
	 * setUserId or a login event supplies an id.
	 */
	public MineFragment() {
		super();
	}

	/**
	 * Opens another user's page. isMine becomes false, so long-press deletion never starts, and
	 * hideTopBar lets hideTopBarIfAsked hide the top bar.
	 */
	public MineFragment(String userId, boolean hideTopBar) {
		super();
		this.userId = userId;
		this.isMine = false;
		this.hideTopBar = hideTopBar;
	}

	/**
	 * The badge total is unread attention plus unread comment counts plus msg_num, e.g. 2 + 1 + 3
	 * shows 6. A total of zero or less hides the badge.
	 */
	void updateBadge(int msg_num) {
		long attention = MyMessageActivity.countUnread("attention",
				getActivity());
		long comment = MyMessageActivity.countUnread("comment", getActivity());

		// The badge view is created on the first call that has an activity and is then reused,
		// attached to the message button.
		if (badgeView == null && getActivity() != null) {
			badgeView = new BadgeView(getActivity());
			badgeView.setTargetView(rootView.findViewById(R.id.imgbtn_message));
			badgeView.setTextSize(8.0F);
			badgeView.setBadgeGravity(Gravity.RIGHT);
		}
		long count = attention + comment + msg_num;
		if (count > 0) {
			badgeView.setBadgeCount((int) count);
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDestroy undoes this registration.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated layout is created once and kept for the life of the fragment, and so are
		// the views initViews adds to it.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fragment_home_mine, container, false);
			initViews();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in onCreate, so EventBus stops delivering onEvent to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Compares the stored own id with userId. On one's own page the follow icon is hidden.
	 * Otherwise its image reflects the local collect state and a tap goes to FollowClickListener.
	 */
	private void updateFollowIcon(View headerView) {
		if (getActivity() == null)
			return;
		ImageView follow = (ImageView) headerView.findViewById(R.id.img_follow);
		String myId = PrefsUtils.getString(getActivity(),
				PrefsUtils.KEY_USER_ID);
		if (myId != null && myId.equals(userId)) {
			follow.setVisibility(View.GONE);// 是我
		} else {
			follow.setVisibility(View.VISIBLE);
			if (CollectUtils.isCollected(getActivity(), userId))
				follow.setBackgroundResource(R.drawable.issue_icon);
			else
				follow.setBackgroundResource(R.drawable.collect);

			follow.setOnClickListener(new FollowClickListener(this));
		}
	}

	/**
	 * Shows the active tab. It first sets the load-more end flag from that tab's noMore value.
	 * With rows, it puts them in the adapter and reveals the list after 200 ms. Without rows, it
	 * clears the adapter and shows the tab's empty message.
	 */
	void refreshList(final ListView lv, final MineNoDataView tv) {
		mineView.getRefreshListView().setLoadMoreFinish(isLiveMode ? mixedNoMore : photoNoMore);
		if (isLiveMode) {
			if (mixedList != null && mixedList.size() > 0) {
				adapter.setListMode(true);
				adapter.setItems(mixedList);
				adapter.notifyDataSetChanged();
				scheduleListShow(lv, tv, 200);
			} else {
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
				showEmptyHint();
			}
		} else {
			if (photoList != null && photoList.size() > 0) {
				adapter.setListMode(false);
				adapter.setItems(photoList);
				adapter.notifyDataSetChanged();
				scheduleListShow(lv, tv, 200);
			} else {
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
				showEmptyHint();
			}
		}

	}

	/**
	 * Stops any animation running on the no-data view, such as the slide-in from
	 * ShowNoDataRunnable, before ScheduleListRunnable runs after delay ms.
	 */
	void scheduleListShow(final ListView lv, final MineNoDataView tv,
			int delay) {
		tv.clearAnimation();
		lv.postDelayed(new ScheduleListRunnable(this, lv, tv), delay);
	}

	/**
	 * With append false, the page replaces photoList, and an empty or null page sets it to null.
	 * With append true, a non-empty page is added only when photoList already exists, and an empty
	 * page changes nothing.
	 */
	void appendPhotos(NewLiveModel tag, boolean append) {
		if (tag.getPhotoList() != null && tag.getPhotoList().size() > 0) {
			if (!append) {
				photoList = tag.getPhotoList();
			} else if (photoList != null) {
				photoList.addAll(tag.getPhotoList());
			}
		} else {
			if (!append) {
				photoList = null;
			}
		}
	}

	/**
	 * Photo deletion uses its own lazily created LiveApi and passes this fragment and the list
	 * position to PhotoDeleteCallback.
	 */
	void deletePhoto(PhotoList photo, final int position) {
		if (photoService == null)
			photoService = new LiveApi();
		photoService.deletePhoto(String.valueOf(photo.getId()),
				new PhotoDeleteCallback(this, position));
	}

	/**
	 * Fills the header from the loaded profile: avatar, nickname, room number, collect, fans and
	 * like counts, and balance. It also wires the collect and fans taps, and the avatar tap while
	 * an activity is attached.
	 */
	void bindHeader(User user, View rootView) {
		CircleImageView iv = (CircleImageView) rootView
				.findViewById(R.id.imgbtn_avatar);
		loadAvatar(iv, user.getUser().getHead());
		if (getActivity() != null)
			iv.setOnClickListener(new AvatarClickListener(this));

		nicknameView = (TextView) rootView.findViewById(R.id.txt_nick);
		nicknameView.setText(this.user.getUser().getNickname());
		TextView tv_userid = (TextView) rootView.findViewById(R.id.txt_info);
		tv_userid.setText("房间号：" + this.user.getUser().getRoom_id());
		TextView tvCollect = (TextView) rootView.findViewById(R.id.collect);
		tvCollect.setText("" + this.user.getCollect_num());
		rootView.findViewById(R.id.collect_group)
				.setOnClickListener(new CollectClickListener(this));
		TextView tvFans = (TextView) rootView.findViewById(R.id.fans);
		tvFans.setText("" + this.user.getFans_num());

		rootView.findViewById(R.id.fans_group)
				.setOnClickListener(new FansClickListener(this));
		TextView tvZhan = (TextView) rootView.findViewById(R.id.txt_money);
		tvZhan.setText("" + this.user.getZan_total());

		TextView tvMoney = (TextView) rootView.findViewById(R.id.txt_cost);
		tvMoney.setText("账户余额¥" + this.user.getToday_money());
		this.updateFollowIcon(rootView);
	}

	private void loadAvatar(final CircleImageView iv, String uri) {
		// Picasso fits the image to the avatar view's size and center-crops it.
		Picasso.with(getActivity()).load(uri).fit().centerCrop().into(iv);
	}

	/**
	 * ConfirmClickListener keeps tag and uses it as a PhotoList in photo mode. position is the
	 * list position that both delete paths use.
	 */
	void showConfirmDialog(String hint, int position, final Object tag) {
		final AlertCommonDialog alertDialog = new AlertCommonDialog(
				getActivity());
		alertDialog.setTitleText(hint);
		alertDialog.setMakeSureBtnText("确定");
		alertDialog.setMakeSureListener(new ConfirmClickListener(this,
				alertDialog, position, tag));
		alertDialog.setCancleBtnText("取消");
		alertDialog.setCancleListener(new CancelClickListener(this,
				alertDialog));
		// The dialog is not shown once the host activity is finishing.
		if (!getActivity().isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * Toggles the collect state of targetId, removing it if collected locally and adding it
	 * otherwise. The icon and the local state change only on result code 0.
	 */
	void toggleFollow(final String targetId, final ImageView followIcon) {
		if (CollectUtils.isCollected(getActivity(), targetId)) {
			if (liveService == null)
				liveService = new UserInfoService();
			liveService.delCollect(0, targetId, new UnfollowResultCallback(this, followIcon, targetId));
		} else {
			if (liveService == null)
				liveService = new UserInfoService();
			liveService.addCollect(0, targetId, new FollowResultCallback(this, followIcon, targetId));
		}
	}

	/**
	 * mineView receives userId here. A later setUserId changes only the field that the request
	 * methods read.
	 */
	void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.txt_title);
		titleView.setOnClickListener(new SettingsClickListener(this));
		rootView.findViewById(R.id.imgbtn_message).setOnClickListener(
				new MessageClickListener(this));
		loadingView = new LoadingView(getActivity());

		mineView = new MineView(getActivity(), userId, true, hideTopBar);
		((LinearLayout) rootView.findViewById(R.id.container))
				.addView(mineView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((FrameLayout) rootView.findViewById(R.id.frm_container))
				.addView(loadingView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The loading overlay stays hidden until ConfirmClickListener shows it for a delete.
		loadingView.setVisibility(View.GONE);

		adapter = new LiveListAdapter(getActivity());
		adapter.setLongClickListener(new PhotoLongClickListener(this));
		mineView.setAdapter(adapter);
		mineView.getRefreshListView().setCallBack(new MineRefreshCallback(this));
		mineView.getRefreshListView().setIHeadViewScrollCallBack(
				new HeaderScrollCallback(this));

		// The footer starts blank. The list view shows it loading while a next page may follow.
		bottomLoadView = new BottomLoadView(getActivity());
		mineView.getRefreshListView().addFooterView(bottomLoadView);
		bottomLoadView.showBlank();
		mineView.setITabChangeListener(new TabChangeListener(this));
		// Starts the three requests after the adapter, the list callbacks and the footer are in
		// place.
		refreshAll();
		mineView.getRefreshListView().getListView()
				.setOnItemLongClickListener(new ItemLongClickListener(this));
		mineView.getRefreshListView().getListView()
				.setOnItemClickListener(new ItemClickListener(this));

		hideTopBarIfAsked();

	}

	private void hideTopBarIfAsked() {
		if (hideTopBar) {
			rootView.findViewById(R.id.mine_top_bar).setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for the message count with the given pending value. onResume passes 0 together with
	 * resumeCallback, which feeds updateBadge.
	 */
	public void requestSystemNum(int pending, ResultCallback callBack) {
		if (liveService == null)
			liveService = new UserInfoService();
		liveService.getMyMsgNum(pending, callBack);
	}

	/**
	 * If the no-data view is already showing, autoRetry puts it in loading state and reruns
	 * refreshList at once, and without autoRetry the empty message is shown. If the view is
	 * hidden, showNoData reveals it with the slide-in first.
	 */
	public void showEmptyOrRetry(ListView lv, MineNoDataView tv,
			boolean autoRetry) {
		if (tv.getVisibility() == View.VISIBLE) {
			if (autoRetry) {
				tv.showLoading();
				refreshList(lv, tv);
			} else {
				showEmptyHint();
			}
		} else {
			showNoData(lv, tv, autoRetry);
		}
	}

	/**
	 * Only stores the id. Nothing reloads until refreshAll or another request method runs.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void showEmptyHint() {
		// The message depends on the active tab.
		String msg = isLiveMode ? "还没有直播过呢" : "太懒了，一张图片也没有";
		mineView.getNoDataView().ShowNodata(msg);
	}

	final void showNoData(final ListView lv, final MineNoDataView tv,
			final boolean autoRetry) {

		// Posting defers the reveal to the UI thread's queue, after any layout already pending on
		// the list.
		lv.post(new ShowNoDataRunnable(this, lv, tv, autoRetry));
	}

	/**
	 * Moves the no-data view only while it is visible. margin becomes its bottom margin, and the
	 * other sides are set to 0.
	 */
	void adjustNoDataMargin(int margin) {
		if (mineView.getNoDataView().getVisibility() == View.VISIBLE) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mineView
					.getNoDataView().getLayoutParams();
			lp.setMargins(0, 0, 0, margin);
			mineView.getNoDataView().setLayoutParams(lp);
		}
	}

	/**
	 * Null or empty pages are ignored. A page that comes while mixedList is null becomes the list.
	 */
	void appendMixed(List<Object> data) {
		if (data != null && data.size() > 0) {
			if (mixedList == null) {
				mixedList = data;
			} else {
				mixedList.addAll(data);
			}
		}
	}

	/**
	 * Reads the mixedList field as a JSON array. Entries whose __format is live_record become
	 * MinePlayBackModel, and all others become LiveModel. A missing field or an empty array gives
	 * null, and any failure inside the loop returns the entries parsed before it.
	 */
	List<Object> parseMixedList(String js) {
		List<Object> list = null;
		try {
			JSONObject full = new JSONObject(js);
			JSONArray mixeds = new JSONArray(full.optString("mixedList"));
			if (mixeds != null && mixeds.length() > 0) {
				list = new ArrayList<Object>();
				JSONObject obj;
				Gson g = new Gson();
				for (int i = 0; i < mixeds.length(); i++) {
					obj = (JSONObject) mixeds.get(i);
					if ("live_record".equals(obj.optString("__format"))) {
						list.add(g.fromJson(obj.toString(), MinePlayBackModel.class));
					} else {
						list.add(g.fromJson(obj.toString(), LiveModel.class));
					}
				}
				return list;
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * A non-empty page advances mixedPage and clears mixedNoMore. An empty or null page sets
	 * mixedNoMore and leaves the page as it is. For example, after pages 1 and 2 return rows
	 * mixedPage is 3, and if page 3 is empty it stays 3.
	 */
	void updateMixedPaging(List<Object> list) {
		if (list != null && list.size() > 0) {
			mixedPage++;
			mixedNoMore = false;
		} else {
			mixedNoMore = true;
		}
	}

	/**
	 * Same rule for the photo tab's page and flag.
	 */
	void updatePhotoPaging(List<PhotoList> list) {
		if (list != null && list.size() > 0) {
			photoPage++;
			photoNoMore = false;
		} else {
			photoNoMore = true;
		}
	}

	/**
	 * Finds the on-screen row by subtracting the first visible position, e.g. realPosition 7 with
	 * first visible 4 is child 3. It fades that row out in 200 ms, and RemoveItemAnimatorListener
	 * then collapses it and removes the data.
	 */
	void removeItemAnimated(int realPosition) {
		// The loading overlay shown by ConfirmClickListener ends here, before the animation
		// starts.
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		int item = realPosition
				- mineView.getRefreshListView().getListView()
						.getFirstVisiblePosition();
		final View v = mineView.getRefreshListView().getListView()
				.getChildAt(item);
		ObjectAnimator anim = ObjectAnimator
				.ofFloat(v, View.ALPHA, 1.0f, 0.0f);
		anim.setDuration(200);
		anim.addListener(new RemoveItemAnimatorListener(this, v, realPosition));
		anim.start();
	}

	/**
	 * Requests the profile for userId through UserInfoCallback. Unlike the list requests, it is
	 * sent even when userId is empty.
	 */
	void loadUserInfo() {
		if (liveService == null)
			liveService = new UserInfoService();
		liveService.getUserInfo(userId, new UserInfoCallback(this));
	}

	/**
	 * The profile, the mixed list and the photo list are requested together, and each result
	 * arrives through its own callback.
	 */
	void refreshAll() {
		loadUserInfo();
		refreshMixed();
		refreshPhotos();
	}

	/**
	 * Resets to page 1 and replaces mixedList. The adapter is switched only while the mixed tab is
	 * active, so the photo tab's rows stay in place.
	 */
	private void refreshMixed() {
		if (liveService == null)
			liveService = new UserInfoService();
		// A refresh always restarts at page 1. loadMoreMixed uses whatever page updateMixedPaging
		// left.
		mixedPage = 1;
		if (!TextUtils.isEmpty(userId)) {
			liveService.getUserVideos(userId, mixedPage,
					new MixedRefreshCallback(this));
		}
	}

	/**
	 * index is a list position, and mixedList is read at index - 2, e.g. position 5 is mixedList
	 * entry 3. That entry must be a MinePlayBackModel, and its id is sent to setVideoStatus.
	 */
	final void deleteMixedItem(final int index) {
		MinePlayBackModel obj = (MinePlayBackModel) mixedList.get(index - 2);
		if (liveService == null)
			liveService = new UserInfoService();
		liveService.setVideoStatus(String.valueOf(obj.getId()),
				new RecordDeleteCallback(this, index));
	}

	/**
	 * After the register call in onCreate, EventBus delivers posted EventBusBean events here, and
	 * the message string picks the action.
	 */
	public void onEvent(EventBusBean bus) {
		switch (bus.getmMsg()) {
		case "LOGIN_SUCESS":
			userId = (String) bus.getmObject();
			refreshAll();
			break;
		case "ACTION_PUSH_MSG":
			// Before the profile has loaded, user is null and the server message count counts as
			// 0.
			updateBadge(user == null ? 0 : user.getMsg_num());
			break;
		case "GET_USER_INFO":
			loadUserInfo();
			break;
		case "LOGOUT":
			// Logout clears the adapter and empties both lists in place, so later pages are added
			// to the same list objects. The page counters and noMore flags keep their values.
			if (adapter != null) {
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
			}
			if (mixedList != null) {
				mixedList.clear();
			}
			if (photoList != null) {
				photoList.clear();
			}
			break;

		}
	}

	/**
	 * Requests the current mixedPage, which updateMixedPaging advanced after the last non-empty
	 * page. The request is skipped while userId is empty.
	 */
	final void loadMoreMixed() {
		if (liveService == null)
			liveService = new UserInfoService();
		if (!TextUtils.isEmpty(userId)) {
			liveService.getUserVideos(userId, mixedPage,
					new MixedLoadMoreCallback(this));
		}
	}

	/**
	 * Removes the photo by list index and refreshes the adapter. When the last photo is gone, the
	 * no-data view shows the empty message without retry.
	 */
	final void removePhotoAt(int index) {
		photoList.remove(index);
		adapter.notifyDataSetChanged();
		if (photoList != null && photoList.size() <= 0) {
			showEmptyOrRetry(mineView.getRefreshListView().getListView(),
					mineView.getNoDataView(), false);
		}
	}

	/**
	 * Loads the next photo page with the current photoPage. The request is skipped while userId is
	 * empty.
	 */
	final void loadMorePhotos() {
		if (liveService == null)
			liveService = new UserInfoService();
		if (!TextUtils.isEmpty(userId)) {
			liveService.getUserPhotos(userId, 1, photoPage,
					new MinePhotoLoadMoreCallback(this));
		}
	}

	/**
	 * Resets photoPage to 1 before asking, and the result goes to MinePhotoRefreshCallback.
	 */
	private void refreshPhotos() {
		if (liveService == null)
			liveService = new UserInfoService();
		photoPage = 1;
		if (!TextUtils.isEmpty(userId)) {
			liveService.getUserPhotos(userId, 1, photoPage,
					new MinePhotoRefreshCallback(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks for the message count again, so the badge is recomputed whenever the
		// page returns to the foreground.
		requestSystemNum(0, resumeCallback);
	}
}
