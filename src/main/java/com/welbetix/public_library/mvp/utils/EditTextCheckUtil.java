/*
 * Validates phone and verification-code fields, and can show a short notice from string resources
 * on the first failure.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.welbetix.public_library.R;
import com.example.mvplibrary.utils.debug_util.T;

public class EditTextCheckUtil {
    /**
     * 检查输入的手机号是否正确
     */
    public static boolean checkPhone(Context context, EditText phone, boolean isNotice) {
        // Only the length is checked, so any 11 characters pass, digits or not; empty text also
        // fails the length test.
        if (!TextUtils.isEmpty(phone.getText().toString()) && phone.getText().toString().length() == 11) {
            return true;
        }
        if (isNotice) {
            T.showShort(context.getString(R.string.notice_input_phone_eorr));
        }
        return false;
    }

    /**
     * 检查输入的手机号是否正确和验证码是否填写
     */
    public static boolean checkPhoneAndCode(Context context, EditText phone, EditText code, boolean isNotice) {
        // Returns at the first failure, so at most one notice is shown; checkPhone shows its own.
        if (!checkPhone(context, phone, isNotice)) {
            return false;
        }
        if (TextUtils.isEmpty(code.getText().toString())) {
            if (isNotice) {
                T.showShort(context.getString(R.string.notice_input_code));
            }
            return false;
        }
        return true;
    }

}
