package com.bridevio.icar.activity.home;

import com.zxing.activity.CaptureActivity;

/**
 * 首页扫一扫：扫码界面（此处由扫码界面的替身代替，没有相机可用）
 */
public class ScanActivity extends CaptureActivity {
}
