/*
 * Shows each detail image URL of a special offer in its own row. convert passes GlideImgManager a
 * CustomViewTarget bound to the row's ImageView, with icon_default supplied twice. The target then
 * writes whatever drawable Glide delivers straight into that ImageView. Because the target is
 * typed to Object, a single load path can receive either a static BitmapDrawable or a GifDrawable.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bridevio.icar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;

public class SpecialOfferDetailsImgAdapter extends BaseQuickAdapter<String, SpecialOfferDetailsImgAdapter.ViewHolder> {

    public SpecialOfferDetailsImgAdapter() {
        super(R.layout.item_recycler_special_offer_img, null);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // The anonymous target holds the holder's ImageView, so the result lands in whichever view
        // this holder owns when Glide delivers it.
        GlideImgManager.glideLoader(mContext, item, helper.mImgSpecialOfferDetails, R.mipmap.icon_default, R.mipmap.icon_default, new CustomViewTarget<ImageView, Object>(helper.mImgSpecialOfferDetails) {
            // Loading, failure and clearing show the supplied placeholder or error drawable.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                helper.mImgSpecialOfferDetails.setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                helper.mImgSpecialOfferDetails.setImageDrawable(placeholder);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                helper.mImgSpecialOfferDetails.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                // Only BitmapDrawable and GifDrawable results are applied. Any other resource type
                // leaves the view showing whatever drawable it had before.
                if (resource instanceof BitmapDrawable) {
                    helper.mImgSpecialOfferDetails.setImageDrawable((BitmapDrawable) resource);
                } else if (resource instanceof GifDrawable) {
                    helper.mImgSpecialOfferDetails.setImageDrawable((GifDrawable) resource);
                }
            }
        });
    }

    /**
     * Caches the single detail ImageView for the row.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgSpecialOfferDetails;

        public ViewHolder(View view) {
            super(view);
            mImgSpecialOfferDetails = view.findViewById(R.id.img_special_offer_details);
        }
    }
}
