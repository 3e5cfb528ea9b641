/*
 * Shows end-of-broadcast totals passed in the starting intent, over a cover loaded from the user's
 * face image or a default. A checkbox lets the user change whether the video is secret. Each
 * toggle sends setVideoStatus with type 1 and the live id from the intent, answered through
 * MediaEndStatusCallback. When the broadcast was already secret, the checkbox and its label are
 * hidden.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fivehundredpx.android.blur.BlurringView;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

public class MediaEndActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private TextView personsText;
	private TextView zansText;
	private TextView timeText;
	private Button exitButton;
	private Button recordButton;
	private TextView secretLabel;
	private CheckBox secretCheck;

	BlurringView blurView;
	ImageView coverImage;
	private RoomApi roomApi;
	private String liveId;
	/**
	 * Sent as the type of every setVideoStatus call.
	 */
	private final int statusType = 1;
	private ResultCallback resultCallback = new MediaEndStatusCallback(this);

	@Override
	public void finish() {
		super.finish();
		// Applies the slide animation on every finish, including finishes started by the button
		// listeners.
		overridePendingTransition(-1, R.anim.activity_slide_in_bottom);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// RoomApi is created on first toggle; liveId is null if the intent lacked "livevideo.id".
		if (roomApi == null) {
			roomApi = new RoomApi();
		}
		roomApi.setVideoStatus(statusType, liveId, isChecked, resultCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_end);
		personsText = (TextView) findViewById(R.id.person_number);
		zansText = (TextView) findViewById(R.id.zan_number);
		timeText = (TextView) findViewById(R.id.time_number);
		exitButton = (Button) findViewById(R.id.exit_button);
		secretLabel = (TextView) findViewById(R.id.secret_text);

		String persons = getIntent().getStringExtra("media.persons");
		String zans = getIntent().getStringExtra("media.zans");
		String time = getIntent().getStringExtra("meida.time");
		boolean isSecret = getIntent().getBooleanExtra("live.issecret", false);
		liveId = getIntent().getStringExtra("livevideo.id");
		// Missing or empty extras show as "0" and "00:00".
		personsText.setText(TextUtils.isEmpty(persons) ? "0" : persons);
		zansText.setText(TextUtils.isEmpty(zans) ? "0" : zans);
		timeText.setText(TextUtils.isEmpty(time) ? "00:00" : time);

		blurView = (BlurringView) findViewById(R.id.blurring_view);
		coverImage = (ImageView) findViewById(R.id.capture_img);
		secretCheck = (CheckBox) findViewById(R.id.secret_live);
		secretCheck.setOnCheckedChangeListener(this);
		recordButton = (Button) findViewById(R.id.record_agagin_btn);
		exitButton.setOnClickListener(new MediaEndExitListener(this));
		recordButton.setOnClickListener(new MediaEndRecordClickListener(this, isSecret));

		String img = PrefsUtils.getString(this, PrefsUtils.KEY_USER_FACE);
		// Falls back to the stored default image; when both are empty nothing is loaded and the
		// cover keeps its layout state.
		if (TextUtils.isEmpty(img)) {
			img = PrefsUtils.getString(this, "DEFAULT_LIVE_IMG");
		}

		if (!TextUtils.isEmpty(img)) {
			Picasso.with(this).load(img)
					.into(coverImage, new MediaEndBlurListener(this));
		}
		// A secret broadcast hides the toggle, so this screen sends no status change for it.
		if (isSecret) {
			secretCheck.setVisibility(View.GONE);
			secretLabel.setVisibility(View.GONE);
		}
	}

}
