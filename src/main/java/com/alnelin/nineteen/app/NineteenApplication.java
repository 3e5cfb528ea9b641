/*
 * Application singleton that installs the crash handler, exposes itself through getInstance,
 * registers activity lifecycle callbacks and holds shared state such as the login info. The
 * clipboard check reads the clipboard text, extracts a room tag with StringUtils and asks
 * RoomService to check that room. RoomCheckCallback then calls showPasswordRoomDialog, and that
 * dialog's button opens playback through PlayEntryClickListener. The foreground check runs as a
 * ForegroundCheckTask on TaskExecutor, and isInForeground scans the running processes for this
 * package at foreground importance.
 */
package com.alnelin.nineteen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.CheckRoomModel;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.service.RoomService;
import com.alnelin.nineteen.task.TaskExecutor;
import com.alnelin.nineteen.util.StringUtils;

import java.util.List;

public class NineteenApplication extends Application {

	/**
	 * Set in onCreate; until then getInstance returns null.
	 */
	private static NineteenApplication instance;
	
	private RoomService checkRoomService;
	/**
	 * Package-private so that RoomCheckCallback can clear the clipboard after a match; fetched
	 * lazily on the first check.
	 */
	ClipboardManager clipboardManager;
	boolean inBackground = false;
	private ActivityLifecycleCallbacks lifecycleCallbacks;
	private LoginInfo loginInfo;
	public BitmapDrawable background;
	
	public static NineteenApplication getInstance() {
		synchronized(NineteenApplication.class) {
			return instance;
		}
	}
	
	private void registerLifecycle() {
		lifecycleCallbacks = new AppLifecycleCallbacks(this);
		registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}
	
	final void checkForeground() {
		// Hands this application to a ForegroundCheckTask, which runs through TaskExecutor with
		// the application context.
		TaskExecutor.executeTask(new ForegroundCheckTask(this), getApplicationContext());
	}
	
	/**
	 * The field is nulled after unregistering, so a second call does nothing.
	 */
	public void unregisterLifecycle() {
		if (lifecycleCallbacks != null) {
			unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			lifecycleCallbacks = null;
		}
	}

	// Looks for a room tag in the clipboard text and queries that room
	void checkClipboard(Activity activity) {
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		}
		// Returns quietly when there is no clipboard service or no text. An exception while
		// reading the text leaves text null, and the empty check below then stops the method.
		if (clipboardManager != null && clipboardManager.getText() != null) {
			String text = null;  
			try {
				CharSequence content = clipboardManager.getText();
				if (content != null)
					text = content.toString();
			} catch (Exception e) {
				System.out.println(e);
			}
			if (StringUtils.isEmpty(text)) return ;
			// A network query is made only when extractTag yields a non-empty tag.
			String roomId = StringUtils.extractTag(text);
			if (!StringUtils.isEmpty(roomId)) {
				queryRoom(roomId, activity, text);
			}
		}
	}
	
	private void queryRoom(String roomId, Activity activity, String text) {
		if (checkRoomService == null) {
			checkRoomService = new RoomService();
		}
		// Passes an empty string as the password; RoomCheckCallback parses and handles the reply.
		checkRoomService.checkLivePassword(roomId, "", new RoomCheckCallback(this, activity));
	}
	
	public void showPasswordRoomDialog(Activity activity, String msg, CheckRoomModel model) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.Dialog_Fullscreen);
		builder.setMessage(msg);
		builder.setTitle("密码房直播");
		builder.setPositiveButton("观看直播", new PlayEntryClickListener(this,activity,model));
		// The dialog is built and shown only while the activity is not finishing.
		if (!activity.isFinishing()) {
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	boolean isInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManager
				.getRunningAppProcesses();

		// A null process list is treated as not in foreground.
		if (list != null) {
			String pkName = context.getPackageName();  
			for (ActivityManager.RunningAppProcessInfo process : list) {
				// Matches only the process whose name equals the package name, at foreground
				// importance.
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.processName.equals(pkName)) {
					return true;
				}
			}
		}
		return false;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public LoginInfo getLoginInfo() {
		return this.loginInfo;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.install();
		instance = this;
		
		registerLifecycle();
	}
}
