/*
 * Callback for a press on TipsLayout's empty-data button.
 */
package com.bridevio.icar.view;

public interface OnEmptyDataListener{
	public void onEmptyBtnClick();
}
