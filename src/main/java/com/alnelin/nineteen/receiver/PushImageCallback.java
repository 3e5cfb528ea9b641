/*
 * Picasso target that posts a push notification once the sender's avatar has finished loading. On
 * success, a non-null bitmap becomes the large icon first. On failure, the notification still goes
 * out without it. The fixed id 2015 is the same one PushReceiver uses, so each push replaces the
 * last one posted under that id.
 */
package com.alnelin.nineteen.receiver;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 头像加载结束后发出通知
 */
class PushImageCallback implements Target{
    private final NotificationCompat.Builder builder;
    private final NotificationManager manager;
    PushImageCallback(NotificationCompat.Builder builder,NotificationManager manager) {
        this.builder=builder;
        this.manager =manager;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        manager.notify(2015, builder.build());
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        manager.notify(2015, builder.build());
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
