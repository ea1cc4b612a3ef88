/*
 * Shows one nearby store and its bonus offer as a card. renderData copies a Store into the labels
 * and keeps it for the click handler. The click handler opens either the store's bonus screen or
 * its detail screen, then notifies the matching optional listener. updateGrabUI shows the grab
 * icon on the card.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.entry.Store;

/**
 * 附近门店红包的View
 */
public class NearByBonusView extends LinearLayout implements View.OnClickListener {

    public OnGetBonusListener getBonusListener;

    private Store store;

    private TextView storeName;

    private TextView storeAddress;

    private TextView distance;

    private LinearLayout addressLayout;

    private TextView bonusDescription;

    private TextView bonusPrice;

    private TextView bonusName;

    private TextView bonusReceived;

    private LinearLayout bonusLayout;

    private ImageView bonusGrabIcon;

    private ImageView rightArrow;

    private OnGrabBonusCallBack onGrabBonusCallBack;

    public NearByBonusView(Context context) {
        super(context);
        init(context);
    }

    public NearByBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NearByBonusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnGrabBonusCallBack(OnGrabBonusCallBack onGrabBonusCallBack) {
        this.onGrabBonusCallBack = onGrabBonusCallBack;
    }

    private void init(Context context) {
        // Inflating with a null parent and then calling addView adds the layout's root with
        // default LinearLayout params instead of the layout params declared on it in XML.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_near_by_bonus,
                null);
        storeName = (TextView) rootView.findViewById(R.id.store_name);
        storeAddress = (TextView) rootView.findViewById(R.id.store_address);
        distance = (TextView) rootView.findViewById(R.id.distance);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.address_layout);
        bonusDescription = (TextView) rootView.findViewById(R.id.bonus_description);
        bonusPrice = (TextView) rootView.findViewById(R.id.bonus_price);
        bonusName = (TextView) rootView.findViewById(R.id.bonus_name);
        bonusReceived = (TextView) rootView.findViewById(R.id.bonus_received);
        bonusLayout = (LinearLayout) rootView.findViewById(R.id.bonus_layout);
        bonusGrabIcon = (ImageView) rootView.findViewById(R.id.bonus_grab_icon);
        rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
        rightArrow.setOnClickListener(this);
        // These zero amounts stay on screen until renderData is given a store that has a bonus.
        bonusPrice.setText(getContext().getString(R.string.rmb, 0));
        bonusReceived.setText(getContext().getString(R.string.received_bonus, 0));
        addressLayout.setOnClickListener(this);
        storeName.setOnClickListener(this);
        bonusLayout.setOnClickListener(this);
        addView(rootView);
    }

    public void renderData(Store store) {
        // A null store is ignored, leaving the previous content and the previously saved store in
        // place.
        if (store != null) {
            this.store = store;
            storeName.setText(store.store_name);
            storeAddress.setText(store.store_address);
            // A non-blank distance must be whole-number text, since Integer.parseInt throws
            // NumberFormatException otherwise. "850" shows "850m" and "12000" shows ">10000m"; a
            // blank distance leaves the old text.
            if(!TextUtils.isEmpty(store.distance)&&!TextUtils.isEmpty(store.distance.trim())){
            	int dis=Integer.parseInt(store.distance);
            	distance.setText(dis>10000?">10000m":dis+"m");
            }
            bonusDescription.setText("仅限本店使用");
            // Without a bonus, the price, name and received count keep whatever they showed
            // before.
            if (store.bonus != null) {
                bonusPrice.setText(getContext().getString(R.string.rmb, store.bonus.bonus_price));
                bonusName.setText(store.bonus.bonus_name);
                bonusReceived.setText(getContext().getString(R.string.received_bonus,
                        store.bonus.drawed_num));
            }
        }
    }

    public void updateGrabUI() {
        bonusGrabIcon.setVisibility(View.VISIBLE);
        getRootView().setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // store is read in every case, so renderData must have received a non-null store before
        // the card is clicked.
        switch (v.getId()) {
            case R.id.bonus_layout:
                // Taps on the bonus area do nothing when the store has no bonus; getBonusListener
                // is told only after the bonus screen has been started.
                if(store.bonus != null){
                    getContext().startActivity(
                            StoreBounsActivity
                                    .actionView(getContext(), store.bonus.bonus_id));
                    if (getBonusListener != null) {
                        getBonusListener.getBonus();
                    }
                }
                break;
            // The name, the arrow and the address area all lead to the same store detail screen.
            case R.id.store_name:
            case R.id.right_arrow:
            case R.id.address_layout:
                getContext().startActivity(
                        StoreDetailActivity.actionView(getContext(), store.store_id));
                if (clickListener != null) {
                    clickListener.clickStore();
                }
                break;
        }
    }

    private OnStoreClickListener clickListener;

    public void setOnStoreClickListener(OnStoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnStoreClickListener {
        public void clickStore();
    }

    public interface OnGrabBonusCallBack {
        void onSuccess(String drawedPrice);
    }

    public void setOnGetBonusListener(OnGetBonusListener getBonusListener) {
        this.getBonusListener = getBonusListener;
    }

    public interface OnGetBonusListener {
        void getBonus();
    }

}
