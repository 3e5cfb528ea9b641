/*
 * Shows a transparent tip dialog next to an anchor view, bobbing up and down, and closes it on its
 * own after ten seconds. show(View) stores the anchor, shows the dialog and schedules the timed
 * dismiss. Once the window gains focus, onWindowFocusChanged centres the window horizontally above
 * the anchor and starts the bounce animation. Calling plain show() leaves the anchor null, so the
 * positioning and animation are skipped.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class ShareTipDialog extends Dialog {
    
    /**
     * Milliseconds the tip stays up before actionDismiss closes it.
     */
    private final int TIP_SHOW_TIME = 10000;
    
    private View mConentView;
    /**
     * Anchor given to show(View); while it is null, onWindowFocusChanged does no positioning.
     */
    private View mBindView;
    private TextView mTipTv;
    
    public ShareTipDialog(Context context) {
        super(context, R.style.Theme_Transparent_Immersive);
        initView(context);
    }

    private void initView(Context context) {
        mConentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_tip, null);
        mTipTv = (TextView) mConentView.findViewById(R.id.tv_tip);
        setCancelable(true);
        setCanceledOnTouchOutside(true); 
        setContentView(mConentView);
    }
    
    private void actionDismiss() {
        // Posting on the content view runs the runnable on the UI thread. The isShowing check
        // stops a tip the user already closed, by back or a tap outside, from being dismissed a
        // second time.
        mConentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, TIP_SHOW_TIME);
    }
    
    public void anim() {
        if (mConentView != null) {
            // X stays still while Y moves from 0 to 10% of the content view's own height. With
            // INFINITE repeats and REVERSE mode this gives a continuous bob of 300 ms each way.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, 
                    Animation.RELATIVE_TO_PARENT, 0f, 
                    Animation.RELATIVE_TO_SELF, 0f, 
                    Animation.RELATIVE_TO_SELF, .1f);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
            translateAnimation.setDuration(300);
            mConentView.startAnimation(translateAnimation);
        }
    }

    @Override
    public void dismiss() {
        if (mTipTv != null) {
            mTipTv.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This waits for focus because the content view's width is only known after the dialog has
        // been laid out.
        if (hasFocus && mBindView != null) {
            Rect frame = new Rect();
            // frame.top is the top of the visible display area. It is subtracted below so the
            // anchor's screen y becomes a window offset measured from that top.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int[] pos = new int[2];
            mBindView.getLocationOnScreen(pos);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // Centres the tip on the anchor. For an anchor at x=300 that is 100 wide and content
            // 200 wide: 300 - 100 + 50 = 250, so both centres sit at 350.
            lp.x = pos[0] - mConentView.getWidth()/2 + mBindView.getWidth()/2;
            // Puts the tip one anchor-height above the anchor's top. For anchor top 800, height 60
            // and frame.top 50, this gives 690.
            lp.y = pos[1]-mBindView.getHeight() - frame.top;
            getWindow().setAttributes(lp);
            anim();
        }
    }
    
    public void show(View v) {
        // The anchor is stored before super.show() so it is already set when the focus callback
        // runs.
        this.mBindView = v;
        super.show();
        actionDismiss();
    }
    
    
}
