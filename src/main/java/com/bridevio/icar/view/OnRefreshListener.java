package com.bridevio.icar.view;

/**
 * tipview刷新点击回调
 */
public interface OnRefreshListener{
	/**
	* 数据加载失败时，点击数据显示区域重新加载时回调该方法
	* @param eleId 被点击控件的id
	*/
	public void onRefresh(int eleId);
}
