/*
 * Handles a choice in the recording screen's share dialog, where which is the chosen item index: 0
 * and 1 share through QqShareHelper, 2 and 3 through WeChatShare, and 4 copies the share password
 * to the clipboard. Other indexes do nothing.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.QqShareHelper;
import com.alnelin.nineteen.util.ToastUtils;
import com.alnelin.nineteen.util.WeChatShare;

class MediaRecordShareDialogListener implements DialogInterface.OnClickListener {
    final MediaRecordActivity activity;

    MediaRecordShareDialogListener(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both preferences are read before branching, even for the copy option that uses neither.
        String shareUrl = PrefsUtils.getString(activity, "SHARE_APP_URL");
        String liveCover = PrefsUtils.getString(activity, "live_cover");
        if (which == 0) {
            new QqShareHelper(activity, 0).onSubmit(
                    activity.passwordShareCallback, liveCover, shareUrl, activity.liveInfo.shareTitle, activity.liveInfo.sharePassword);
        } else if (which == 1) {
            new QqShareHelper(activity, 1).onSubmit(
                    activity.passwordShareCallback, liveCover, shareUrl, activity.liveInfo.shareTitle, activity.liveInfo.sharePassword);
        } else if (which == 2) {
            // WeChat shares pass an empty string where QQ shares pass the app share URL; in both
            // the helper's mode is 0 or 1.
            new WeChatShare(activity, 0).onSubmit(
                    activity.passwordShareCallback, liveCover, "", activity.liveInfo.shareTitle, activity.liveInfo.sharePassword);
        } else if (which == 3) {
            new WeChatShare(activity, 1).onSubmit(
                    activity.passwordShareCallback, liveCover, "", activity.liveInfo.shareTitle, activity.liveInfo.sharePassword);
        } else if (which == 4) {
            // The clipboard service is looked up once and cached on the activity for later copies.
            if (null == activity.clipboardManager) {
                activity.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            // Only the password is copied, not the title or URL.
            activity.clipboardManager.setText(activity.liveInfo.sharePassword);
            ToastUtils.show(activity, "复制成功");
        }
    }
}
