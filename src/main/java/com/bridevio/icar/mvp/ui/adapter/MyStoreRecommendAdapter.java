/*
 * Binds each StoreModel into a store-recommendation card in a RecyclerView, using
 * BaseQuickAdapter, whose convert fills one recycled row at a time. For each row, convert first
 * rebuilds the label chips. It then picks which of three goods panels to show and styles the
 * select control. Last, it fills in the name, distance, service count, price and images. Taps on
 * the nested cart list are passed back up as taps on the outer row, and an optional enter
 * animation slides rows in, keeping its progress in instance fields shared across all binds.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门店adapter
 */
public class MyStoreRecommendAdapter extends BaseQuickAdapter<StoreModel, MyStoreRecommendAdapter.ViewHolder> {

    //是否显示选择
    private boolean isShowSelect;

    /**
     * isShowSelect is fixed here, and no shown code changes it, so every row either shows or hides
     * the select controls. The null passed to super leaves the data to be supplied later, for
     * example through setNewData.
     */
    public MyStoreRecommendAdapter(boolean isShowSelect) {
        super(R.layout.item_recycler_my_store_recommend, null);
        this.isShowSelect = isShowSelect;
    }

    /**
     * Runs on every bind of a recycled holder, so each branch below sets both the shown and the
     * hidden state of a view; leaving one out would carry the previous row's state into this one.
     */
    @Override
    protected void convert(ViewHolder holder, StoreModel item) {

        //初始化标签
        setMyStoreRecommendGoodsLabel(holder, item);

        //显示视图样式
        showViewStyle(holder, item);

        //显示选择
        showSelece(holder);

        // ORing in the strike-through flag keeps the paint flags already set and is harmless to
        // repeat when the same holder is rebound.
        holder.mTvMyStoreRecommendGoodsOriginalPrice.setPaintFlags(holder.mTvMyStoreRecommendGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendName, item.getSstore_name());
        // Distance and monthly service count go through NumberShowUtil so their display text is
        // formatted in one shared place rather than here.
        ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendDistance, NumberShowUtil.distanceShowText(item.getDistance()));
        ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendServiceNumber, NumberShowUtil.monthServiceShowText(item.getMonth_service()));
        ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendGoodsName, item.getSpu_goods_name());
        // The price text is built from the "¥" prefix followed by the goods price.
        ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendGoodsPrice, "¥", item.getGoods_price());
        GlideImgManager.glideLoader(mContext, item.getDefault_image_url(), holder.mImgMyStoreRecommendGoods);

        // The activity tag image is shown only when its URL is non-empty; the GONE branch clears a
        // badge left over from an earlier row.
        if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
            holder.mImgMyStoreRecommendGoodsActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), holder.mImgMyStoreRecommendGoodsActivity);
        } else {
            holder.mImgMyStoreRecommendGoodsActivity.setVisibility(View.GONE);
        }

        // Goods that GoodsDiscountUtil reports as discounted show both the badge and the
        // struck-through original price; all other goods hide both.
        if (GoodsDiscountUtil.isGoodsDiscount(item)) {
            holder.mImgMyStoreRecommendGoodsDiscount.setVisibility(View.VISIBLE);
            holder.mTvMyStoreRecommendGoodsOriginalPrice.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvMyStoreRecommendGoodsOriginalPrice, "¥", item.getGoods_original_price());

            // Only a seckill value of exactly 1 gets the seckill icon; 0 or any other value falls
            // back to the discount icon.
            if (item.getGoods_is_seckill() == 1) {
                holder.mImgMyStoreRecommendGoodsDiscount.setImageResource(R.mipmap.icon_seckill);
            } else {
                holder.mImgMyStoreRecommendGoodsDiscount.setImageResource(R.mipmap.icon_discount);
            }
        } else {
            holder.mImgMyStoreRecommendGoodsDiscount.setVisibility(View.GONE);
            holder.mTvMyStoreRecommendGoodsOriginalPrice.setVisibility(View.GONE);
        }

        // Child clicks are registered on all three select containers, one per panel style, so the
        // child-click listener fires whichever panel is visible, and the view id tells it which
        // one was tapped.
        holder.addOnClickListener(R.id.ll_my_store_recommend_goods_select);
        holder.addOnClickListener(R.id.ll_my_store_recommend_goods_select_null);
        holder.addOnClickListener(R.id.ll_my_store_recommend_goods_select_car);
    }

    /**
     * 设置标签
     *
     * @param holder
     * @param item
     */
    private void setMyStoreRecommendGoodsLabel(ViewHolder holder, StoreModel item) {
        // Labels are collected in a fixed order (spot, pinkage, matching) and empty texts are
        // skipped, so a row gets zero to three chips.
        if (item != null) {
            List<String> labelList = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getIs_spot_text())) {
                labelList.add(item.getIs_spot_text());
            }
            if (!TextUtils.isEmpty(item.getIs_pinkage_text())) {
                labelList.add(item.getIs_pinkage_text());
            }
            if (!TextUtils.isEmpty(item.getIs_matching_text())) {
                labelList.add(item.getIs_matching_text());
            }

            // Clearing first is required because the FluidLayout belongs to a recycled holder;
            // without it, chips from earlier rows would pile up.
            holder.mFlMyStoreRecommendGoodsLabel.removeAllViews();
            holder.mFlMyStoreRecommendGoodsLabel.setGravity(Gravity.TOP);
            for (int i = 0; i < labelList.size(); i++) {
                TextView label = new TextView(mContext);
                ViewSetTextUtils.setTextViewText(label, labelList.get(i));
                label.setBackgroundResource(R.drawable.rectangle_width_wathet_06_line_radius_20dp);
                label.setTextColor(ContextCompat.getColor(mContext, R.color.wathet_06));
                // Sizes are given in dp and converted to pixels for the current screen. Each chip
                // gets 5dp left and right padding, 2dp top and bottom padding, 10sp text and,
                // below, a 3dp margin on every side.
                label.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                holder.mFlMyStoreRecommendGoodsLabel.addView(label, layoutParams);
            }
        }
    }

    /**
     * 显示视图样式
     */
    private void showViewStyle(ViewHolder helper, StoreModel item) {

        // Exactly one of three panels ends up visible. The cart panel shows when the item has a
        // shopping_car with a non-empty count; otherwise the goods panel shows when b2b_spec_id is
        // positive; otherwise the empty placeholder shows. The cart test comes first, so an item
        // with both a cart and a spec id shows the cart.
        if (item.getShopping_car() != null && !TextUtils.isEmpty(item.getShopping_car().getCount())) {
            helper.mLlMyStoreRecommendGoodsCar.setVisibility(View.VISIBLE);
            helper.mLlMyStoreRecommendGoods.setVisibility(View.GONE);
            helper.mRlMyStoreRecommendGoodsNull.setVisibility(View.GONE);

            // Counts up to 99 are shown in full and larger ones are capped, so a count of "7"
            // becomes "(7)" while "150" becomes "(99+)".
            if (IsNumber.StringToNumber(item.getShopping_car().getCount()) <= 99) {
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsCar, "(", item.getShopping_car().getCount(), ")");
            } else {
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsCar, "(99+)");
            }

            //初始化购物车商品
            LinearLayoutManager linearLayout_head = new LinearLayoutManager(mContext);
            linearLayout_head.setOrientation(LinearLayoutManager.HORIZONTAL);
            helper.mRvMyStoreRecommendGoodsCar.setLayoutManager(linearLayout_head);
            MyStoreCarAdapter myStoreCarAdapter = new MyStoreCarAdapter();
            helper.mRvMyStoreRecommendGoodsCar.setAdapter(myStoreCarAdapter);
            myStoreCarAdapter.setNewData(item.getShopping_car().getGoods_list());
            // A tap on any cart goods is reported as a tap on the whole outer row. The nested
            // position is ignored; the outer row view and its layout position minus the header
            // count are passed instead. Nothing happens unless an item click listener is set on
            // this adapter.
            myStoreCarAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(MyStoreRecommendAdapter.this, helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        } else if (item.getB2b_spec_id() > 0) {
            // A positive spec id with no cart count shows the single-goods panel and hides the
            // other two.
            helper.mLlMyStoreRecommendGoodsCar.setVisibility(View.GONE);
            helper.mLlMyStoreRecommendGoods.setVisibility(View.VISIBLE);
            helper.mRlMyStoreRecommendGoodsNull.setVisibility(View.GONE);
        } else {
            helper.mLlMyStoreRecommendGoodsCar.setVisibility(View.GONE);
            helper.mLlMyStoreRecommendGoods.setVisibility(View.GONE);
            helper.mRlMyStoreRecommendGoodsNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示选择
     */
    private void showSelece(ViewHolder helper) {
        // Each panel has its own select control, so all three are toggled and styled together;
        // only the one inside the visible panel can be seen.
        if (isShowSelect) {
            helper.mLlMyStoreRecommendGoodsSelect.setVisibility(View.VISIBLE);
            helper.mLlMyStoreRecommendGoodsSelectNull.setVisibility(View.VISIBLE);
            helper.mLlMyStoreRecommendGoodsSelectCar.setVisibility(View.VISIBLE);

            // The row at layout position 0 is shown as the default store, with the selected icon,
            // orange text and "已设默认". Every other row gets the unselected icon, gray text and
            // "设为默认".
            if (helper.getLayoutPosition() == 0) {
                helper.mImgMyStoreRecommendGoodsSelect.setImageResource(R.mipmap.icon_select);
                helper.mImgMyStoreRecommendGoodsSelectNull.setImageResource(R.mipmap.icon_select);
                helper.mImgMyStoreRecommendGoodsSelectCar.setImageResource(R.mipmap.icon_select);
                helper.mTvMyStoreRecommendGoodsSelect.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                helper.mTvMyStoreRecommendGoodsSelectNull.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                helper.mTvMyStoreRecommendGoodsSelectCar.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelect, "已设默认");
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelectNull, "已设默认");
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelectCar, "已设默认");
            } else {
                helper.mImgMyStoreRecommendGoodsSelect.setImageResource(R.mipmap.icon_not_select);
                helper.mImgMyStoreRecommendGoodsSelectNull.setImageResource(R.mipmap.icon_not_select);
                helper.mImgMyStoreRecommendGoodsSelectCar.setImageResource(R.mipmap.icon_not_select);
                helper.mTvMyStoreRecommendGoodsSelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                helper.mTvMyStoreRecommendGoodsSelectNull.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                helper.mTvMyStoreRecommendGoodsSelectCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelect, "设为默认");
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelectNull, "设为默认");
                ViewSetTextUtils.setTextViewText(helper.mTvMyStoreRecommendGoodsSelectCar, "设为默认");
            }
        } else {
            // With selection off, all three select controls are hidden, whatever the row position.
            helper.mLlMyStoreRecommendGoodsSelect.setVisibility(View.GONE);
            helper.mLlMyStoreRecommendGoodsSelectNull.setVisibility(View.GONE);
            helper.mLlMyStoreRecommendGoodsSelectCar.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgMyStoreRecommendDoor;
        private TextView mTvMyStoreRecommendName;
        private TextView mTvMyStoreRecommendDistance;
        private TextView mTvMyStoreRecommendServiceNumber;
        private ImageView mImgMyStoreRecommendGoods;
        private ImageView mImgMyStoreRecommendGoodsActivity;
        private TextView mTvMyStoreRecommendGoodsName;
        private ImageView mImgMyStoreRecommendGoodsDiscount;
        private TextView mTvMyStoreRecommendGoodsPrice;
        private TextView mTvMyStoreRecommendGoodsOriginalPrice;
        private FluidLayout mFlMyStoreRecommendGoodsLabel;//标签
        private LinearLayout mLlMyStoreRecommendGoods;//显示商品
        private LinearLayout mLlMyStoreRecommendGoodsSelect;//选择商品
        private TextView mTvMyStoreRecommendGoodsSelect;
        private ImageView mImgMyStoreRecommendGoodsSelect;
        private RelativeLayout mRlMyStoreRecommendGoodsNull;//未选择商品
        private LinearLayout mLlMyStoreRecommendGoodsSelectNull;
        private TextView mTvMyStoreRecommendGoodsSelectNull;
        private ImageView mImgMyStoreRecommendGoodsSelectNull;
        private LinearLayout mLlMyStoreRecommendGoodsCar;//购物车商品
        private TextView mTvMyStoreRecommendGoodsCar;
        private RecyclerView mRvMyStoreRecommendGoodsCar;
        private LinearLayout mLlMyStoreRecommendGoodsSelectCar;
        private TextView mTvMyStoreRecommendGoodsSelectCar;
        private ImageView mImgMyStoreRecommendGoodsSelectCar;
        private MyStoreCarAdapter mMyStoreCarAdapter;//购物车商品

        /**
         * Looks up every child view once, when the row is created, so each bind reads fields
         * instead of searching the view tree.
         */
        public ViewHolder(View view) {
            super(view);
            mImgMyStoreRecommendDoor = view.findViewById(R.id.img_my_store_recommend_door);
            mTvMyStoreRecommendName = view.findViewById(R.id.tv_my_store_recommend_name);
            mTvMyStoreRecommendDistance = view.findViewById(R.id.tv_my_store_recommend_distance);
            mTvMyStoreRecommendServiceNumber = view.findViewById(R.id.tv_my_store_recommend_service_number);
            mImgMyStoreRecommendGoods = view.findViewById(R.id.img_my_store_recommend_goods);
            mImgMyStoreRecommendGoodsActivity = view.findViewById(R.id.img_my_store_recommend_goods_activity);
            mTvMyStoreRecommendGoodsName = view.findViewById(R.id.tv_my_store_recommend_goods_name);
            mImgMyStoreRecommendGoodsDiscount = view.findViewById(R.id.img_my_store_recommend_goods_discount);
            mTvMyStoreRecommendGoodsPrice = view.findViewById(R.id.tv_my_store_recommend_goods_price);
            mTvMyStoreRecommendGoodsOriginalPrice = view.findViewById(R.id.tv_my_store_recommend_goods_original_price);
            mFlMyStoreRecommendGoodsLabel = view.findViewById(R.id.fl_my_store_recommend_goods_label);
            mLlMyStoreRecommendGoods = view.findViewById(R.id.ll_my_store_recommend_goods);
            mLlMyStoreRecommendGoodsSelect = view.findViewById(R.id.ll_my_store_recommend_goods_select);
            mTvMyStoreRecommendGoodsSelect = view.findViewById(R.id.tv_my_store_recommend_goods_select);
            mImgMyStoreRecommendGoodsSelect = view.findViewById(R.id.img_my_store_recommend_goods_select);
            mRlMyStoreRecommendGoodsNull = view.findViewById(R.id.rl_my_store_recommend_goods_null);
            mLlMyStoreRecommendGoodsSelectNull = view.findViewById(R.id.ll_my_store_recommend_goods_select_null);
            mTvMyStoreRecommendGoodsSelectNull = view.findViewById(R.id.tv_my_store_recommend_goods_select_null);
            mImgMyStoreRecommendGoodsSelectNull = view.findViewById(R.id.img_my_store_recommend_goods_select_null);
            mLlMyStoreRecommendGoodsCar = view.findViewById(R.id.ll_my_store_recommend_goods_car);
            mTvMyStoreRecommendGoodsCar = view.findViewById(R.id.tv_my_store_recommend_goods_car);
            mRvMyStoreRecommendGoodsCar = view.findViewById(R.id.rv_my_store_recommend_goods_car);
            mLlMyStoreRecommendGoodsSelectCar = view.findViewById(R.id.ll_my_store_recommend_goods_select_car);
            mTvMyStoreRecommendGoodsSelectCar = view.findViewById(R.id.tv_my_store_recommend_goods_select_car);
            mImgMyStoreRecommendGoodsSelectCar = view.findViewById(R.id.img_my_store_recommend_goods_select_car);
        }
    }

    //列表动画******************************************************************************

    private boolean isRunEnterAnimation = false;
    /**
     * Starts at -1 so the row at position 0 counts as new on the first bind. After that, only
     * positions above the highest one animated so far are animated, so scrolling back up does not
     * replay the entrance.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Becomes true when any enter animation ends and is never reset here, so rows bound after that
     * first animation finishes appear without animation.
     */
    private boolean animationsLocked = false;
    /**
     * When true, each row's start delay grows with its position, staggering the entrance.
     */
    private boolean delayEnterAnimation = true;

    public boolean isRunEnterAnimation() {
        return isRunEnterAnimation;
    }

    /**
     * The animation is off by default and must be turned on before rows are bound to take effect.
     */
    public void setRunEnterAnimation(boolean runEnterAnimation) {
        isRunEnterAnimation = runEnterAnimation;
    }

    /**
     * Overrides the bind entry point so the enter animation is applied to the item view before
     * BaseQuickAdapter's own bind runs convert.
     */
    @Override
    public void onBindViewHolder(MyStoreRecommendAdapter.ViewHolder holder, int position) {
        if (this.isRunEnterAnimation()) {
            this.runEnterAnimation(holder.itemView, position);
        }

        super.onBindViewHolder(holder, position);
    }

    private void runEnterAnimation(View view, int position) {
        if (this.animationsLocked)
            return;

        // For position 3, the row starts 400 px lower and fully transparent, waits 70 × 3 = 210
        // ms, then rises into place and fades in over 700 ms on a decelerating curve.
        if (position > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = position;
            view.setTranslationY(400);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(this.delayEnterAnimation ? 70 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(0.9f))
                    .setDuration(700)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener runs for every animation that ends, but only the first
                            // completion matters, since the flag only ever goes from false to
                            // true.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }
}
