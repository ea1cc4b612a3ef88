/*
 * Shows one store service package and lets a logged-in user start buying it. The store id, package
 * id and join_type come in through the intent built by start, and loadData sends them to the
 * presenter. getServicePackageDetailSuccess fills the banner, name, prices, stock, limit,
 * validity, store name, service lines, introduction and notice, then sets the buy button from the
 * activity status. Tapping buy while logged in asks the presenter whether the package can be
 * bought. On success a one-item JSON goods array is built and the order confirm page is opened; on
 * failure the message is toasted.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.SpecialOfferDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.SpecialOfferDetailsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.SpecialOfferDetailsImgAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 特惠详情: one service package of a store, and its purchase (goes on to
 * ActivityOrderConfirmActivity).
 */
public class SpecialOfferDetailsActivity extends BaseActivity<SpecialOfferDetailsContact.presenter> implements SpecialOfferDetailsContact.view {
    /**
     * Store id from the intent, falling back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA when the
     * extra is missing. It is sent as a string in the detail request and as an int to the order
     * page.
     */
    private int sstore_id;
    /**
     * Starts empty, but initView overwrites it with the intent extra, which getStringExtra returns
     * as null when absent.
     */
    private String package_id = "";
    /**
     * 0: store list / home, 1: distribution, 2: buy again; passed on to the detail request.
     */
    private String join_type = "";
    /**
     * The view fields below are bound once in initView and filled only by
     * getServicePackageDetailSuccess.
     */
    private ImageView mImgSpecialOfferDetailsBanner;
    private TextView mTvSpecialOfferDetailsName;
    private TextView mTvSpecialOfferDetailsPrice;
    private TextView mTvSpecialOfferDetailsOriginalPrice;
    private TextView mTvSpecialOfferDetailsStock;
    private TextView mTvSpecialOfferDetailsLimit;
    private TextView mTvSpecialOfferDetailsValidity;
    private TextView mTvSpecialOfferDetailsStoreName;
    private LinearLayout mLlSpecialOfferDetailsService;
    private TextView mTvSpecialOfferDetailsIntroduce;
    private LinearLayout mLlSpecialOfferDetailsNotice;
    private TextView mTvSpecialOfferDetailsNotice;
    private TextView mTvSpecialOfferDetailsBuy;
    /**
     * One adapter per image list, so introduction and notice images are replaced independently of
     * each other.
     */
    private SpecialOfferDetailsImgAdapter mIntroduceImgAdapter;
    private SpecialOfferDetailsImgAdapter mNoticeImgAdapter;

    /**
     * The page opens only when FastClick.isFastClick() returns true; on false the call does
     * nothing.
     */
    public static void start(Context context, int sstore_id, String package_id, String join_type) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SpecialOfferDetailsActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("package_id", package_id);
            intent.putExtra("join_type", join_type);
            context.startActivity(intent);
        }
    }

    @Override
    public SpecialOfferDetailsContact.presenter initPresenter() {
        return new SpecialOfferDetailsPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "特惠详情";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_special_offer_details;
    }

    @Override
    protected void initView() {
        // The extra keys read here must match those written in start, or the defaults are used
        // instead.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        package_id = getIntent().getStringExtra("package_id");
        join_type = getIntent().getStringExtra("join_type");
        mImgSpecialOfferDetailsBanner = findViewById(R.id.img_special_offer_details_banner);
        mTvSpecialOfferDetailsName = findViewById(R.id.tv_special_offer_details_name);
        mTvSpecialOfferDetailsPrice = findViewById(R.id.tv_special_offer_details_price);
        mTvSpecialOfferDetailsOriginalPrice = findViewById(R.id.tv_special_offer_details_original_price);
        // ORs the strike-through flag into the existing paint flags, so the original price is
        // crossed out without clearing flags already set.
        mTvSpecialOfferDetailsOriginalPrice.getPaint().setFlags(mTvSpecialOfferDetailsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvSpecialOfferDetailsStock = findViewById(R.id.tv_special_offer_details_stock);
        mTvSpecialOfferDetailsLimit = findViewById(R.id.tv_special_offer_details_limit);
        mTvSpecialOfferDetailsValidity = findViewById(R.id.tv_special_offer_details_validity);
        mTvSpecialOfferDetailsStoreName = findViewById(R.id.tv_special_offer_details_store_name);
        mLlSpecialOfferDetailsService = findViewById(R.id.ll_special_offer_details_service);
        mTvSpecialOfferDetailsIntroduce = findViewById(R.id.tv_special_offer_details_introduce);
        mLlSpecialOfferDetailsNotice = findViewById(R.id.ll_special_offer_details_notice);
        mTvSpecialOfferDetailsNotice = findViewById(R.id.tv_special_offer_details_notice);
        mTvSpecialOfferDetailsBuy = findViewById(R.id.tv_special_offer_details_buy);
        // The activity itself handles the click, which is routed through onClick by view id.
        mTvSpecialOfferDetailsBuy.setOnClickListener(this);
        mIntroduceImgAdapter = initImgList(R.id.rv_special_offer_details_introduce);
        mNoticeImgAdapter = initImgList(R.id.rv_special_offer_details_notice);
    }

    /**
     * Binds a RecyclerView by id with a vertical LinearLayoutManager and a new adapter, and
     * returns the adapter so each detail load can swap its data.
     */
    private SpecialOfferDetailsImgAdapter initImgList(int recyclerViewId) {
        RecyclerView recyclerView = findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list does not take part in a parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        SpecialOfferDetailsImgAdapter adapter = new SpecialOfferDetailsImgAdapter();
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        // sstore_id becomes a string by concatenation, e.g. 12 becomes "12"; package_id and
        // join_type pass as read from the intent.
        presenter.getServicePackageDetail(sstore_id + "", package_id, join_type);
    }

    @Override
    public void getServicePackageDetailSuccess(SpecialOfferDetailsModel model) {
        // A null model leaves every view as it was, including the buy button.
        if (model == null) {
            return;
        }
        GlideImgManager.glideLoader(mContext, model.getBanner(), mImgSpecialOfferDetailsBanner);
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsName, model.getPackage_name());
        // Prices and service lines come from the nested content object; when it is null those
        // views keep whatever they showed before.
        if (model.getContent() != null) {
            ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsPrice, "¥", model.getContent().getPrice());
            ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsOriginalPrice, "¥", model.getContent().getOrgin_price());
            setService(model.getContent().getService());
        }
        // The stock line is visible only when stock_display is 1, though its text is set either
        // way.
        mTvSpecialOfferDetailsStock.setVisibility(model.getStock_display() == 1 ? View.VISIBLE : View.GONE);
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsStock, "剩余：", model.getRemaining_quantity());
        // The limit line appears only for a positive limit: 2 fills the purchase_limit format with
        // 2, while 0 or less hides the line.
        if (model.getLimited() > 0) {
            mTvSpecialOfferDetailsLimit.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsLimit, String.format(getString(R.string.purchase_limit), model.getLimited()));
        } else {
            mTvSpecialOfferDetailsLimit.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsValidity, "有 效 期：", model.getValidity_time());
        // Without a store object, the store name view is left untouched.
        if (model.getStore() != null) {
            ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsStoreName, model.getStore().getSstore_name());
        }
        // Images replace the text where the package has them.
        setTextOrImg(mTvSpecialOfferDetailsIntroduce, mIntroduceImgAdapter, model.getIntroduce(), model.getIntroduce_img());
        // Notice visibility depends only on is_notice_show; the text or images below are filled
        // even when the section is hidden.
        mLlSpecialOfferDetailsNotice.setVisibility(model.getIs_notice_show() == 1 ? View.VISIBLE : View.GONE);
        setTextOrImg(mTvSpecialOfferDetailsNotice, mNoticeImgAdapter, model.getNotice(), model.getNotice_img());
        // The button is set last, from the activity status alone.
        setBuyButton(model.getActivity_status());
    }

    /**
     * Rebuilds the service lines as plain TextViews, one per entry; name "A" with number 3 shows
     * "A  x3".
     */
    private void setService(List<SpecialOfferDetailsModel.SpecialOfferDetailsServiceModel> serviceList) {
        // Old rows are removed first so a repeated load does not stack duplicates; when
        // Arith.hasList is false the section stays empty.
        mLlSpecialOfferDetailsService.removeAllViews();
        if (Arith.hasList(serviceList)) {
            for (SpecialOfferDetailsModel.SpecialOfferDetailsServiceModel service : serviceList) {
                TextView textView = new TextView(mContext);
                ViewSetTextUtils.setTextViewText(textView, service.getName() + "  x" + service.getNumber());
                mLlSpecialOfferDetailsService.addView(textView);
            }
        }
    }

    /**
     * Shows either the images or the text, never both. With images the text view is hidden.
     * Without them the text is shown and the adapter receives null in place of images, so earlier
     * images do not linger.
     */
    private void setTextOrImg(TextView textView, SpecialOfferDetailsImgAdapter adapter, String text, List<String> imgList) {
        if (Arith.hasList(imgList)) {
            textView.setVisibility(View.GONE);
            adapter.setNewData(imgList);
        } else {
            textView.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(textView, text);
            adapter.setNewData(null);
        }
    }

    /**
     * 活动状态 1预热中、2进行中 6已售完 -1未开始 -2已结束 -3不存在: only 2 can be bought.
     */
    private void setBuyButton(int activityStatus) {
        String text;
        // Any status not listed, including -3, falls to the default label.
        switch (activityStatus) {
            case 2:
                text = "立即购买";
                break;
            case 1:
                text = "活动预热中";
                break;
            case 6:
                text = "已售完";
                break;
            case -1:
                text = "活动未开始";
                break;
            case -2:
                text = "活动已结束";
                break;
            default:
                text = "活动不存在";
                break;
        }
        ViewSetTextUtils.setTextViewText(mTvSpecialOfferDetailsBuy, text);
        // Only status 2 enables the button, so a disabled button never reaches the purchase path
        // in onClick.
        mTvSpecialOfferDetailsBuy.setEnabled(activityStatus == 2);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through with no action.
        switch (v.getId()) {
            case R.id.tv_special_offer_details_buy:
                // The purchase check is sent only when LogoutHelper.isLogin is true; otherwise
                // this branch does nothing here.
                if (LogoutHelper.isLogin(mContext)) {
                    showLoadingDialog();
                    presenter.checkServicePackageCanPurchase(package_id);
                }
                break;
        }
    }

    @Override
    public void checkServicePackageCanPurchaseSuccess() {
        // The order confirm page reads goods_id of the first element as the package id.
        JSONArray jsonArray = new JSONArray();
        // Builds one entry with the service-package goods type, this page's package_id as goods_id
        // and quantity 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_type", ActivityOrderConfirmActivity.GOODS_TYPE_SERVICE_PACKAGE);
            jsonObject.put("goods_id", package_id);
            jsonObject.put("quantity", 1);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order page receives the array as a JSON string, the int store id and the same goods
        // type constant.
        ActivityOrderConfirmActivity.start(mContext, jsonArray.toString(), sstore_id, ActivityOrderConfirmActivity.GOODS_TYPE_SERVICE_PACKAGE);
    }

    @Override
    public void checkServicePackageCanPurchaseFail(String message) {
        // The presenter's failure message is shown unchanged.
        T.showShort(message);
    }

    @Override
    public void unLogin() {
        // Opens the login page on top; this page is not finished and stays underneath.
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Supplies no broadcast receiver to the base class; initIntentFilter below likewise
        // returns null.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
