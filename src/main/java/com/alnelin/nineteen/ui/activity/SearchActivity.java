/*
 * Search screen that treats the input as either a room number or a nickname. When the search
 * button is pressed, StringUtils.extractTag decides: if it finds a tag, the room's live password
 * is checked; otherwise a user search fills the FollowUserAdapter list through
 * SearchResultCallback. setKeywordText puts an extracted room id into the box and raises
 * suppressSearch so the text watcher can tell that change apart from typing.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.FollowUserAdapter;
import com.alnelin.nineteen.service.RoomService;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 输入框
	 */
	private EditText searchInput;
	/**
	 * 搜索按钮
	 */
	private Button searchButton;
	/**
	 * 搜索结果
	 */
	private ListView resultList;
	/**
	 * 搜索结果的适配器
	 */
	FollowUserAdapter searchAdapter;
	/**
	 * 文本监听器
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private RoomService searchService;
	LoadingView loadingView;
	/**
	 * 输入框内容是否由程序设置
	 */
	boolean suppressSearch = false;
	
	/**
	 * 搜索回调
	 */
	private ResultCallback searchCallback = new SearchResultCallback(this);
	
	/**
	 * 设置搜索内容到输入框
	 */
	final void setKeywordText(String content) {
		// Content with no extractable tag leaves the input untouched and suppressSearch unchanged.
		String enterRoomId = StringUtils.extractTag(content);
		if (!StringUtils.isEmpty(enterRoomId)) {
			// Raised before setText, because setText fires the text watcher synchronously.
			suppressSearch = true;
			searchInput.setText(enterRoomId);
			searchInput.setSelection(enterRoomId.length());
		}
	}
	
	/**
	 * 搜索用户
	 */
	private void searchUsers(String keyword) {
		showLoadingView();
		// The service is created lazily by whichever search runs first, and is then shared by both
		// kinds of search.
		if (searchService == null) {
			searchService = new RoomService();
		}
		searchService.search(0,keyword, searchCallback);
	}
	
	/**
	 * 按房间号查找直播间
	 */
	private void searchRoom(String roomId) {
		if(searchService == null){
			searchService = new RoomService();
		}
		loadingView.setVisibility(View.VISIBLE);
		// An empty password is sent, and SearchRoomEnterCallback handles the outcome.
		searchService.checkLivePassword(roomId, "", new SearchRoomEnterCallback(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_alpha_stay, R.anim.anim_alpha_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchbutton:
				String keyword = searchInput.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					ToastUtils.show(this, "请输入昵称或房间号");
					return;
				} else {
					// 判定是搜索直播间还是搜索用户
					final String roomId = StringUtils.extractTag(keyword);
					if (!StringUtils.isEmpty(roomId)) {
						// 房间号
						searchInput.setText(roomId);
						searchInput.setSelection(roomId.length());
						searchRoom(roomId);
					} else {
						searchUsers(keyword);
					}
				}
				// Reached only for non-empty input; the empty case returns early with a toast and
				// leaves the keyboard open.
				hidenKeyBoard();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		searchButton = (Button) findViewById(R.id.searchbutton);
		searchInput = (EditText) findViewById(R.id.searchet);
		searchInput.addTextChangedListener(textWatcher);
		
		resultList = (ListView) findViewById(R.id.searchlist);
		searchAdapter = new FollowUserAdapter(this);
		resultList.setAdapter(searchAdapter);
		
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		searchButton.setOnClickListener(this);
		setTitle("搜索");
		setBackListener(new SearchCloseListener(this));
		showSoftkeyboard(searchInput);
	}

}
