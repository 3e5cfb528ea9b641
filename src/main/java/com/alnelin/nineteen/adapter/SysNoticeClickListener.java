/*
 * Routes a tap on a notice by its type string. "webview" opens WebViewActivity with the title and
 * redirect_param. "room" starts MediaPlayActivity with redirect_param as the "live.roomid" extra.
 * "photodetail" opens NewDetailActivity with redirect_param and the notice's user id. "mymoney"
 * and "myaccount" open the income and account screens. Any other type, including "system" and
 * null, does nothing.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.SysNoticeInfo;
import com.alnelin.nineteen.ui.activity.AccoutInfoActivity;
import com.alnelin.nineteen.ui.activity.IncomeActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;
import com.alnelin.nineteen.ui.activity.WebViewActivity;

class SysNoticeClickListener implements View.OnClickListener {
    private final String type;
    private final SysNoticeInfo notice;
    final SysNoticeAdapter adapter;

    SysNoticeClickListener(SysNoticeAdapter adapter, String type, SysNoticeInfo notice) {
        this.adapter = adapter;
        this.type = type;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // Comparisons call equals on the literal, so a null type falls through every branch
        // without throwing.
        if ("webview".equals(type)) {
            WebViewActivity.startWebViewActivity(adapter.context, notice.getTitle(), notice.getRedirect_param());
        } else if ("room".equals(type)) {
            Intent intent = new Intent(adapter.context, MediaPlayActivity.class);
            intent.putExtra("live.roomid", notice.getRedirect_param());
            // overridePendingTransition must follow startActivity so the bottom-in animation
            // applies to this launch. The cast requires the adapter's context to be an Activity,
            // or it throws ClassCastException.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.bottom_in,
                    R.anim.bottom_exit);
        } else if ("photodetail".equals(type)) {
            NewDetailActivity.start(adapter.context, notice.getRedirect_param(), notice.getUser_id());
        } else if ("mymoney".equals(type)) {
            adapter.context.startActivity(new Intent(adapter.context, IncomeActivity.class));
        } else if ("myaccount".equals(type)) {
            adapter.context.startActivity(new Intent(adapter.context, AccoutInfoActivity.class));
        }
    }
}
