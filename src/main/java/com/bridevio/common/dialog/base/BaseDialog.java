package com.bridevio.common.dialog.base;

import android.content.Context;
import android.app.Dialog;

import com.bridevio.icar.R;

/**
 * The older versions' dialogs: no title, the app's dialog look.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
