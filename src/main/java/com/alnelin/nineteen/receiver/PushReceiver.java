/*
 * Turns broadcasts from the push service into stored messages and system notifications. onReceive
 * switches on the int "action" extra. For 10001, the JSON payload becomes a MsgPush, marked
 * unread; if the user's notice setting for its type allows it, showNotification displays it and
 * PushSaveTask saves it on a worker thread. For 10002, the client id is stored under
 * "push.devicetoken" for TokenApi to send. showNotification gets its tap action from
 * buildContentIntent and buildIntent. It posts directly, or waits for the avatar load in
 * PushImageCallback.
 */
package com.alnelin.nineteen.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.db.MsgPush;
import com.alnelin.nineteen.task.TaskExecutor;
import com.alnelin.nineteen.ui.activity.CareMsgActivity;
import com.alnelin.nineteen.ui.activity.CommentMsgActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.AppTaskUtil;
import com.alnelin.nineteen.util.PrefsUtils;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Hands the database insert to TaskExecutor, so onReceive, which runs on the main thread, does
     * not wait for it.
     */
    private void saveMsg(MsgPush push, Context context) {
        PushSaveTask task = new PushSaveTask(context,push);
        TaskExecutor.execute(task);
    }


    /**
     * Wraps the routed intent in a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT, so a
     * later push refreshes the extras of an existing matching PendingIntent instead of adding
     * another.
     */
    private PendingIntent buildContentIntent(Context context,MsgPush msg) {
        Intent intent = buildIntent(context, msg);
        PendingIntent pi;
        // If AppTaskUtil.hasAppTask is true, the activity is started directly. Otherwise a back
        // stack with its declared parents is built, so Back leads to a parent screen.
        if (AppTaskUtil.hasAppTask(context)) {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // 通过任务栈打开, 保证返回时有父界面
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(intent.getComponent());
            stackBuilder.addNextIntent(intent);
            pi = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pi;
    }

    /**
     * Routes by msg_type. "attention" opens CareMsgActivity, "comment" opens CommentMsgActivity,
     * and "startlive" and "share" both open MediaPlayActivity with a "live.roomid" extra. Any
     * other type leaves the intent without a target class, though "push.msgtype" is always added.
     */
    private Intent buildIntent(Context context,MsgPush msg){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String msgType = msg.getMsg_type();
        intent.putExtra("push.msgtype", msgType);
        if ("attention".equals(msgType)) {
            intent.setClass(context, CareMsgActivity.class);
        }
        if ("comment".equals(msgType)) {
            intent.setClass(context, CommentMsgActivity.class);
        }
        if ("startlive".equals(msgType)) {
            intent.setClass(context, MediaPlayActivity.class);
            // For a live start, the room id sent is the sender's user id.
            intent.putExtra("live.roomid", msg.getUser_id());
        }
        if ("share".equals(msgType)){
            intent.setClass(context, MediaPlayActivity.class);
            // For a share, the photo id goes under the same room id key.
            intent.putExtra("live.roomid", msg.getPhoto_id());
        }
        return intent;
    }

    /**
     * Sets max priority, sound and lights defaults, and auto-cancel on tap. When the message has a
     * head URL, posting waits until Picasso finishes loading it. Otherwise it is posted at once,
     * under the same id 2015.
     */
    public void showNotification(Context context,MsgPush msg){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(msg.getTitle()).
                setContentText(msg.getMsg())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setTicker(msg.getTitle())
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(buildContentIntent(context, msg));
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!TextUtils.isEmpty(msg.getHead())) {
            Target target = new PushImageCallback(builder, nm);
            Picasso.with(context).load(msg.getHead()).into(target);
        } else {
            nm.notify(2015, builder.build());
        }
    }




    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any action code other than the handled ones falls to default and does nothing.
        switch (bundle.getInt("action")) {
            // 收到推送的消息数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decodes the payload with the platform default charset. If JsonUtils returns
                    // null, the message is skipped entirely.
                    String data = new String(payload);
                    MsgPush pushMsg = JsonUtils.fromJson(data, MsgPush.class);
                    if (pushMsg != null) {
                        pushMsg.setIsread(false);
                        // Both notice settings default to true, so a user who never changed them
                        // gets every push.
                        boolean isLivePush =PrefsUtils.getBoolean(context, PrefsUtils.KEY_LIVE_NOTICE,true);
                        boolean isMsgPush =PrefsUtils.getBoolean(context, PrefsUtils.KEY_MSG_NOTICE,true);
                        // A "startlive" push is gated by the live notice setting and every other
                        // type by the message setting. For example, live off and messages on shows
                        // comment pushes but drops live starts.
                        boolean isValidPush = ("startlive".equals(pushMsg.getMsg_type()))?isLivePush:isMsgPush;
                        // A push blocked here is neither shown nor stored.
                        if (isValidPush) {
                            showNotification(context, pushMsg);
                            saveMsg(pushMsg, context);
                        }
                    }

                }
                break;
            // 收到clientid
            case 10002:
                String cid = bundle.getString("clientid");
                // Stored where TokenApi.uploadDeviceToken and removeDeviceToken read it back.
                PrefsUtils.putString(context, "push.devicetoken", cid);
                break;
            case 10006:
                bundle.getString("appid");
                break;
            default:
                break;
        }
    }

}
