/*
 * Shows a full-screen preview of a cover picture whose location arrives in the "urlStr" intent
 * extra, filling the album view from a remote URL, a local file path or a stored default picture.
 * onCreate must read the extra before initViews, because initViews picks the image source from
 * picUrl. The other views only get click listeners here; what each tap does lies in those listener
 * classes, each of which receives this activity.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.view.AlbumView;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.ui.view.PrivateTipButton;
import com.alnelin.nineteen.util.PrefsUtils;

public class CoverPreViewActivity extends BaseActivity {

	AlbumView albumView;

	EditText descEdit;

	String picUrl;

	private ImageView coverImage;

	boolean locked = false;

	TransitionDrawable coverDrawable;

	LoadingView loadingView;

	String liveImageUrl;

	ImageView backButton;

	TextView actionText;

	PrivateTipButton tipButton;

	private void loadUrlFromIntent() {
		picUrl = getIntent().getStringExtra("urlStr");
	}

	/**
	 * Stores the location under the same "urlStr" key that loadUrlFromIntent reads back.
	 */
	public static void start(final Context context, String urlStr) {
		Intent intent = new Intent(context, CoverPreViewActivity.class);
		intent.putExtra("urlStr", urlStr);
		context.startActivity(intent);
	}

	private void initViews() {
		tipButton = (PrivateTipButton) findViewById(R.id.tip_button);
		coverImage = (ImageView) findViewById(R.id.iv_cover);
		// The layout's drawable for iv_cover must be a TransitionDrawable, or this cast fails when
		// the screen opens.
		coverDrawable = (TransitionDrawable) coverImage.getDrawable();
		coverDrawable.setCrossFadeEnabled(true);
		coverImage.setOnClickListener(new CoverLockToggleListener(
				this));
		backButton = (ImageView) findViewById(R.id.b_back);
		backButton.setOnClickListener(new CoverBackClickListener(
				this));
		findViewById(R.id.b_setting).setOnClickListener(
				new CoverPublishClickListener(this));
		actionText = (TextView) findViewById(R.id.t_action);
		actionText.setOnClickListener(new CoverRecordClickListener(
				this));
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		// This replaces the listener set on b_back a few lines earlier, so a tap on that button
		// reaches CoverCloseClickListener.
		findViewById(R.id.b_back).setOnClickListener(
				new CoverCloseClickListener(this));
		albumView = (AlbumView) findViewById(R.id.album_view);
		// remote pictures go through Picasso, local paths are set directly
		if (!TextUtils.isEmpty(picUrl)) {
			// Any value starting with "http", including "https" URLs, is fetched by Picasso;
			// everything else goes to setLocalPic as a path.
			if (picUrl.startsWith("http")) {
				Picasso.with(this).load(picUrl).into(albumView);
			} else {
				albumView.setLocalPic(picUrl);
			}
		} else {
			// With no picture passed in, the stored default is used; if that is also empty, the
			// album view keeps whatever the layout gives it.
			String defaultPic = PrefsUtils.getString(this,
					"DEFAULT_LIVE_IMG");
			if (!TextUtils.isEmpty(defaultPic)) {
				Picasso.with(this).load(defaultPic).into(albumView);
			}
		}
		descEdit = (EditText) findViewById(R.id.et_desc);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because Android requires window features to be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cover_preview);

		loadUrlFromIntent();

		initViews();
	}

}
