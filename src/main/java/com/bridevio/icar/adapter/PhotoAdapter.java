/*
 * Shows a wall of photos, where each list item is an image address loaded into a single ImageView
 * through MyImageLoader with options built from the icar_logo drawable. The ViewHolder cached in
 * the row's tag avoids repeating the view lookup when a row is recycled.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

/**
 * 照片墙
 */
public class PhotoAdapter extends MyAdapter<String> {
    public PhotoAdapter(Context ct, List<String> list) {
        super(ct, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        String data = this.data.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_store_picture = (ImageView) convertView.findViewById(R.id.iv_store_picture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This runs on every bind, not only at inflation, so a reused row is given the image for
        // its current position.
        MyImageLoader.getLoaer(context).displayImage(data, viewHolder.iv_store_picture, MyImageLoader.userIcon(R.drawable.icar_logo));

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_store_picture;
    }

}
