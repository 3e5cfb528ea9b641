/*
 * Shows an image from the "url" extra in full screen and closes when the root layout is tapped.
 * Picasso loads the image and fits it to the view.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.view.AlbumView;

public class PreviewIconActivity extends BaseActivity{
    String url;
    RelativeLayout rootLayout;
    Context iconContext;

    /**
     * Uses 0 and 0 for no transition animation. mContext must be an Activity, because of the cast.
     */
    public static void start(String url, Context mContext) {
        Intent intent = new Intent(mContext, PreviewIconActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_icon);
        url = getIntent().getStringExtra("url");
        iconContext = this;
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(new PreviewIconCloseListener(this));
        AlbumView iconView = (AlbumView) findViewById(R.id.icon);
        // fit() waits until the view is measured and resizes the image to its bounds, and
        // centerCrop fills those bounds, cutting off the overflow. RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888 and keeps no alpha.
        Picasso.with(iconContext)
                .load(url)
                .fit()
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(iconView);
    }
}
