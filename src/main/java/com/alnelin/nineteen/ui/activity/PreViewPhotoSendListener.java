/*
 * Send action for the photo preview. It logs a stats event and keeps the previewed image in the
 * application instance. It then posts an upload event that carries the container's position,
 * width, caption and url for the send animation, posts a publish event, and closes the screen with
 * a custom exit animation.
 */
package com.alnelin.nineteen.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.SendPhotoAnimModel;
import com.alnelin.nineteen.util.StatsLogger;

import de.greenrobot.event.EventBus;

/**
 * Send listener
 */
class PreViewPhotoSendListener implements View.OnClickListener {
    final PreViewPhotoActivity activity;

    PreViewPhotoSendListener(PreViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsLogger.logEvent(activity, "dongtai_n");
        // The drawable is cast to BitmapDrawable and stored in the application instance, so it
        // outlives this activity.
        NineteenApplication.getInstance().background = (BitmapDrawable) activity.albumView.getDrawable();
        String txt = activity.descEdit.getEditableText().toString();

        // getLocationInWindow fills the array with [x, y] and only y is kept; for example, a
        // container at (0, 240) gives y = 240.
        int location[] = new int[2];
        activity.container.getLocationInWindow(location);
        int y = location[1];

        SendPhotoAnimModel model = new SendPhotoAnimModel();
        model.setY(y);
        model.setWidth(activity.container.getWidth());
        // A null caption becomes "".
        model.setTxt(txt == null ? "" : txt);
        model.setUrl(activity.url);

        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setmMsg("UPLOAD_CAMERA_PHOTO");
        eventBusBean.setmObject(model);
        EventBus.getDefault().post(eventBusBean);

        EventBusBean upBean = new EventBusBean();
        upBean.setmMsg("PUBLIC_PHOTO");
        EventBus.getDefault().post(upBean);

        activity.finish();

        activity.finish();
        // overridePendingTransition has to follow finish for the animations to apply to this exit.
        activity.overridePendingTransition(R.anim.shrink_from_bottom_to_top,
                R.anim.dyna_menu_push_down_out);
    }
}
