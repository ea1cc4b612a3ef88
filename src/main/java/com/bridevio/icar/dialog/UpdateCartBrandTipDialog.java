/*
 * Builds a preset TextViewDialog that says the car model data needs updating and offers only a
 * button to choose the model again.
 */
package com.bridevio.icar.dialog;

import android.content.Context;
import android.view.View;

/**
 * 更新车品牌数据弹层
 * 
 */
public class UpdateCartBrandTipDialog {
	/**
	 * 获取一个提示更新的弹层
	 * @param context 上下文环境
	 * @param mCallback 回调事件
	 */
	public static TextViewDialog getUpdateTipDialog(Context context, TextViewDialog.Callback mCallback){
		TextViewDialog uDialog = new TextViewDialog(context);
		uDialog.setCancelable(true);
		uDialog.setCanceledOnTouchOutside(true);
		// Hides the cancel button, so the only exits are the confirm button, the back key or a tap
		// outside the dialog.
		uDialog.setVisiblity(View.GONE, View.VISIBLE);
		// The cancel label is empty because that button is hidden.
		uDialog.setTip("该车型数据需更新", "", "重新选择车型");
		uDialog.setCallback(mCallback);
		return uDialog;
	}
}
