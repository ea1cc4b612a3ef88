/*
 * Validates a phone number, makes sure CALL_PHONE is held, asks the user to confirm, starts a
 * direct call, and reports success to the attached view. callPhone handles validation and
 * permission. When the permission is missing it first shows an explanation dialog and requests the
 * permission only after the user agrees. When the permission is already granted it requests
 * straight away. Both paths lead to call, which shows the confirmation dialog and fires the
 * intent.
 */
package com.welbetix.public_library.mvp.presenter.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CallPhonePresenter extends BasePresenterImpl<CallPhoneContact.view> implements CallPhoneContact.presenter {


    public CallPhonePresenter(CallPhoneContact.view view) {
        super(view);
    }

    @Override
    public void callPhone(final Context mContext, final String phone, final RxPermissions rxPermissions) {
        // An empty or null number stops here with a toast, before any dialog or permission
        // request.
        if (TextUtils.isEmpty(phone)) {
            T.showShort(mContext.getString(R.string.phone_error));
            return;
        }

        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog cannot be dismissed by touching outside or by back, so the
            // user must pick one of its two buttons.
            new DialogBuilder(mContext).setTouchOutside(false).title("温馨提示").setCancelable(false)
                    .message("授权示例应用拨打电话权限可以方便的为您直接电话联系商家,APP彻底关闭的时候不会执行相关操作")
                    .sureText("去授权").cancelText("取消")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The permission request runs only after the confirm button is tapped.
                            // A refusal shows a toast, and no call dialog appears.
                            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        call(phone);
                                    } else {
                                        T.showShort(mContext.getString(R.string.get_power_refuse));
                                    }
                                }
                            });
                        }
                    })
                    .setCancelOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).build().show();
        } else {
            // The permission is already held on this path, so RxPermissions emits true without
            // prompting and the flow goes straight to call.
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        call(phone);
                    } else {
                        T.showShort(mContext.getString(R.string.get_power_refuse));
                    }
                }
            });
        }
    }

    /**
     * Uses the mContext field inherited from BasePresenterImpl, not the Context passed to
     * callPhone. The number is inserted into the do_you_want_to_dial_this_number resource string
     * with String.format.
     */
    public void call(final String phone) {
        String content = String.format(mContext.getResources().getString(R.string.do_you_want_to_dial_this_number), phone);
        new DialogBuilder(mContext).message(content)
                .sureText(mContext.getString(R.string.dialog_yes))
                .cancelText(mContext.getString(R.string.dialog_no))
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // NEW_TASK lets the call activity start even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // The view may have been detached while the dialog was open, so success is
                        // reported only while it is still attached.
                        if (isViewAttached()){
                            view.callPhoneSuccess();
                        }
                    }
                }).build().show();
    }
}
