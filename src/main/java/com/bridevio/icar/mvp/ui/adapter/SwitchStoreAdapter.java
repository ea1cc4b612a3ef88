/*
 * Binds StoreModel entries into rows of a store list and plays a slide-up entrance animation on
 * the rows. convert fills the logo, name, address and distance. It adds a service block with up to
 * two coupon labels, a price and a lottery icon when the store has a named service, and styles the
 * default-store button. Clicks on that button and on the service block go to the adapter's
 * child-click listener. onBindViewHolder starts the animation before normal binding, but only
 * after the caller turns it on through setRunEnterAnimation.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class SwitchStoreAdapter extends BaseQuickAdapter<StoreModel, SwitchStoreAdapter.ViewHolder> {
    /**
     * Fixed at construction; decides for every row whether the default-store button is visible at
     * all.
     */
    private boolean isShowDefault;

    public SwitchStoreAdapter(boolean isShowDefault) {
        // Starts with no data; rows appear once a list is set on the adapter.
        super(R.layout.item_recycler_switch_store, null);
        this.isShowDefault = isShowDefault;
    }

    @Override
    protected void convert(ViewHolder helper, StoreModel item) {

        GlideImgManager.glideLoader(mContext, item.getSstore_logo(), helper.imgSwitchStore);
        ViewSetTextUtils.setTextViewText(helper.tvSwitchStoreAddress, item.getSstore_address());
        ViewSetTextUtils.setTextViewText(helper.tvSwitchStoreName, item.getSstore_name());
        ViewSetTextUtils.setTextViewText(helper.tvDistance, NumberShowUtil.distanceShowText(item.getDistance()));
        // The distance text is written above in every case; isAuth only decides whether it is
        // shown.
        if (item.isAuth) {
            helper.tvDistance.setVisibility(View.VISIBLE);
        } else {
            helper.tvDistance.setVisibility(View.GONE);
        }
        // A null service name hides the spacer and the service area together, so the row collapses
        // to the store details only.
        if (item.service.service_name != null) {
            helper.mViewSpace.setVisibility(View.VISIBLE);
            helper.llServiceArea.setVisibility(View.VISIBLE);
            StoreModel.Service service = item.service;
            // Split example: "a,b,c" gives three parts, of which only the first two are shown
            // below; "a," gives just ["a"] because Java drops trailing empty parts.
            String[] couponText = service.bc_coupon.split(",");
            // Both coupon views are hidden first so a recycled row never keeps coupons shown for
            // an earlier store.
            helper.tvCoupon1.setVisibility(View.GONE);
            helper.tvCoupon2.setVisibility(View.GONE);
            if (couponText.length == 1) {
                String coupon1 = couponText[0];
                ViewSetTextUtils.setTextViewText(helper.tvCoupon1, coupon1);
                // An empty coupon string splits to a single empty part, so this check keeps the
                // label hidden in that case.
                if (ObjectUtils.isNotEmpty(coupon1))
                    helper.tvCoupon1.setVisibility(View.VISIBLE);
            } else if (couponText.length > 1) {
                String coupon1 = couponText[0];
                ViewSetTextUtils.setTextViewText(helper.tvCoupon1, coupon1);
                if (ObjectUtils.isNotEmpty(coupon1))
                    helper.tvCoupon1.setVisibility(View.VISIBLE);

                String coupon2 = couponText[1];
                ViewSetTextUtils.setTextViewText(helper.tvCoupon2, coupon2);
                if (ObjectUtils.isNotEmpty(coupon2))
                    helper.tvCoupon2.setVisibility(View.VISIBLE);
            }

            ViewSetTextUtils.setTextViewText(helper.tvServiceName, service.service_name);
            ViewSetTextUtils.setTextViewText(helper.tvShopPrice, "¥", service.shop_price);
            // The lottery icon appears only for the exact string "1"; null or any other value
            // hides it.
            if (service.icon_lottery != null && service.icon_lottery.equals("1")) {
                helper.iconLottery.setVisibility(View.VISIBLE);
            } else {
                helper.iconLottery.setVisibility(View.GONE);
            }
        } else {
            helper.mViewSpace.setVisibility(View.GONE);
            helper.llServiceArea.setVisibility(View.GONE);
        }

        // Only visibility depends on isShowDefault; the text and styling below are applied either
        // way.
        if (isShowDefault) {
            helper.tvSetdefault.setVisibility(View.VISIBLE);
        } else {
            helper.tvSetdefault.setVisibility(View.GONE);
        }

        // is_default equal to 1 gets the red "already default" look; any other value gets the gray
        // "set as default" look.
        if (item.is_default == 1) {
            helper.tvSetdefault.setText("已设默认");
            helper.tvSetdefault.setTextColor(mContext.getResources().getColor(R.color.red));
            helper.tvSetdefault.setBackgroundResource(R.drawable.rectangle_pink_no_line_radius2_20dp);
        } else {
            helper.tvSetdefault.setText("设为默认");
            helper.tvSetdefault.setTextColor(mContext.getResources().getColor(R.color.bg_gray_07));
            helper.tvSetdefault.setBackgroundResource(R.drawable.rectangle_gray_no_line_radius2_20dp);
        }
        // Registering these ids routes taps on the button and the service block to the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_setdefault);
        helper.addOnClickListener(R.id.ll_service_area);

    }


    /**
     * 列表项进场动画，首次动画结束后不再执行
     */
    private boolean isRunEnterAnimation = false;

    public boolean isRunEnterAnimation() {
        return isRunEnterAnimation;
    }

    /**
     * Must be set to true before rows bind for any animation to run; once an animation has
     * finished, animationsLocked stops all later ones regardless of this flag.
     */
    public void setRunEnterAnimation(boolean runEnterAnimation) {
        isRunEnterAnimation = runEnterAnimation;
    }

    @Override
    public void onBindViewHolder(SwitchStoreAdapter.ViewHolder holder, int position) {
        // The entrance animation is set up before the superclass binds the row's content.
        if (isRunEnterAnimation()) {
            runEnterAnimation(holder.itemView, position);
        }
        super.onBindViewHolder(holder, position);
    }


    /**
     * Highest position animated so far; starting at -1 lets position 0 qualify.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Turned on when an entrance animation ends, after which no row animates again, including rows
     * scrolled in later.
     */
    private boolean animationsLocked = false;
    /**
     * Only its initializer assigns it, so the staggered delay always applies.
     */
    private boolean delayEnterAnimation = true;

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) return;

        // Only positions beyond the highest already animated are animated, so scrolling back never
        // replays the effect.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(400);
            view.setAlpha(0.f);
            // The row starts 400 px low and transparent. After a 70 ms delay per position
            // (position 5 waits 350 ms) it rises and fades in over 700 ms with deceleration.
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 70 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(0.9f))
                    .setDuration(700)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first animation to finish locks all further entrance animations.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * Caches the row's child views once so convert does not search for them on every bind.
     */
    public static class ViewHolder extends BaseViewHolder {

        private View mViewSpace;
        private LinearLayout llMyStoreRecommendGoods;
        private ImageView imgSwitchStore;
        private TextView tvSwitchStoreName;
        private TextView tvSwitchStoreAddress;
        private TextView tvSetdefault;
        private TextView tvDistance;

        private LinearLayout llService;
        private TextView tvServiceName;
        private TextView tvShopPrice;

        private LinearLayout llServiceArea;
        private ImageView iconLottery;
        private TextView tvCoupon1;
        private TextView tvCoupon2;

        public ViewHolder(View view) {
            super(view);
            llMyStoreRecommendGoods = view.findViewById(R.id.ll_my_store_recommend_goods);
            imgSwitchStore = view.findViewById(R.id.img_switch_store);
            tvSwitchStoreName = view.findViewById(R.id.tv_switch_store_name);
            tvSwitchStoreAddress = view.findViewById(R.id.tv_switch_store_address);
            tvSetdefault = view.findViewById(R.id.tv_setdefault);
            tvDistance = view.findViewById(R.id.tv_distance);

            llService = view.findViewById(R.id.ll_service);
            tvServiceName = view.findViewById(R.id.tv_service_name);
            tvShopPrice = view.findViewById(R.id.tv_shop_price);

            llServiceArea = view.findViewById(R.id.ll_service_area);
            iconLottery = view.findViewById(R.id.icon_lottery);
            tvCoupon1 = view.findViewById(R.id.tv_coupon1);
            tvCoupon2 = view.findViewById(R.id.tv_coupon2);

            // The spacer is shown and hidden together with the service area in convert.
            mViewSpace = view.findViewById(R.id.mViewSpace);

        }
    }

    private void initView() {

    }
}
