/*
 * End-of-replay screen. start packs the user, room, counts, nickname, head picture and record id
 * into extras, and onCreate reads them back, binds the views, loads a blurred cover from the head
 * picture and shows the follow state. All share buttons reuse one url, title and summary built
 * from preference templates. Follow adds or deletes a collect through UserInfoService. Both back
 * and home lead to MainActivity.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fivehundredpx.android.blur.BlurringView;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ShareFactory;

public class ReplayOverActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 主页
	 */
	private Button homeButton;
	/**
	 * 关闭
	 */
	private Button closeButton;
	/**
	 * 分享到微信朋友圈
	 */
	private ImageButton shareMomentsButton;
	/**
	 * 分享给微信好友
	 */
	private ImageButton shareFriendsButton;
	/**
	 * 分享到微博
	 */
	private ImageButton shareWeiboButton;
	/**
	 * 分享到QQ空间
	 */
	private ImageButton shareQzoneButton;
	/**
	 * 关注
	 */
	private Button followButton;
	/**
	 * 观看人数
	 */
	private TextView personCountView;
	/**
	 * 点赞人数
	 */
	private TextView likeCountView;
	/**
	 * 封面
	 */
	ImageView coverImage;
	/**
	 * 模糊图层
	 */
	BlurringView blurringView;
	/**
	 * 是否已经关注
	 */
	private boolean isFollowing = false;
	/**
	 * 用户服务
	 */
	private UserInfoService userService = new UserInfoService();
	/**
	 * Id taken from the id extra; it is used both for the local follow lookup and for the add and
	 * delete collect requests.
	 */
	String userId;
	private String roomId;
	private String liveRecordId;
	
	/**
	 * Watcher count from the persons extra, or 0 when the extra is absent.
	 */
	private int personCount;
	/**
	 * 点赞人数
	 */
	private int likeCount;
	private String shareUrl;
	private String shareTitle;
	private String shareSummary;
	private String nickname;
	private String headUrl;
	/**
	 * Built at field initialization with this activity, so every follow request reports back to
	 * this same instance.
	 */
	private ResultCallback followCallback = new ReplayOverFollowCallback(this);
	private MessageCallback shareCallback = new ReplayOverShareCallback(this);
	
	private void initViews() {
		likeCountView = (TextView) findViewById(R.id.like_person);
		personCountView = (TextView) findViewById(R.id.person);
		followButton = (Button) findViewById(R.id.follow);
		closeButton = (Button) findViewById(R.id.close);
		homeButton = (Button) findViewById(R.id.gohome);
		
		shareMomentsButton = (ImageButton) findViewById(R.id.wechat_moments);
		shareFriendsButton = (ImageButton) findViewById(R.id.wechat_friend);
		shareQzoneButton = (ImageButton) findViewById(R.id.qzone);
		shareWeiboButton = (ImageButton) findViewById(R.id.weibo);
		coverImage = (ImageView) findViewById(R.id.cover);
		blurringView = (BlurringView) findViewById(R.id.over_blur);
		
		followButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		shareMomentsButton.setOnClickListener(this);
		shareFriendsButton.setOnClickListener(this);
		shareQzoneButton.setOnClickListener(this);
		shareWeiboButton.setOnClickListener(this);
	}

	/**
	 * The extra keys must match those read in onCreate: id, persons, likes, nickname, roomid, head
	 * and video.
	 */
	public static void start(Context context, String userId, String roomId, int person, int like,
			String nickName, String headUrl, String liveRecordId) {
		Intent intent = new Intent(context, ReplayOverActivity.class);
		intent.putExtra("id", userId);
		intent.putExtra("persons", person);
		intent.putExtra("likes", like);
		intent.putExtra("nickname", nickName);
		intent.putExtra("roomid", roomId);
		intent.putExtra("head", headUrl);
		intent.putExtra("video", liveRecordId);
		context.startActivity(intent);
	}
	
	private void loadCoverImage() {
		// With no head url, no cover is loaded and no blur callback runs, so the cover view keeps
		// its layout default.
		if (!TextUtils.isEmpty(headUrl)) {
			Picasso.with(this).load(headUrl).into(coverImage,new ReplayOverBlurCallback(this));
		}
	}

	private void bindData() {
		likeCountView.setText(String.valueOf(likeCount));
		personCountView.setText(String.valueOf(personCount));
		
		// Fills the [ROOM_ID] and [LIVE_RECORD_ID] placeholders; for example, a template ending in
		// room=[ROOM_ID] with roomId 123 gives room=123. roomId and liveRecordId must not be null,
		// because replace does not accept null.
		shareUrl = PrefsUtils.getString(this, "config.shareroom").replace("[ROOM_ID]", roomId)
																			  .replace("[LIVE_RECORD_ID]", liveRecordId);
		shareTitle = PrefsUtils.getString(this, "configer.shareroomtitle");
		// The summary template is a format string filled with the nickname and then roomId; for
		// example, "%s live in %s" with nick and 123 gives "nick live in 123".
		shareSummary = String.format(PrefsUtils.getString(this, "configer.shareroomsummary"), nickname, roomId);
	}

	/**
	 * 刷新关注状态
	 */
	final void refreshFollowState() {  
		// Follow state comes from locally stored collects, not from the server; isFollowing
		// mirrors it and decides whether the next click adds or deletes.
		if (CollectUtils.isCollected(this, userId)) {
			followButton.setBackgroundResource(R.drawable.of_followbutton_backgroud);
			followButton.setText("已关注");
			followButton.setTextColor(getResources().getColor(R.color.black));
			isFollowing = true;
		} else {
			followButton.setBackgroundResource(R.drawable.btn_follow);
			followButton.setText("关注TA");
			followButton.setTextColor(getResources().getColor(
					R.color.orange_button));
			isFollowing = false;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the fade-out replaces the default exit animation on
		// every finish path here.
		overridePendingTransition(R.anim.anim_alpha_stay, R.anim.anim_alpha_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//分享到微博
			case R.id.weibo:
				// Weibo sharing goes through WBShareActivity with the same four values the other
				// share buttons pass.
				startActivity(new Intent(this, WBShareActivity.class).putExtra("url", shareUrl).putExtra("title", shareTitle)
						.putExtra("summary", shareSummary).putExtra("head", headUrl));
				break;
		        
		    // 关闭按钮
			case R.id.close:
				finish();
				break;
				
	        // 返回主页
			case R.id.gohome:
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
				
	        // 分享到微信朋友圈
			case R.id.wechat_moments:
				// Each share button passes its own channel number to ShareFactory; all of them use
				// the same callback and pass headUrl, shareUrl, shareTitle and shareSummary in
				// that order.
				ShareFactory.createShare(0, this).share(shareCallback, headUrl, shareUrl, shareTitle, shareSummary);
				break;
				
			// 分享到微信
			case R.id.wechat_friend:
				ShareFactory.createShare(1, this).share(shareCallback, headUrl, shareUrl, shareTitle, shareSummary);
				break;
				
			case R.id.qzone:
				ShareFactory.createShare(3, this).share(shareCallback, headUrl, shareUrl, shareTitle, shareSummary);
				break;
				
	        // 关注
			case R.id.follow:
				// The request is chosen by isFollowing, deleting when already following and adding
				// otherwise; this method does not change the button itself.
				if (isFollowing) {
					userService.delCollect(2, userId, followCallback);
				} else {
					userService.addCollect(1, userId, followCallback);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replayend);
		// All extras must be read before the calls below, because loadCoverImage needs headUrl and
		// bindData needs roomId, liveRecordId and nickname.
		userId = getIntent().getStringExtra("id");
		personCount = getIntent().getIntExtra("persons", 0);
		likeCount = getIntent().getIntExtra("likes", 0);
		roomId = getIntent().getStringExtra("roomid");
		nickname = getIntent().getStringExtra("nickname");
		headUrl = getIntent().getStringExtra("head");
		liveRecordId = getIntent().getStringExtra("video");
		initViews();
		loadCoverImage();
		// Must come after initViews, because it styles followButton.
		refreshFollowState();
		bindData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always goes to MainActivity and consumes the key, so the default back behavior
			// never runs here.
			startActivity(new Intent(this,MainActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
