/*
 * Edits the signed-in user's nickname, gender and avatar, starting from the values held in
 * UserStore. Saving is a chain: submitInfo checks the nickname and shows the loading view. It then
 * either uploads a newly chosen avatar through PhotoUploadApi, whose callback carries the nickname
 * onward, or calls saveInfo directly with an empty avatar URL. saveInfo sends the nickname, the
 * avatar URL and the current gender to UserInfoService. A new avatar path arrives through
 * onActivityResult from the camera screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.camera.ImageUtils;
import com.alnelin.nineteen.service.PhotoUploadApi;
import com.alnelin.nineteen.service.UserInfoService;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;
import com.alnelin.nineteen.util.UserStore;

public class EditPersonalInfoActivity extends BaseActivity {

	CircleImageView avatarImage;

	RelativeLayout avatarLayout;

	PhotoUploadApi avatarService;

	String avatarPath;

	TextView nicknameText;

	LoadingView loadingView;

	/**
	 * Gender code shared by the label in initViews and the update in saveInfo: 0 and 1 have their
	 * own labels, and any other value gets the third label.
	 */
	int gender = 0;

	RelativeLayout genderLayout;

	TextView genderText;

	RelativeLayout nicknameLayout;

	public static String mineInfoAction = "GET_MINE_INFO";

	UserInfoService infoService;

	private void initTitleBar() {
		findViewById(R.id.crop_cancel).setOnClickListener(
				new EditInfoCloseClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("编辑个人资料");
		TextView confirm = (TextView) findViewById(R.id.b_submit);
		confirm.setText("保存");
		confirm.setOnClickListener(new EditInfoSaveClickListener(
				this));
	}

	final void saveInfo(String nicknameStr, String avatarUrl) {
		// The service is created on the first save and reused afterwards; avatarService follows
		// the same lazy pattern.
		if (infoService == null) {
			infoService = new UserInfoService();
		}

		// The callback receives the nickname and avatar URL that were sent, alongside this
		// activity.
		infoService.updateUserInfo(nicknameStr, avatarUrl, gender,
				new EditInfoSaveCallback(this, nicknameStr, avatarUrl));
	}

	/** 保存个人资料 */
	final void submitInfo() {
		String nicknameStr = nicknameText.getText().toString();
		// A nickname made only of spaces counts as empty and stops the save before the loading
		// view appears.
		if (nicknameStr == null
				|| (nicknameStr != null && "".equals(nicknameStr.trim()))) {
			ToastUtils.show(this,"昵称不能为空");
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startLoading();
		/** 上传个人头像 */
		if (!StringUtils.isEmpty(avatarPath)) {
			if (avatarService == null) {
				avatarService = new PhotoUploadApi();
			}
			avatarService.uploadPhoto(avatarPath, 0,
					new EditInfoAvatarUploadCallback(this, nicknameStr));
		} else {
			saveInfo(nicknameStr, "");
		}
	}

	private void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
		genderText = (TextView) findViewById(R.id.tv_gender);
		gender = UserStore.getSex(this);
		// A stored -1 is shown and saved as 0.
		if(gender == -1){
			gender = 0;
		}
		if (gender == 0) {
			genderText.setText("保密");
		} else if (gender == 1) {
			genderText.setText("男");
		} else {
			genderText.setText("女");
		}
		genderLayout
				.setOnClickListener(new GenderDialogClickListener(
						this));
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		String nickName = UserStore.getNickName(this);
		nicknameText.setText(nickName == null ? "" : nickName);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_address);
		nicknameLayout
				.setOnClickListener(new NicknameDialogClickListener(
						this));
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		avatarLayout
				.setOnClickListener(new AvatarEditClickListener(
						this));
		avatarImage = (CircleImageView) findViewById(R.id.iv_avatar);
		try {
			String userAvatar = UserStore.getUserFace(this);
			// Any exception while loading the stored avatar is swallowed, leaving the image view
			// as the layout set it.
			Picasso.with(this)
					.load(userAvatar)
					.fit()
					.centerCrop()
					.config(Bitmap.Config.RGB_565)
					.into(avatarImage);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the camera screen hands back the path of the chosen picture
		if (requestCode == CameraActivity.requestCode) {
			if (data != null) {
				avatarPath = data.getStringExtra("urlStr");
				// The bitmap is sized from the avatar view's current width, which Android reports
				// only after the view has been laid out.
				Bitmap bitmap = ImageUtils.loadBitmapIfExists(avatarPath,
						avatarImage.getWidth(), 0);
				avatarImage.setImageBitmap(bitmap);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_layout);
		initTitleBar();
		initViews();
	}

}
