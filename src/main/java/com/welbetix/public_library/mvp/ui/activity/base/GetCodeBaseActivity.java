/*
 * Phone verification-code screen base: the phone number is checked to be 11 characters, and the
 * request itself is passed to the subclass's startGetCodeRequest. The subclass reports the outcome
 * through getCodeSuccess or getCodeFail. Success starts a 60-second countdown on mTvGetCode, run
 * by runnable on mHandler, with the remaining seconds kept in the view's tag. While the countdown
 * runs, the clickable field stays false and getCode(EditText) does nothing. The presenter comes
 * from initCodePresenter, because initPresenter returns null.
 */
package com.welbetix.public_library.mvp.ui.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetix.public_library.R;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.FiltersUtils;

public abstract  class GetCodeBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected EditText mEtPhone;
    protected TextView mTvGetCode;
    protected P codePresenter;
    /**
     * Background and text colour used while counting down; backgroundResource and colorId are
     * restored when the countdown ends.
     */
    protected int doNotClickBackgroundResource = R.drawable.rectangle_gray04_no_line_radius_20dp;
    protected int backgroundResource = R.color.transparent;
    protected int colorId = R.color.red;
    protected int doNotClickColorId = R.color.white;
    /**
     * Padding reapplied after every background change, because a background drawable can replace
     * the view's padding.
     */
    private int left, top, right, bottom;
    private boolean isLocking = false;
    protected boolean clickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codePresenter = initCodePresenter();
        if (codePresenter != null) {
            codePresenter.setContext(mContext);
        }
    }

    @Override
    public P initPresenter() {
        return null;
    }

    public abstract P initCodePresenter();


    @Override
    protected void initView() {
        // Padding of 7dp horizontally and 3dp vertically, converted to pixels for this screen's
        // density.
        left = DensityUtils.dp2px(mContext, 7);
        top = DensityUtils.dp2px(mContext, 3);
        right = DensityUtils.dp2px(mContext, 7);
        bottom = DensityUtils.dp2px(mContext, 3);
        findView();
        if (mTvGetCode != null) {
            // The tag holds the remaining seconds, and 60 marks the idle state that the countdown
            // starts from.
            mTvGetCode.setTag(60);
        }
        if (mEtPhone != null) {
            setEditTextInputFilter(mEtPhone);
        }
    }

    protected void setEditTextInputFilter(EditText editText) {
        FiltersUtils.noInputSpaces(editText);
    }

    protected void getCode(String content) {
        // Accepts exactly 11 characters and does not check clickable, unlike the EditText
        // overload.
        if (!TextUtils.isEmpty(content) && content.length() == 11) {
            startGetCodeRequest(content);
            return;
        }
        T.showShort("手机号码错误");
    }

    protected void getCode(EditText editText) {
        // Taps during a countdown are ignored, because runnable sets clickable to false on its
        // first tick and back to true only at the end.
        if (clickable) {
            if(!TextUtils.isEmpty(editText.getText().toString())&&editText.getText().toString().length()==11){
                startGetCodeRequest(editText.getText().toString());
            }else{
                T.showShort(getString(R.string.notice_input_phone_eorr));
            }

        }
    }

    protected abstract void findView();

    protected abstract void startGetCodeRequest(String phone);


    protected void getCodeSuccess() {
        T.showShort(getString(R.string.get_code_success));
        // Removing any pending tick first keeps two countdowns from running at once when success
        // is reported again.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
        restGetCodeButton();
    }

    protected void getCodeFail() {
        restGetCodeButton();
    }

    protected void restGetCodeButton() {
        if (mTvGetCode != null) {
            // Re-enables the view's own click handling; whether a request may be sent is still
            // decided by the clickable field.
            mTvGetCode.setClickable(true);
        }
    }

    Handler mHandler = new Handler();
    // 每秒倒计时一次，结束后恢复按钮状态
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mTvGetCode == null) {
                return;
            }
            // Trace: at tag 60, clickable becomes false and the tag drops to 59, and so on, each
            // tick one second later; when tag 1 drops to 0, the text shows 0, and the next run
            // resets to 60 and restores the idle look.
            int time = (int) mTvGetCode.getTag();
            if (time == 60) {
                clickable = false;
            }
            if (time > 0) {
                mTvGetCode.setTag(--time);
                mTvGetCode.setText(getString(R.string.get_code_time, time));
                mTvGetCode.setBackgroundResource(doNotClickBackgroundResource);
                mTvGetCode.setPadding(left, top, right, bottom);
                // Schedules the next tick; the chain stops only when time reaches 0 or the
                // callbacks are removed.
                mHandler.postDelayed(runnable, 1000);
                mTvGetCode.setTextColor(ContextCompat.getColor(mContext, doNotClickColorId));
                isLocking = true;
            } else {
                mTvGetCode.setText(R.string.get_code);
                mTvGetCode.setTag(60);
                mTvGetCode.setBackgroundResource(backgroundResource);
                mTvGetCode.setPadding(left, top, right, bottom);
                mTvGetCode.setTextColor(ContextCompat.getColor(mContext, colorId));
                isLocking = false;
                //验证码恢复"获取验证码" 才恢复可点击
                clickable = true;
            }

        }
    };

    @Override
    protected void onDestroy() {
        if (codePresenter != null) {
            codePresenter.detach();
            codePresenter = null;
        }
        // Pending ticks are removed so the runnable does not update the button after the activity
        // is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void setDoNotClickBackgroundResource(int doNotClickBackgroundResource) {
        this.doNotClickBackgroundResource = doNotClickBackgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setDoNotClickColorId(int doNotClickColorId) {
        this.doNotClickColorId = doNotClickColorId;
    }

    public boolean isLocking() {
        return isLocking;
    }

    public void setLocking(boolean locking) {
        isLocking = locking;
    }
}
