/*
 * Runs an app update flow: the constructor shows a version prompt, and on confirm it opens a
 * progress dialog and asks DownloadApkPresenter to fetch the APK from the model's download URL.
 * The presenter reports back through the view callbacks, and each one posts its dialog work to the
 * UI thread. setMax and downLoading drive the progress bar, downSuccess hands over to
 * InstallApkUtil, and showError or downFial open a retry dialog. Force upgrade, marked by
 * force_upgrade "1", keeps the progress dialog open and turns the retry dialog's cancel into
 * closing the app.
 */
package com.bridevio.icar.mvp.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bridevio.icar.mvp.presenter.contact.DownloadApkContract;
import com.bridevio.icar.mvp.presenter.presenter.DownloadApkPresenter;
import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.welbetix.public_library.mvp.version_control.DownloadProgressBarDialog;
import com.welbetix.public_library.mvp.version_control.VersionDialog;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;

/**
 * @describe #下载 更新app
 */
public class DownloadApkUtil implements DownloadApkContract.view {

    private FragmentActivity mActivity;
    private VersionModel mVersionModel;
    private DownloadApkPresenter mDownloadApkPresenter;
    /**
     * Request code passed to InstallApkUtil.checkAndroidO after a successful download.
     */
    private int mStartActivityForResultCode;

    public DownloadApkUtil(FragmentActivity activity, VersionModel versionModel, int startActivityForResultCode) {
        mStartActivityForResultCode = startActivityForResultCode;
        this.mActivity = activity;
        this.mVersionModel = versionModel;

        // The presenter gets this object as its view, so the download callbacks below come from
        // it.
        mDownloadApkPresenter = new DownloadApkPresenter(this);
        mDownloadApkPresenter.setContext(mActivity);

        L.i("下载apk" + mVersionModel);
        showDownloadTip();
    }

    private void showDownloadTip() {
        // With a null model, no prompt appears and no download starts.
        if (mVersionModel != null) {
            VersionDialog.updataVersionTip(mActivity, mVersionModel, new VersionDialog.VersionCallback() {
                @Override
                public void sureCallback() {
                    // An empty download URL stops here with a toast, before any progress dialog
                    // opens.
                    if (TextUtils.isEmpty(mVersionModel.getDownload())) {
                        T.showShort("获取下载地址失败");
                    } else {
                        boolean forceUpdate = TextUtils.equals(mVersionModel.getForce_upgrade(), "1");//是否强制更新
                        // The progress dialog's own cancel stops the presenter's download.
                        DownloadProgressBarDialog.showDownProgressBar(mActivity,
                                forceUpdate,
                                new DownloadProgressBarDialog.DownloadApkCallback() {
                                    @Override
                                    public void cancelCallback() {
                                        mDownloadApkPresenter.cancelDownFile();
                                    }
                                });
                        mDownloadApkPresenter.downFile(mVersionModel.getDownload());
                    }
                }

                @Override
                public void cancelCallback() {

                }
            });
        }
    }

    @Override
    public void requestError(String message) {

    }

    @Override
    public void unLogin() {

    }

    @Override
    public void showError(String error) {
        // Posted to the UI thread because it builds a dialog; the error text is not used, and the
        // same tip as downFial is shown.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorTip();
            }
        });
    }

    @Override
    public void downLoading(int progress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadProgressBarDialog.setDownProgressBarProgress(progress);
            }
        });
    }

    @Override
    public void downSuccess() {
        // 提示安装
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Under force upgrade, the progress dialog stays open while the install step
                // starts; otherwise it is closed first.
                if (!TextUtils.equals(mVersionModel.getForce_upgrade(), "1")) {
                    DownloadProgressBarDialog.dismiss();
                }
                InstallApkUtil.checkAndroidO(mActivity, mStartActivityForResultCode);
            }
        });
    }

    @Override
    public void downFial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorTip();
            }
        });

    }

    private void showErrorTip() {
        String cancelString = "";
        boolean forceUpdate = TextUtils.equals(mVersionModel.getForce_upgrade(), "1");//是否强制更新
        // Force upgrade makes the dialog non-cancelable and not closable by an outside tap, and
        // labels its cancel button as exiting the app.
        if (forceUpdate) {
            cancelString = "退出应用";
        } else {
            cancelString = "暂不更新";
        }
        new DialogBuilder(mActivity)
                .setTouchOutside(!forceUpdate)
                .setCancelable(!forceUpdate)
                .message("下载apk出错，请检查网络后重新尝试！")
                .sureText("重新尝试")
                .cancelText(cancelString)
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVersionModel != null) {
                            // Retry calls downFile again on the same presenter with the same URL.
                            mDownloadApkPresenter.downFile(mVersionModel.getDownload());
                        } else {
                            T.showShort("apk地址有误");
                        }
                    }
                })
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the non-force case, cancel only closes the progress dialog and leaves
                        // the app running.
                        if (TextUtils.equals(mVersionModel.getForce_upgrade(), "1")) {
                            //退出应用
                            LogoutHelper.close(mActivity);
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadProgressBarDialog.dismiss();
                                }
                            });
                        }
                    }
                }).build().show();
    }

    @Override
    public void setMax(long max) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadProgressBarDialog.setMaxProgress((int) max);
            }
        });

    }

    @Override
    public void showLoadingDialog(String message, boolean isCancel) {

    }

    @Override
    public void cancelDownload() {
    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * 在销毁的方法里调此销毁方法
     */
    public void onDestroy() {
        // Cancels any running download and closes the progress dialog before releasing the
        // presenter, activity and model; after this the object cannot be reused.
        if (mDownloadApkPresenter != null) {
            mDownloadApkPresenter.cancelDownFile();
        }
        DownloadProgressBarDialog.dismiss();
        mDownloadApkPresenter.detach();
        mDownloadApkPresenter = null;
        mActivity = null;
        mVersionModel = null;
    }
}
