/*
 * Reuses all ServiceListActivity behaviour unchanged under a separate screen class.
 */
package com.bridevio.icar.activity.home;

public class ServiceListSearchActivity extends ServiceListActivity {

}
