/*
 * Lists either the accounts a user follows or the user's fans, one page at a time from
 * UserInfoService. The "kind" extra picks both the title and the list: 0 and 2 load follows, 1 and
 * 3 load fans, 0 and 1 use the own-account titles, and 2 and 3 the other-user titles. onCreate
 * reads the extras first, because initViews and loadData both branch on kind. Results are handled
 * by the load callbacks, and further pages are requested through FansLoadMoreListener.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.FollowAdapter;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.LoadMoreListView;
import com.alnelin.nineteen.ui.view.LoadingView;

public class FansAndFollowActivity extends BaseActivity {

	TextView titleText;

	LoadMoreListView listView;

	LoadingView loadingView;

	UserInfoService infoService;

	FollowAdapter adapter;

	String userId;

	int kind;

	/**
	 * Sent as a string with each request, starting from page 1.
	 */
	int page = 1;

	private void readArguments() {
		userId = getIntent().getStringExtra("userId");
		// A missing "kind" extra defaults to 0, the follow list.
		kind = getIntent().getIntExtra("kind", 0);
	}

	public static void start(final Context context, String userId,
			int kind) {
		Intent intent = new Intent(context, FansAndFollowActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("kind", kind);
		context.startActivity(intent);
	}

	private void initViews() {
		findViewById(R.id.b_back).setOnClickListener(
				new FansBackClickListener(this));
		titleText = (TextView) findViewById(R.id.tv_title);
		// A kind outside 0 to 3 keeps the layout's title, and loadData then loads nothing.
		if (kind == 0) {
			titleText.setText("我的关注");
		} else if (kind == 1) {
			titleText.setText("我的粉丝");
		} else if (kind == 2) {
			titleText.setText("TA的关注");
		} else if (kind == 3) {
			titleText.setText("TA的粉丝");
		}
		listView = (LoadMoreListView) findViewById(R.id.list_view);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		adapter = new FollowAdapter(this);
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new FansLoadMoreListener(this));
	}

	private void loadData() {
		if (kind == 0 || kind == 2) {
			loadFollows();
		} else if (kind == 1 || kind == 3) {
			loadFans();
		}
	}

	/**
	 * Reads page at call time, so whichever code sets page before this call decides which page
	 * comes back.
	 */
	final void loadFans() {
		if (infoService == null) {
			infoService = new UserInfoService();
		}
		infoService.getFansList(String.valueOf(page), userId,
				new FansLoadCallback(this));
	}

	final void loadFollows() {
		if (infoService == null) {
			infoService = new UserInfoService();
		}
		infoService.getFollowList(String.valueOf(page), userId,
				new FollowLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_follow_layout);
		readArguments();
		initViews();
		loadData();
	}

}
