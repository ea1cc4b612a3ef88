/*
 * Keeps a write-off quantity input within the remaining quantity carried by a
 * SelectWriteoffSecondModel. show stores the model and its parsed remaining quantity, then passes
 * the row position and the model's current number to the base dialog. Typing, the plus and minus
 * buttons and the confirm step each clamp or check against that remaining quantity. Only then is
 * the listener given the position, the new value and the original number.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;

/**
 * 核销数量输入框
 */
public class WriteoffCountInputDialog extends CountInputBaseDialog {

    private SelectWriteoffSecondModel mSelectWriteoffSecondModel;

    /**
     * Remaining quantity cached at show time. The text watcher clamps against this copy, while
     * clickAdd and determine re-parse it from the model.
     */
    private int surplus_quantity=0;
    public WriteoffCountInputDialog(Context context) {
        super(context);
    }


    public void show(int position, SelectWriteoffSecondModel mSelectWriteoffSecondModel) {
        this.mSelectWriteoffSecondModel = mSelectWriteoffSecondModel;
        int count = mSelectWriteoffSecondModel.getNumber();
        surplus_quantity = IsNumber.StringToNumber(this.mSelectWriteoffSecondModel.getSurplus_quantity());
        super.show(position, count);
    }


    @Override
    protected void findInputDialogLayout(View layout) {
        super.findInputDialogLayout(layout);


        // Seven characters at most, so a typed number stays below 10,000,000, well inside int
        // range.
        mEtDialogCarGoodsCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});// 设置最大长度


        mEtDialogCarGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int mGoodsCount = IsNumber.StringToNumber(mEtDialogCarGoodsCount.getText().toString());
                // A typed value above the remaining quantity is replaced by it; for example,
                // remaining 5 and input 12 becomes 5.
                if (mGoodsCount > surplus_quantity) {
                    setCount(surplus_quantity);
                }
            }
        });
    }

    @Override
    protected void clickAdd() {
          int maxCount= IsNumber.StringToNumber(mSelectWriteoffSecondModel.getSurplus_quantity());
        count = IsNumber.StringToNumber(mEtDialogCarGoodsCount.getText().toString());

        // Plus stops at the remaining quantity; minus below stops at 0.
        if(count<maxCount){
            count++;
            setCount(count);
        }
    }

    @Override
    protected void clickReduce() {
        count = IsNumber.StringToNumber(mEtDialogCarGoodsCount.getText().toString());
        if(count>0){
            count--;
            setCount(count);
        }
    }

    @Override
    protected void determine() {
        int maxCount = IsNumber.StringToNumber(mSelectWriteoffSecondModel.getSurplus_quantity());
        int key = mSelectWriteoffSecondModel.getNumber();
        int value = IsNumber.StringToNumber(mEtDialogCarGoodsCount.getText().toString());
        // An over-limit value only shows a toast and keeps the dialog open. Otherwise the listener
        // gets the row position, the new value and the model's previous number, and the dialog
        // closes.
        if(value>maxCount){
            T.showShort("本次核销数量不能超过剩余数量！");
            return;
        }
        if (mCountInputDialogListener != null) {
            mCountInputDialogListener.determine(position, value,key);
        }
        dismiss();
    }


}
