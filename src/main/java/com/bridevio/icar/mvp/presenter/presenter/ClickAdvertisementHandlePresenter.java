/*
 * Turns a tap on an advertisement into navigation. The click is first reported through
 * AdvertisementClickService with the ad type (or "advertisement" when the type is empty) and the
 * ad id. jump_type and jump_page then pick a native screen, a web page or a mini-program target.
 * Store ids are read from WechatStoreIdUtil at tap time, and page 5 goes through getH5Token
 * inherited from ShoppingMallSeckillPresenter.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.presenter.contact.ClickAdvertisementHandleContact;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.VeryChoosyActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferListActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.other.RichTextWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsListActivity;
import com.bridevio.icar.mvp.ui.service.AdvertisementClickService;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;

public class ClickAdvertisementHandlePresenter extends ShoppingMallSeckillPresenter implements ClickAdvertisementHandleContact.presenter {
    public ClickAdvertisementHandlePresenter(ClickAdvertisementHandleContact.view view) {
        super(view);
    }

    @Override
    public void clickAdvertisementHandle(Context context, AdvertisementModel advertisementModel) {
        // Null input ends silently, before any click is reported.
        if (context == null || advertisementModel == null) return;

        String advName = advertisementModel.getType();
        String advId = advertisementModel.getAd_id();
        // The click is reported for every non-null ad, including jump pages that have no case
        // below (such as 4) and so navigate nowhere.
        AdvertisementClickService.start(context, ObjectUtils.isEmpty(advName) ? "advertisement" : advName, advId);

        // jump_type 1 opens a native screen chosen by jump_page, 2 opens jump_html in the
        // rich-text web view, and any other value opens jump_html in the general web view.
        switch (advertisementModel.getJump_type()) {
            case 1:
                switch (advertisementModel.getJump_page()) {
                    case 1://商品详情
                        GoodsDetailsActivity.start(context, WechatStoreIdUtil.getSstoreId(), "agent", advertisementModel.getGoods_id(), advertisementModel.getJump_id(), "");
                        break;
                    case 2://服务项目详情
                        ServiceDetailsActivity.start(context, WechatStoreIdUtil.getSstoreId(), WechatStoreIdUtil.getWechatSstoreId(), advertisementModel.getJump_id() + "", "2", false);
                        break;
                    case 3://活动详情
                        // Activity details open through the mini-program helper, using the
                        // application context and both store ids converted to strings.
                        JumpMiniProgramUtil.jumpActivityDetail(context.getApplicationContext(), advertisementModel.getJump_id(), "", WechatStoreIdUtil.getSstoreId() + "", WechatStoreIdUtil.getWechatSstoreId() + "", "1", 1);
                        break;
                    case 5:
                        // Hands the jump id and jump_html to the inherited token step, which
                        // decides what opens.
                        getH5Token(advertisementModel.getJump_id(), advertisementModel.getJump_html());
                        break;
                    case 6:
                        VeryChoosyActivity.start(context);
                        break;
                    case 7://商城特权列表
                        SpecialOfferListActivity.start(context, WechatStoreIdUtil.getSstoreId());
                        break;
                    case 8://商品列表
                        GoodsListActivity.start(context, advertisementModel.getJump_id(), "");
                        break;
                    case 9://服务项目列表
                        // Both the first service category id and the jump id must be numeric
                        // strings. Integer.parseInt throws NumberFormatException for anything
                        // else, including null.
                        String serveId = advertisementModel.getJump_id();
                        ServiceListActivity.start(context, Integer.parseInt(advertisementModel.getFirst_service_cate_id()), Integer.parseInt(serveId), WechatStoreIdUtil.getSstoreId());
                        break;
                }
                break;
            case 2://H5
                RichTextWebViewActivity.start(context, "2", advertisementModel.getJump_html());
                break;
            default://跳转类型不分类
                CurrencyWebViewActivity.start(context, advertisementModel.getJump_html());
        }
    }
}
