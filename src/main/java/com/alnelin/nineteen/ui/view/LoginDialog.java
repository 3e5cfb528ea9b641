/*
 * Bottom dialog offering third-party login, password login and registration, which back presses
 * and outside taps cannot dismiss. It closes after a successful third-party login, or through the
 * close view once a countdown ends; the countdown length is read from preferences at construction.
 * Each show call starts that countdown through setDownCount, cancelling any timer still running.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.BooleanResultCallback;
import com.alnelin.nineteen.ui.activity.NormalLoginActivity;
import com.alnelin.nineteen.ui.activity.RegisterActivity;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ThirdPartyLogin;
import com.alnelin.nineteen.util.ToastUtils;

public class LoginDialog extends BaseBottomDialog implements View.OnClickListener {

    Activity mContext;
    TextView mCloseTv;
    private TextView mLoginTv;
    private Button mQQBtn;
    private TextView mRegisterTv;
    private Button mWechatBtn;

    /**
     * Seconds before the dialog may be closed; 0 skips the countdown entirely.
     */
    private int closetime;
    private CountDownTimer countDownTimer;

    public LoginDialog(Activity context) {
        super(context);
        mContext = context;
        initViews(context);
        closetime = PrefsUtils.getInt(context, "liveroom.guidelogin.close");

    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        setView(view);
        mCloseTv = (TextView) view.findViewById(R.id.close);
        mLoginTv = (TextView) view.findViewById(R.id.login);
        mRegisterTv = (TextView) view.findViewById(R.id.normal_login_tv);
        mWechatBtn = (Button) view.findViewById(R.id.wechat_login_btn);
        mQQBtn = (Button) view.findViewById(R.id.qq_login_btn);
        mQQBtn.setOnClickListener(this);
        mWechatBtn.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        // Together with the next line, the back key and taps outside do not dismiss the dialog, so
        // only the handlers in onClick and the countdown's close listener can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_login_btn:
                // The two third-party buttons pass 0 and 1 to ThirdPartyLogin; on failure the
                // dialog stays open so the user can retry or pick another way.
                new ThirdPartyLogin(0, mContext).login(new BooleanResultCallback() {
                    @Override
                    public void result(boolean suc) {
                        if (suc) {
                            dismiss();//当第三方登录成功时，绘画框才关闭，这样点击取消可以继续步骤
                            ToastUtils.show(mContext, "qq登录成功");
                        } else {
                            ToastUtils.show(mContext, "qq登录失败");
                        }
                    }
                });
                break;
            case R.id.wechat_login_btn:
                new ThirdPartyLogin(1, mContext).login(new BooleanResultCallback() {
                    @Override
                    public void result(boolean suc) {
                        if (suc) {
                            ToastUtils.show(mContext, "微信登录成功");
                            dismiss();//当第三方登录成功时，绘画框才关闭，这样点击取消可以继续步骤
                        } else {
                            ToastUtils.show(mContext, "微信登录失败");
                        }
                    }
                });
                break;
            case R.id.login:
                // Both text links open an activity through the base dialog and leave this dialog
                // showing.
                startActivity(NormalLoginActivity.class);
                break;
            case R.id.normal_login_tv:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    public void setDownCount() {
        // With no close view or a stored time of 0, nothing here changes.
        if (null != mCloseTv && closetime != 0) {
            // Removes the close action and icon for the length of the countdown, so only the
            // remaining seconds are shown.
            mCloseTv.setOnClickListener(null);
            mCloseTv.setBackgroundDrawable(null);
            mCloseTv.setText(String.format("%ds后可关闭", closetime));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs closetime seconds with one tick per second; with closetime 5 that is 5000 ms.
            countDownTimer = new CountDownTimer(closetime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4800 ms left shows as 4s.
                    mCloseTv.setText(millisUntilFinished / 1000 + "s后可关闭");
                }

                @Override
                public void onFinish() {
                    // At the end the text is cleared and the close icon and a listener that
                    // dismisses the dialog are put back.
                    mCloseTv.setText("");
                    mCloseTv.setBackgroundResource(R.drawable.liveroom_userguide_close);
                    mCloseTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public void show() {
        super.show();
        // Every call to show starts a new countdown, in place of an earlier one, after the dialog
        // is on screen.
        setDownCount();
    }
}
