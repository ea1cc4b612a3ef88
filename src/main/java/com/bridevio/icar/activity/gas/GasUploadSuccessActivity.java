/*
 * Reuses the reapply success screen and, once the parent has built it, only replaces its title
 * text with 提交成功.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 重新上传办卡资料后的提交成功页（按钮同补办成功页：关闭加油卡各页）
 */
public class GasUploadSuccessActivity extends GasReapplySuccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the parent's layout, including tv_title, exists before its text is
        // overwritten.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("提交成功");
    }
}
