/*
 * Gives screens a shared base. It keeps the screen as its context and resets the environment
 * constants on creation. It owns one loading dialog, made on first use and reused for both the
 * plain loading tip and the upload percent. On destroy it closes that dialog and takes the screen
 * out of the application's activity list. The navigation helpers build an intent with optional
 * extras, start the target and, when asked, finish this screen after the start.
 */
package com.bridevio.common.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.common.util.ToastUtil;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.util.Constants;

import java.util.ArrayList;

/**
 * Base of the older version's screens: a loading dialog, toasts, and the ways to open the next
 * screen (each may close this one).
 */
public class BaseActivity extends FragmentActivity {

    protected Context context;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // the addresses follow the setting icar.server, which may have come after the app started
        Constants.setEnv(Constants.ENV_VALUE);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here, before the screen's window goes away, so a still-showing
        // dialog does not outlive its screen.
        hideLoading();
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().removeActivity(this);
        }
        super.onDestroy();
    }

    public void showLoading() {
        // A finishing screen can no longer show a dialog, so the call does nothing then.
        if (isFinishing()) {
            return;
        }
        // The null listener means backing out only closes the dialog, and false keeps touches
        // outside it from closing it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, null, false);
        }
        // The tip is reset on every call because setDownloadProgress writes the upload percent
        // into this same dialog.
        loadingDialog.setTip("加载中...");
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog with how much of an upload is done.
     */
    public void setDownloadProgress(int percent) {
        // showLoading sets the plain tip first, and the percent line then replaces it; a repeat
        // call only updates the text. If the screen is finishing and no dialog was ever made,
        // showLoading returns without making one, hence the null check.
        showLoading();
        if (loadingDialog != null) {
            loadingDialog.setTip("上传中 " + percent + "%");
        }
    }

    /**
     * Closes the upload progress.
     */
    public void hideDownLoad() {
        hideLoading();
    }

    public void ShowToast(String text) {
        ToastUtil.ShowToast(text, this);
    }

    public boolean isEmpty(CharSequence text) {
        // Text made only of spaces also counts as empty: "  " is empty, " a " is not.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim());
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void gotoActivity(Context from, Class<?> to, boolean finish) {
        gotoActivityWithData(from, to, null, finish);
    }

    public void gotoActivityWithData(Context from, Class<?> to, Bundle data, boolean finish) {
        // The target is started from the given context, while finish() closes this screen, so from
        // and this need not be the same.
        from.startActivity(intent(from, to, data));
        if (finish) {
            finish();
        }
    }

    public void gotoActivityForResult(Context from, Class<?> to, int requestCode, boolean finish) {
        gotoActivityWithDataForResult(from, to, null, requestCode, finish);
    }

    public void gotoActivityWithDataForResult(Context from, Class<?> to, Bundle data, int requestCode, boolean finish) {
        // Unlike gotoActivityWithData, the target is started from this screen, so its result comes
        // back to this screen's onActivityResult; from is only used to build the intent.
        startActivityForResult(intent(from, to, data), requestCode);
        if (finish) {
            finish();
        }
    }

    /**
     * Opens the screen and closes every other screen of the older versions.
     */
    public void gotoActivityWithFinishOtherAll(Context from, Class<?> to, boolean finish) {
        // The loop walks a copy of tagStack, so screens leaving it (through removeActivity in
        // onDestroy) cannot disturb the loop. This screen is skipped so that it can still start
        // the next one.
        for (Activity activity : new ArrayList<Activity>(MyApplication.tagStack)) {
            if (activity != this) {
                activity.finish();
            }
        }
        gotoActivity(from, to, finish);
    }

    private static Intent intent(Context from, Class<?> to, Bundle data) {
        Intent intent = new Intent(from, to);
        // With null data the intent carries no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }
}
