/*
 * Abstract base for a quantity-entry dialog with reduce, add, cancel and confirm buttons. The
 * constructor builds a 310dp-wide dialog, binds the buttons and attaches a dismiss listener.
 * show(position, count) stores both values and writes the count into the edit field. Subclasses
 * implement the three actions using position, count and mEtDialogCarGoodsCount. Closing is
 * reported through CountInputDialogListener.onDismiss.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.listener.CountInputDialogListener;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

public abstract class CountInputBaseDialog implements View.OnClickListener {
    protected Context mContext;
    protected Dialog mInputDialog;
    private int themeResId;
    private View layout;

    //region 控件
    private TextView mTvDialogCarGoodsCountReduce, mTvDialogCarGoodsCountAdd, mTvDialogCarGoodsCountCancel, mTvDialogCarGoodsCountDetermine;
    protected AppCompatEditText mEtDialogCarGoodsCount;
    //endregion

    protected int position;//选中的位置
    protected int count = 0;//要修改的数量


    /**
     * init runs here, so mInputDialog is non-null after construction, and show relies on that.
     * findInputDialogLayout is called from here, before any subclass constructor body runs, so an
     * override must not depend on subclass fields.
     */
    public CountInputBaseDialog(Context context, int themeResId, View layout) {
        this.mContext = context;
        this.themeResId = themeResId;
        this.layout = layout;
        init();
    }

    public CountInputBaseDialog(Context mContext) {
        this(mContext, R.style.CustomDialog, LayoutInflater.from(mContext).inflate(R.layout.dialog_shopping_car_count_input, null));
    }


    protected CountInputDialogListener mCountInputDialogListener;

    /**
     * The listener is read when the dialog closes, so it may be set before or after show.
     */
    public void setmCountInputDialogListener(CountInputDialogListener mCountInputDialogListener) {
        this.mCountInputDialogListener = mCountInputDialogListener;
    }

    private void init() {
        if (mInputDialog == null) {
            mInputDialog = new DialogBuilder(mContext, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(false)
                    .setDialogWidth(DensityUtils.dp2px(mContext, 310))
                    .build();
            findInputDialogLayout(layout);
            // onDismissListener is a field initializer and is assigned before the constructor body
            // calls init, so it is not null here.
            mInputDialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * @param position 位置
     * @param count    数量
     */
    public void show(int position, int count) {
        this.position = position;
        this.count = count;
        setCount(count);
        if (!mInputDialog.isShowing()) {
            mInputDialog.show();
        }
    }

    protected void findInputDialogLayout(View inflate) {
        mTvDialogCarGoodsCountReduce = inflate.findViewById(R.id.tv_dialog_car_goods_count_reduce);
        mEtDialogCarGoodsCount = inflate.findViewById(R.id.et_dialog_car_goods_count);
        mTvDialogCarGoodsCountAdd = inflate.findViewById(R.id.tv_dialog_car_goods_count_add);
        mTvDialogCarGoodsCountCancel = inflate.findViewById(R.id.tv_dialog_car_goods_count_cancel);
        mTvDialogCarGoodsCountDetermine = inflate.findViewById(R.id.tv_dialog_car_goods_count_determine);

        mTvDialogCarGoodsCountReduce.setOnClickListener(this);
        mTvDialogCarGoodsCountAdd.setOnClickListener(this);
        mTvDialogCarGoodsCountCancel.setOnClickListener(this);
        mTvDialogCarGoodsCountDetermine.setOnClickListener(this);
    }

    protected void setCount(int count) {
        L.i("数量：" + count);
        if (mEtDialogCarGoodsCount != null) {
            // Puts the cursor after the last digit; for count 12 the selection is 2.
            mEtDialogCarGoodsCount.setText(count + "");
            mEtDialogCarGoodsCount.setSelection(mEtDialogCarGoodsCount.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_car_goods_count_reduce://减
                clickReduce();
                break;
            case R.id.tv_dialog_car_goods_count_add://加
                clickAdd();
                break;
            case R.id.tv_dialog_car_goods_count_cancel://取消
                dismiss();
                break;
            case R.id.tv_dialog_car_goods_count_determine://确定
                determine();
                break;
        }
    }

    /**
     * The listener is told here only if the dialog is not showing; otherwise onDismissListener
     * tells it. Cancel therefore reaches onDismiss once.
     */
    public void dismiss() {
        if (mCountInputDialogListener != null && (mInputDialog == null || !mInputDialog.isShowing())) {
            mCountInputDialogListener.onDismiss();
        }
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
    }

    /**
     * Subclasses run these on taps of confirm, add and reduce; they can read count and position
     * and write to the edit field.
     */
    protected abstract void determine();//确定

    protected abstract void clickAdd();//增加

    protected abstract void clickReduce();//减少


    /**
     * Runs on every dismissal of mInputDialog, whichever path closes it, and is the usual route by
     * which the listener hears of a close.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mCountInputDialogListener != null) {
                mCountInputDialogListener.onDismiss();
            }
        }
    };
}
