/*
 * Keeps a banner page's ImageView, looked up once by id when the holder is created, so binding
 * doesn't search the view tree again.
 */
package com.bridevio.icar.mvp.ui.adapter.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;

public class BannerAdImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public BannerAdImageHolder(@NonNull View view) {
        super(view);

        imageView = view.findViewById(R.id.image);
    }
}
