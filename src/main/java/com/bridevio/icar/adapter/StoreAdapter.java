/*
 * Reuses LocalStoreAdapter's store row and adjusts it. The nearest mark and the hint are always
 * hidden. The bonus and coupon names are either hidden along with the line, or given tap handlers.
 * Each tap first tells the matching listener, if any, and then clicks discount_layout, so whatever
 * that view does on a click follows.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Store;

import java.util.List;

/**
 * The rows of the store lists: a store row as the nearby list shows it (without its "nearest"
 * marks), whose bonus and coupon names report their taps to the listeners before the store's
 * coupon centre opens; hideCoupon() leaves the bonus and coupon names out.
 */
public class StoreAdapter extends LocalStoreAdapter {

    public interface OnCouponClickListener {
        void clickCoupon();
    }

    public interface OnBounsListener {
        void clickBouns();
    }

    private OnCouponClickListener couponClickListener;
    private OnBounsListener bounsListener;
    /**
     * Once set by hideCoupon(), it stays on for the adapter's life; no method clears it.
     */
    private boolean hideCoupon;

    public StoreAdapter(Context ct, List<Store> list) {
        super(ct, list);
    }

    /**
     * Swaps the list without a redraw; the caller must call notifyDataSetChanged.
     */
    public void update(List<Store> list) {
        data = list;
    }

    public void hideCoupon() {
        hideCoupon = true;
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        couponClickListener = listener;
    }

    public void setOnBounsListener(OnBounsListener listener) {
        bounsListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Hidden on every row after the parent has built it, so the parent's own visibility for
        // these views never shows here.
        view.findViewById(R.id.iv_store_nearest).setVisibility(View.GONE);
        view.findViewById(R.id.tv_hint).setVisibility(View.GONE);
        final View discount = view.findViewById(R.id.discount_layout);
        if (hideCoupon) {
            view.findViewById(R.id.tv_bouns_name).setVisibility(View.GONE);
            view.findViewById(R.id.tv_coupon_name).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            // Returning here leaves these rows without the bonus and coupon tap handlers.
            return view;
        }
        view.findViewById(R.id.tv_bouns_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bounsListener != null) {
                    bounsListener.clickBouns();
                }
                // Clicking discount after the listener means the listener runs before the discount
                // area's own click action.
                discount.performClick();
            }
        });
        view.findViewById(R.id.tv_coupon_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponClickListener != null) {
                    couponClickListener.clickCoupon();
                }
                discount.performClick();
            }
        });
        return view;
    }
}
