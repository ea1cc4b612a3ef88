/*
 * Shows a QR code of the app's download address and lets the user share that address through a
 * share dialog. One constant feeds both the QR code and the shared link, so the two always point
 * to the same page.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.dialog.WeixinShareDialog;
import com.bridevio.icar.qrcode.ZXUseHelper;

/**
 * 推荐给好友：应用下载页的二维码，可分享到微信
 */
public class ShareAppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The download page address, used for both the QR image and the shared link.
     */
    private static final String APP_RELEASE_URL = "http://www.company.example/index.php?act=fc_app_release";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐给好友");
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(ZXUseHelper.createQRImage(APP_RELEASE_URL, 400, 400));
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_share) {
            // A new dialog is built on each tap and filled with the title, text and download
            // address before it is shown.
            WeixinShareDialog dialog = new WeixinShareDialog(this);
            dialog.setType(2);
            dialog.setTitle("示例应用");
            dialog.setContent("分享一款汽车保养的利器：示例应用");
            dialog.setUrl(APP_RELEASE_URL);
            dialog.show();
        }
    }
}
