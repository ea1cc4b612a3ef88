package com.bridevio.icar.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表条目点击：onItemClick(adapter, view, position)，可直接传给 BaseQuickAdapter.setOnItemClickListener
 */
public interface OnItemClickListener extends BaseQuickAdapter.OnItemClickListener {
}
