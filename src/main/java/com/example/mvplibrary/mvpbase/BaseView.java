/*
 * View callbacks for a loading dialog, error messages and unLogin.
 */
package com.example.mvplibrary.mvpbase;

public interface BaseView {
    void showLoadingDialog(String msg, boolean isCanCancel);

    void dismissLoadingDialog();

    void requestError(String error);

    void unLogin();

}
