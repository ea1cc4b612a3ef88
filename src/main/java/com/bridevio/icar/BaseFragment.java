package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.icar.application.MyApplication;

/**
 * Base of the older version's fragments: a loading dialog and the ways to open the next screen
 * (each may close the host activity), as its screens' BaseActivity has them.
 */
public class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    public MyApplication getMyApplication() {
        return MyApplication.getInstance();
    }

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null, false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the host activity.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void gotoActivity(Context from, Class<?> to, boolean finish) {
        gotoActivityWithData(from, to, null, finish);
    }

    public void gotoActivityWithData(Context from, Class<?> to, Bundle data, boolean finish) {
        startActivity(intent(from, to, data));
        if (finish) {
            finish();
        }
    }

    /**
     * The answer comes to this fragment's onActivityResult.
     */
    public void gotoActivityWithDataForResult(Context from, Class<?> to, Bundle data, int requestCode, boolean finish) {
        startActivityForResult(intent(from, to, data), requestCode);
        if (finish) {
            finish();
        }
    }

    private static Intent intent(Context from, Class<?> to, Bundle data) {
        Intent intent = new Intent(from, to);
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }
}
