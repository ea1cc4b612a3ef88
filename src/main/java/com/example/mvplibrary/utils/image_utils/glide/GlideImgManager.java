/*
 * Static wrappers around Glide that load a URL or a resource into an ImageView. Options cover
 * placeholder and error images, a listener or custom target, and circle or rounded-corner
 * transforms. Overloads without image ids pass the default image to the fuller overloads. The URL
 * loads build their options in the shared options helper, except the translucent loader, which
 * sets its own, and the drawable loader, which sets none.
 */
package com.example.mvplibrary.utils.image_utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.mvplibrary.R;

/**
 * Glide图片加载
 */
public class GlideImgManager {

    /**
     * glideLoaderOther的变换类型：圆形裁剪
     */
    public static final int CIRCLE_CROP = 1;

    /**
     * 加载中、加载失败显示默认图
     */
    public static void glideLoader(Context context, String url, ImageView imageView) {
        // The same default image serves as both the loading placeholder and the failure image.
        glideLoader(context, url, imageView, R.mipmap.icon_default, R.mipmap.icon_default);
    }

    public static void glideLoader(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        // Glide.with(context) ties the request to that context's lifecycle, so an Activity context
        // stops the load when it is destroyed.
        Glide.with(context).load(url).apply(options(placeholderId, errorId)).into(imageView);
    }

    public static void glideLoader(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        glideLoader(context, url, imageView, R.mipmap.icon_default, R.mipmap.icon_default, listener);
    }

    public static void glideLoader(Context context, String url, ImageView imageView, int placeholderId, int errorId, RequestListener<Drawable> listener) {
        // By the RequestListener contract, returning true from the listener stops Glide from
        // setting the result on the view itself.
        Glide.with(context).load(url).apply(options(placeholderId, errorId)).listener(listener).into(imageView);
    }

    /**
     * 结果交给target处理，imageView只用来取Glide的生命周期
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void glideLoader(Context context, String url, ImageView imageView, int placeholderId, int errorId, Target<?> target) {
        // The raw cast lets a Target of any resource type through; since load(url) without
        // asBitmap produces a Drawable, the target has to accept Drawable resources.
        Glide.with(context).load(url).apply(options(placeholderId, errorId)).into((Target) target);
    }

    /**
     * 加载中显示透明图（如角标），加载失败不显示
     */
    public static void glideLoaderDefaultTranslucent(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.icon_translucent)).into(imageView);
    }

    /**
     * @param type 变换类型，如CIRCLE_CROP
     */
    public static void glideLoaderOther(Context context, String url, ImageView imageView, int type) {
        // Passes a radius of 0, so only CIRCLE_CROP changes the image; any other type loads it
        // untransformed.
        glideLoaderOther(context, url, imageView, R.mipmap.icon_default, R.mipmap.icon_default, type, 0);
    }

    /**
     * @param type   变换类型：CIRCLE_CROP为圆形，否则radius大于0时为圆角
     * @param radius 圆角半径（px）
     */
    public static void glideLoaderOther(Context context, String url, ImageView imageView, int placeholderId, int errorId, int type, int radius) {
        RequestOptions options = options(placeholderId, errorId);
        // circleCrop takes precedence, so with CIRCLE_CROP the radius is ignored.
        if (type == CIRCLE_CROP) {
            options = options.circleCrop();
        } else if (radius > 0) {
            // The radius is in pixels; for example, 20 rounds each corner with a 20px radius.
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void glideLoaderDrawable(Context context, int resourceId, ImageView imageView) {
        // No placeholder or error image is set for resource loads.
        Glide.with(context).load(resourceId).into(imageView);
    }

    private static RequestOptions options(int placeholderId, int errorId) {
        return new RequestOptions().placeholder(placeholderId).error(errorId);
    }
}
