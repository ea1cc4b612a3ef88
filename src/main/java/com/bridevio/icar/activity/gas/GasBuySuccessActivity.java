/*
 * Reuses the parent success page and changes only its title, which requires super.onCreate to have
 * set a layout containing tv_title.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 购买加油卡并上传资料后的办理成功页（按钮同补办成功页：关闭加油卡各页）
 */
public class GasBuySuccessActivity extends GasReapplySuccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("办理成功");
    }
}
