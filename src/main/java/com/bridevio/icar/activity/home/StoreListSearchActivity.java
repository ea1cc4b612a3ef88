package com.bridevio.icar.activity.home;

/**
 * 搜索门店列表
 */
public class StoreListSearchActivity extends StoreListActivity {
}
