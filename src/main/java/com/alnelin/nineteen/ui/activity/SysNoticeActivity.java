/*
 * System notice list with pull-to-refresh in both directions. Pulling down resets pageIndex to 1
 * and reloads, and pulling up advances it. Each load asks UserInfoService for a page of 10, and
 * SysNoticeCallback, built with this activity, receives the result.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.SysNoticeAdapter;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.task.ResultCallback;

/**
 * 系统通知消息页面
 *
 */
public class SysNoticeActivity extends BaseActivity implements OnRefreshListener2<ListView> {

	/**
	 * 通知列表
	 */
	PullToRefreshListView listView;
	/**
	 * 通知列表适配器
	 */
	SysNoticeAdapter noticeAdapter;
	/**
	 * 通知消息服务接口
	 */
	private UserInfoService noticeService;
	/**
	 * 页码
	 */
	int pageIndex = 1;
	private ResultCallback noticeCallback = new SysNoticeCallback(this);
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		// BOTH enables the pull-down and pull-up gestures that drive the two refresh callbacks
		// below.
		listView.setMode(Mode.BOTH);
		noticeAdapter = new SysNoticeAdapter(this);
		listView.setAdapter(noticeAdapter);
		setBackListener(new SysNoticeBackClickListener(this));
		setTitle("系统通知");
	}

	/**
	 * 加载系统消息
	 */
	private void loadNotices() {
		if (noticeService == null) {
			noticeService = new UserInfoService();
		}
		// Every load, whether initial or paged, goes through here with whatever pageIndex holds at
		// that moment.
		noticeService.getSystemMessages(0, pageIndex, 10, noticeCallback);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		loadNotices();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request; for example, after the first page, a pull up asks for page
		// 2.
		pageIndex ++;
		loadNotices();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the fragment_mycare layout, which must provide the listview id used in initViews.
		setContentView(R.layout.fragment_mycare);
		initViews();
		loadNotices();
	}

	
}
