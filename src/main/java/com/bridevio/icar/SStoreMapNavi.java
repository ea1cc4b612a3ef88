package com.bridevio.icar;

import com.bridevio.icar.activity.home.StoreNaviActivity;

/**
 * The map screens' turn-by-turn navigation along the route they have calculated: the older
 * version's name for StoreNaviActivity.
 */
public class SStoreMapNavi extends StoreNaviActivity {
}
