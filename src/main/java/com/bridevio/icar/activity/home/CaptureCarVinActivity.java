/*
 * Confirmation screen for a scanned vehicle VIN: it shows the recognised VIN text and the captured
 * image, both read from intent extras. Confirming forwards the VIN as "carvin" to either the
 * maintenance main screen or the add-car screen, depending on the "from" extra, and closes this
 * screen.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.maintain.MaintainMainActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;

public class CaptureCarVinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the VIN text, the origin code and the encoded
     * image bytes.
     */
    public static final String VIN = "vin";
    public static final String FROM = "from";
    public static final String IMAGEDATA = "imagedata";
    private String vin;
    private int from;
    /**
     * Values for the FROM extra. Only MAIN routes to maintenance; ADD, the default 0 and any other
     * value route to adding a car.
     */
    public static final int MAIN = 0x0001;
    public static final int ADD = 0x0002;

    private TextView tv_title;
    private Button btn_back;

    private byte[] imgData;
    private Bitmap imageVin;

    private ImageView iv_car_vin;
    private TextView tv_car_vin;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the platform throws an
        // AndroidRuntimeException.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_capture_car_vin);
        // init must come first because initView shows the decoded bitmap and the VIN text it
        // reads.
        init();
        initView();
        initEvent();
    }

    private void init() {
        vin = getIntent().getStringExtra(VIN);
        imgData = getIntent().getByteArrayExtra(IMAGEDATA);
        imageVin = byteArray2Bitmap(imgData);
        from = getIntent().getIntExtra(FROM, 0);
    }

    private void initView() {
        iv_car_vin = (ImageView) findViewById(R.id.iv_car_vin);

        tv_car_vin = (TextView) findViewById(R.id.tv_car_vin);

        btn_sure = (Button) findViewById(R.id.btn_sure);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("确认车架号");

        iv_car_vin.setImageBitmap(imageVin);
        tv_car_vin.setText(vin);

        btn_back = (Button) findViewById(R.id.btn_back);
    }

    private void initEvent() {
        btn_sure.setOnClickListener(this);
        btn_back.setOnClickListener(this);

    }

    /**
     * Decodes the whole array. A null array throws NullPointerException on data.length, and bytes
     * that cannot be decoded give a null bitmap, which leaves the image view empty.
     */
    private Bitmap byteArray2Bitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                Intent intent = null;
                // Example: from = 0, the default when the extra is absent, is not MAIN, so the VIN
                // goes to MyCarAddActivity.
                if (from == MAIN) {
                    intent = new Intent(this, MaintainMainActivity.class);
                } else {
                    intent = new Intent(this, MyCarAddActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("carvin",vin);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here keeps this confirmation screen off the back stack of the screen
                // that was just opened.
                finish();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
