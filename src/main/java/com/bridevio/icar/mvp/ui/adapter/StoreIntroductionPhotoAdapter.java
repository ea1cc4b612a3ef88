/*
 * Loads each photo URL into the iv_icon view of an item_photos row through GlideImgManager. The
 * context comes from the row's own view rather than a stored adapter context.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;

public class StoreIntroductionPhotoAdapter extends BaseQuickAdapter<String, StoreIntroductionPhotoAdapter.ViewHolder> {

    public StoreIntroductionPhotoAdapter() {
        // Built with only the layout id; the photo list is supplied to the adapter separately.
        super(R.layout.item_photos);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        GlideImgManager.glideLoader(helper.itemView.getContext(), item, helper.ivIcon);
    }

    /**
     * Looks up iv_icon once when the holder is created.
     */
    public class ViewHolder extends BaseViewHolder {

        private ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
        }
    }
}
