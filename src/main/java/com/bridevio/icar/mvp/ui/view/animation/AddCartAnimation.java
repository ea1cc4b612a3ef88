/*
 * Flies a copy of a product image along a curve from the product view's centre to the cart icon's
 * centre, shrinking it on the way, then removes the copy. The window positions of all three views
 * are read once at the start and converted into the parent's coordinates. These build a quadratic
 * Path, which a PathMeasure samples on every frame of an 800 ms ValueAnimator to move and scale
 * the copy.
 */
package com.bridevio.icar.mvp.ui.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 加入购物车动画：复制商品图，沿抛物线从商品图飞到购物车图标并缩小，结束后移除
 */
public class AddCartAnimation {

    /**
     * @param goodsView 提供图片与起点的控件
     * @param cartView  终点（购物车图标）
     * @param parent    动画所在的父布局
     * @param scale     飞出时相对 goodsView 的缩放比例，落到购物车时缩到其五分之一
     */
    public static void AddToCart(Context context, ImageView goodsView, ImageView cartView, final ViewGroup parent, final float scale) {
        // Returns without animating when any view is missing or when the product view has no image
        // to copy.
        if (goodsView == null || cartView == null || parent == null || goodsView.getDrawable() == null)
            return;
        int[] parentLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        goodsView.getLocationInWindow(startLocation);
        cartView.getLocationInWindow(endLocation);

        // Only translationX/Y move the copy, and those offsets are measured from the parent's
        // origin, so the copy is expected to be laid out at the parent's top-left corner.
        final ImageView flyView = new ImageView(context);
        // 复制一份图片，避免抢走原控件的 Drawable 回调
        Drawable.ConstantState state = goodsView.getDrawable().getConstantState();
        flyView.setImageDrawable(state != null ? state.newDrawable() : goodsView.getDrawable());
        // A view that is not laid out yet reports 0, so sizes are clamped to 1 pixel to keep a
        // valid layout size and defined centre offsets.
        final int width = Math.max(goodsView.getWidth(), 1);
        final int height = Math.max(goodsView.getHeight(), 1);
        parent.addView(flyView, new ViewGroup.LayoutParams(width, height));

        // 以父布局为坐标系，起点为商品图中心，终点为购物车中心，控制点取终点正上方起点高度处
        float startX = startLocation[0] - parentLocation[0] + width / 2f;
        float startY = startLocation[1] - parentLocation[1] + height / 2f;
        float endX = endLocation[0] - parentLocation[0] + cartView.getWidth() / 2f;
        float endY = endLocation[1] - parentLocation[1] + cartView.getHeight() / 2f;
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits directly above or below the end, at the start's height, so the
        // copy leaves horizontally and drops straight into the cart; e.g. start (100,500) and end
        // (600,50) give control (600,500).
        path.quadTo(endX, startY, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Turns the 0–1 fraction into a distance along the curve, and getPosTan writes
                // that position into point. Half the size is subtracted because translation places
                // the top-left corner, not the centre.
                pathMeasure.getPosTan(pathMeasure.getLength() * fraction, point, null);
                flyView.setTranslationX(point[0] - width / 2f);
                flyView.setTranslationY(point[1] - height / 2f);
                // Scale falls linearly from scale at fraction 0 to scale/5 at fraction 1; e.g.
                // with scale 1.0 it is 1 - 0.8*0.5 = 0.6 halfway.
                float s = scale - (scale - scale / 5) * fraction;
                flyView.setScaleX(s);
                flyView.setScaleY(s);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the copy when the animation ends keeps repeated taps from leaving old
                // copies in the parent.
                parent.removeView(flyView);
            }
        });
        animator.start();
    }
}
