/*
 * Shows the image named by the "url" extra, using image options built from a default service icon.
 * PhotoViewAttacher adds zooming to that same view, and a tap anywhere on the picture closes the
 * screen.
 */
package com.bridevio.icar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.util.MyImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图（"url"）：可缩放，点击图片关闭
 */
public class BigPicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        ImageView iv_big_pic = (ImageView) findViewById(R.id.iv_big_pic);
        MyImageLoader.getLoaer(this).displayImage(getIntent().getStringExtra("url"), iv_big_pic,
                MyImageLoader.userIcon(R.drawable.ic_service_default));
        // Attached after displayImage is called, so zoom and taps work on whatever image the
        // loader puts into the view.
        PhotoViewAttacher attacher = new PhotoViewAttacher(iv_big_pic);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
