/*
 * Supplies Matisse's thumbnail loading through Glide, decoding the Uri as a bitmap scaled and
 * center-cropped to a square of resize by resize.
 */
package com.example.mvplibrary.utils.image_utils.matisse;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse用Glide 4加载缩略图
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // asBitmap decodes a single frame, so GIF thumbnails show as still images.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).centerCrop())
                .into(imageView);
    }
}
