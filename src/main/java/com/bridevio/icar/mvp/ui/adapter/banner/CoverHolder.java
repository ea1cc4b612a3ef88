/*
 * Holds the four views a cover banner page needs (main image, cover image, title container and
 * title text), found once by id at construction so CoverAdapter's onBindView can fill them
 * directly.
 */
package com.bridevio.icar.mvp.ui.adapter.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;

public class CoverHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView coverImageView;
    public LinearLayout ll_title;
    public TextView tv_title;

    public CoverHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        coverImageView = itemView.findViewById(R.id.image_cover);
        ll_title = itemView.findViewById(R.id.ll_title);
        tv_title = itemView.findViewById(R.id.tv_title);
    }
}
