/*
 * Shows three message entries (comments, follows and system notices), each with an unread badge,
 * and opens the matching list screen on tap. Comment and follow counts come from the local
 * push-message table. The system-notice count comes from the "syscount" intent extra. Badges are
 * recomputed on every onResume and whenever an EventBus event with message "ACTION_PUSH_MSG"
 * arrives. The EventBus registration in onCreate is balanced by unregistering in onDestroy.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.db.MsgPushDao;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.ui.view.MsgItemView;

import de.greenrobot.event.EventBus;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener{

    private MsgItemView commentItem;
    private MsgItemView careItem;
    private MsgItemView sysNoticeItem;
    /**
     * System-notice unread count. It is taken only from the launching intent, never from the
     * database, and is set to 0 once the notice list is opened.
     */
    private int sysCount;

    /**
     * Counts stored push messages whose Isread is false and whose Msg_type equals type, for
     * example "comment". It is static, so any caller with a Context can ask for the same count.
     */
    public static long countUnread(String type, Context context){
        return DBManager.getDaoSession(context).getMsgPushDao().queryBuilder().where(MsgPushDao.Properties.Isread.eq(false), MsgPushDao.Properties.Msg_type.eq(type)).count();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initViews();
        // Defaults to 0 when the extra is absent.
        sysCount = getIntent().getIntExtra("syscount", 0);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        commentItem = (MsgItemView) findViewById(R.id.msg_comment_container);
        careItem = (MsgItemView) findViewById(R.id.msg_care_container);
        sysNoticeItem = (MsgItemView) findViewById(R.id.msg_sys_notice_container);
        commentItem.setTitleText(getString(R.string.mine_msg_comment_hint));
        careItem.setTitleText(getString(R.string.mine_msg_care_hint));
        sysNoticeItem.setTitleText(getString(R.string.mine_msg_sys_notice_hint));

        commentItem.setOnClickListener(this);
        careItem.setOnClickListener(this);
        sysNoticeItem.setOnClickListener(this);
        setBackListener(new CloseMyMessageListener(this));
        setTitle(getString(R.string.mine_msg_hint));
    }

    private void refreshUnread(){
        careItem.setUnreadText(countUnread("attention", this));
        commentItem.setUnreadText(countUnread("comment", this));
        // Uses the stored number rather than a query, so this badge drops to 0 only after the
        // notice screen has been opened.
        sysNoticeItem.setUnreadText(sysCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.msg_comment_container:
                startActivity(new Intent(this, CommentMsgActivity.class));
                break;
            case R.id.msg_care_container:
                startActivity(new Intent(this, CareMsgActivity.class));
                break;
            case R.id.msg_sys_notice_container:{
                startActivity(new Intent(this, SysNoticeActivity.class));
                // Only the field is cleared here. The badge shows 0 on the next onResume, which
                // runs when the user comes back from the notice screen.
                sysCount = 0;
            }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called through EventBus for each posted EventBusBean. Only the "ACTION_PUSH_MSG" message
     * refreshes the badges; any other message is ignored.
     */
    public void onEvent(EventBusBean param){
        switch (param.getmMsg()){
            case "ACTION_PUSH_MSG":
                refreshUnread();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }
}
