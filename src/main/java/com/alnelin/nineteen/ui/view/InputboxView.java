/*
 * Wraps an emoji-capable text box, a send button and a touch mask inflated from
 * spannable_inputbox_layout. It treats changes in its own height as the soft keyboard opening or
 * closing. When the view shrinks, it calls IcallBack.show and posts showing the mask. When it
 * grows, it calls hide, posts hiding the mask and clears the text. Tapping the mask hides both the
 * mask and the keyboard, and the public setters and getters forward to the child views, doing
 * nothing when those were not found.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.alnelin.nineteen.R;

public class InputboxView extends RelativeLayout {
    EmojiconEditText vContent;
    ImageView vSend;
    LinearLayout vInputBottom;
    View mMask;
    IcallBack vCallBack;

    /**
     * Hides the input method using the text box's window token.
     */
    public void hideKeyBoard() {
        if (vContent != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(vContent.getWindowToken(),0);
        }
    }

    public InputboxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ini();
    }

    public InputboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputboxView(Context context) {
        this(context, null);
    }


    //获取输入内容
    public String getContent(){
        return vContent == null ? "" : vContent.getText().toString();
    }

    private void ini() {
        // Passing this view as the root attaches the inflated children directly to this
        // RelativeLayout.
        inflate(getContext(), R.layout.spannable_inputbox_layout, this);

    }

    /**
     * Only runs when this view itself is inflated from XML. When it is built in code, the fields
     * stay null, which is why the public methods and the posted runnables check them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        vInputBottom      = (LinearLayout) this.findViewById(R.id.ll_input_bottom);
        mMask             = this.findViewById(R.id.mask);
        vContent          = (EmojiconEditText) this.findViewById(R.id.inputbox);
        vSend             = (ImageView) this.findViewById(R.id.iv_input_send);

        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMask.setVisibility(GONE);
                hideKeyBoard();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // oldh is 0 on the first layout, which is skipped so the initial sizing is not read as a
        // keyboard event.
        if (oldh != 0 && h > oldh) { //键盘关闭
            if(vCallBack != null)
                vCallBack.hide();

            // Posting defers the mask and text changes until the current layout pass has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mMask != null) {
                        mMask.setVisibility(View.GONE);
                        vContent.setText("");
                    }
                }
            });


        } else if (oldh != 0 && h < oldh) { //键盘打开
            if(vCallBack != null)
                vCallBack.show();

            post(new Runnable() {
                @Override
                public void run() {
                    if (mMask != null) {
                        mMask.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void setCallBack(IcallBack vCallBack) {
        this.vCallBack = vCallBack;
    }

    public void setHint(String hint){
        if(vContent != null)
            vContent.setHint(hint);
    }

    public void setSendListner(OnClickListener listener){
        if(vSend != null)
            vSend.setOnClickListener(listener);
    }

    public void setText(String keyword){

        if(vContent != null){
            vContent.setText(keyword);
            // Places the cursor after the inserted text.
            vContent.setSelection(vContent.getText().length());
        }
    }

    public void showKeyBoard() {
        if (vContent != null) {
            // Posted so that focus is requested and the input method shown after the text box has
            // been laid out.
            vContent.post(new Runnable() {

                @Override
                public void run() {
                    vContent.requestFocus(vContent.getText().length());
                    InputMethodManager inputManager = (InputMethodManager) InputboxView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });

        }
    }

    /**
     * Implemented by the host to react to the keyboard opening (show) and closing (hide), as
     * detected in onSizeChanged.
     */
    public static interface IcallBack{
        void show();
        void hide();
    }
}
