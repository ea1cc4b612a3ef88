// Stand-in for the QR-code scanner screen (com.zxing.activity): there is no camera to scan with here, so it says so and returns no result.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法使用相机扫码");
        setContentView(text);
    }
}
