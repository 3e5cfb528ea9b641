/*
 * Previews one photo from the "urlStr" extra, with a description field, before it is sent. The
 * back and send buttons go to listener objects that receive this activity and read its
 * package-visible fields, such as descEdit and url. It extends Activity directly, not
 * BaseActivity, so it has none of that base class's helpers.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.view.AlbumView;
import com.alnelin.nineteen.ui.view.LoadingView;

public class PreViewPhotoActivity extends Activity {
    AlbumView albumView;
    TextView  sendButton;
    TextView  backButton;
    public static String publicPhotoType = "PUBLIC_PHOTO";
    public static String uploadCameraPhotoType = "UPLOAD_CAMERA_PHOTO";
    FrameLayout container;
    LoadingView loadingView;
    EditText descEdit;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view_photo);
        initViews();
        // Must come after initViews, because it needs albumView bound.
        loadUrl();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.im_back);
        backButton.setOnClickListener(new PreViewPhotoCloseListener(this));

        container = (FrameLayout) findViewById(R.id.pic_container);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        descEdit = (EditText) findViewById(R.id.router_desc_input);
        albumView = (AlbumView)findViewById(R.id.live_photo);
        sendButton = (TextView) findViewById(R.id.im_send);
        sendButton.setOnClickListener(new PreViewPhotoSendListener(this));
    }

    /**
     * Sets no transition, so unlike the other start helpers here it does not cast mContext to
     * Activity.
     */
    public static void start(Context mContext,String url){
        Intent intent = new Intent(mContext, PreViewPhotoActivity.class);
        intent.putExtra("urlStr",url);
        mContext.startActivity(intent);
    }
    private void loadUrl() {
        // A missing extra yields null, which is passed to setPic unchanged.
        url = getIntent().getStringExtra("urlStr");
        albumView.setPic(url);
    }
}
