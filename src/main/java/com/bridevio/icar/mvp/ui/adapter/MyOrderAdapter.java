/*
 * Renders each order as one list row. convert fills in the store name, the total amount and the
 * status text. It then picks the status colour and action button from the numeric order status,
 * and fills the item area in the style that showStyle picks. Last, it shows a logistics strip for
 * some statuses. showOnly fills the single-item block, and showRecyclerView fills a nested
 * horizontal list. Taps on the action button go through the base adapter's child-click mechanism.
 * Taps on nested items are passed on as taps on the whole row, and taps on the logistics strip
 * open LogisticsDetailsNewActivity.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExpressModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.bridevio.icar.mvp.data.bean.ServiceModel;
import com.bridevio.icar.mvp.ui.activity.order.LogisticsDetailsNewActivity;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的订单适配器
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderModel, MyOrderAdapter.ViewHolder> {

    //普通布局
    public MyOrderAdapter() {
        // No initial data is passed, so rows appear only once data is given to the base adapter.
        // Each row inflates item_recycler_my_order.
        super(R.layout.item_recycler_my_order, null);
    }

    /**
     * Looks up each view once, when the holder is created, so convert can use the fields directly
     * on every bind. Holders are reused for other orders, so convert must set every view it
     * changes.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ConstraintLayout mClMyOrderStore;
        private ImageView mImgMyOrderDoor;
        private TextView mTvMyOrderStoreName;
        private TextView mTvMyOrderStatic;

        private ConstraintLayout mClMyOrderGoodsAll;
        private RecyclerView mRvMyOrderGoods;
        private ConstraintLayout mClMyOrderGoods;
        private ImageView mImgMyOrderGoods;
        private ImageView mImgMyOrderGoodsActivity;
        private TextView mTvMyOrderGoodsName;
        private ConstraintLayout mClMyOrderGoodsPrice;
        private TextView mTvMyOrderGoodsPrice;
        private TextView mTvMyOrderGoodsOriginalPrice;
        private TextView mTvMyOrderGoodsCount;
        private ConstraintLayout mClMyOrderGoodsTotalPrice;
        private TextView mTvMyOrderGoodsAllCount;
        private TextView mTvMyOrderGoodsTotalPriceText;
        private TextView mTvMyOrderGoodsTotalPrice;
        private TextView mTvMyOrderButton;

        /**
         * Views of the logistics strip. It is shown only for some order statuses and only when
         * both of its texts are present.
         */
        private ConstraintLayout cl_my_order_express;
        private TextView tv_express_status;
        private TextView tv_express_detail;

        public ViewHolder(View view) {
            super(view);
            mClMyOrderStore = view.findViewById(R.id.cl_my_order_store);
            mImgMyOrderDoor = view.findViewById(R.id.img_my_order_door);
            mTvMyOrderStoreName = view.findViewById(R.id.tv_my_order_store_name);
            mTvMyOrderStatic = view.findViewById(R.id.tv_my_order_static);

            mClMyOrderGoodsAll = view.findViewById(R.id.cl_my_order_goods_all);
            mRvMyOrderGoods = view.findViewById(R.id.rv_my_order_goods);
            mClMyOrderGoods = view.findViewById(R.id.cl_my_order_goods);
            mImgMyOrderGoods = view.findViewById(R.id.img_my_order_goods);
            mImgMyOrderGoodsActivity = view.findViewById(R.id.img_my_order_goods_activity);
            mTvMyOrderGoodsName = view.findViewById(R.id.tv_my_order_goods_name);
            mClMyOrderGoodsPrice = view.findViewById(R.id.cl_my_order_goods_price);
            mTvMyOrderGoodsPrice = view.findViewById(R.id.tv_my_order_goods_price);
            mTvMyOrderGoodsOriginalPrice = view.findViewById(R.id.tv_my_order_goods_original_price);
            mTvMyOrderGoodsCount = view.findViewById(R.id.tv_my_order_goods_count);
            mClMyOrderGoodsTotalPrice = view.findViewById(R.id.cl_my_order_goods_total_price);
            mTvMyOrderGoodsAllCount = view.findViewById(R.id.tv_my_order_goods_all_count);
            mTvMyOrderGoodsTotalPriceText = view.findViewById(R.id.tv_my_order_goods_total_price_text);
            mTvMyOrderGoodsTotalPrice = view.findViewById(R.id.tv_my_order_goods_total_price);
            mTvMyOrderButton = view.findViewById(R.id.tv_my_order_button);

            cl_my_order_express = view.findViewById(R.id.cl_my_order_express);
            tv_express_status = view.findViewById(R.id.tv_express_status);
            tv_express_detail = view.findViewById(R.id.tv_express_detail);
        }
    }

    /**
     * Binds one order. Three steps run in order: the status sets the button and colour, showStyle
     * sets the item area, and the status again decides the logistics strip. Each case of both
     * switches sets the button visibility and both item views, so nothing from a previously bound
     * order is left over.
     */
    @Override
    protected void convert(ViewHolder holder, OrderModel model) {
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderStoreName, model.getSstore_name());
        // The amount is placed after the ¥ sign exactly as the model returns it, with no number
        // formatting.
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsTotalPrice, "¥" + model.getOrder_amount());
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderStatic, model.getOrder_status_trans());

        // Status 1 shows the "马上付款" button, and status 8 shows "确认收货". Status 3 shows "到店使用" only
        // for sstore_service orders. Statuses 1, 2, 3 and 8 colour the status text orange.
        // Statuses 5 and 7, and any other value, hide the button and use gray.
        switch (model.getOrder_status()) {
            case 1:
                holder.mTvMyOrderButton.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderButton, "马上付款");
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            case 2:
                holder.mTvMyOrderButton.setVisibility(View.GONE);
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            case 3:
                //仅门店服务订单显示到店使用按钮
                if (TextUtils.equals(model.getOrder_type(), "sstore_service")) {
                    holder.mTvMyOrderButton.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(holder.mTvMyOrderButton, "到店使用");
                } else {
                    holder.mTvMyOrderButton.setVisibility(View.GONE);
                }
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            case 5:
                holder.mTvMyOrderButton.setVisibility(View.GONE);
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                break;
            case 7:
                holder.mTvMyOrderButton.setVisibility(View.GONE);
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                break;
            case 8:
                holder.mTvMyOrderButton.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderButton, "确认收货");
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            default:
                holder.mTvMyOrderButton.setVisibility(View.GONE);
                holder.mTvMyOrderStatic.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
                break;
        }

        // Registers the button with the base adapter's child-click handling, so a tap reaches the
        // adapter's item-child click listener with this row's position. The button text changes
        // with the status, but the click id stays the same.
        holder.addOnClickListener(R.id.tv_my_order_button);

        // For example, two goods and one service give style 0. The nested list then shows three
        // entries, goods first, and the count reads "共2件商品，1次服务，". With neither list, style -1
        // hides both item views and clears the count.
        switch (showStyle(model.getGoods_list(), model.getService_list())) {
            case -1:
                holder.mClMyOrderGoods.setVisibility(View.GONE);
                holder.mRvMyOrderGoods.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "");
                break;
            case 0:
                //商品+服务，使用RecyclerView
                holder.mRvMyOrderGoods.setVisibility(View.VISIBLE);
                holder.mClMyOrderGoods.setVisibility(View.GONE);
                // A raw List is used so that GoodsModel and ServiceModel entries can share one
                // list. Goods are added before services, which fixes their order in the nested
                // list.
                List list = new ArrayList<>();
                list.addAll(model.getGoods_list());
                list.addAll(model.getService_list());
                showRecyclerView(holder, list);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "共" + model.getGoods_list().size() + "件商品，" +
                        model.getService_list().size() + "次服务，");
                break;
            case 1:
                //只有一个服务
                holder.mClMyOrderGoods.setVisibility(View.VISIBLE);
                holder.mRvMyOrderGoods.setVisibility(View.GONE);
                // showStyle returns 1 only when the goods list fails Arith.hasList and the service
                // list has exactly one entry, so get(0) always finds an element here.
                showOnly(holder, model.getService_list().get(0));
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "共" + model.getService_list().size() + "次服务，");
                break;
            case 2:
                //多个服务
                holder.mRvMyOrderGoods.setVisibility(View.VISIBLE);
                holder.mClMyOrderGoods.setVisibility(View.GONE);
                List serviceList = new ArrayList<>();
                serviceList.addAll(model.getService_list());
                showRecyclerView(holder, serviceList);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "共" + model.getService_list().size() + "次服务，");
                break;
            case 3:
                //只有一个商品
                holder.mClMyOrderGoods.setVisibility(View.VISIBLE);
                holder.mRvMyOrderGoods.setVisibility(View.GONE);
                // Style 3 means exactly one goods entry and no accepted service list, so get(0) is
                // the only goods entry.
                showOnly(holder, model.getGoods_list().get(0));
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "共" + model.getGoods_list().size() + "件商品，");
                break;
            case 4:
                //多个商品
                holder.mRvMyOrderGoods.setVisibility(View.VISIBLE);
                holder.mClMyOrderGoods.setVisibility(View.GONE);
                List goodsList = new ArrayList<>();
                goodsList.addAll(model.getGoods_list());
                showRecyclerView(holder, goodsList);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "共" + model.getGoods_list().size() + "件商品，");
                break;
            // showStyle only returns values from -1 to 4, so this branch does the same as the -1
            // case.
            default:
                holder.mClMyOrderGoods.setVisibility(View.GONE);
                holder.mRvMyOrderGoods.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsAllCount, "");
                break;
        }

        //整个订单的物流
        int orderStatusForExpress = model.getOrder_status();
        // Logistics appear only for status 3 or 8, and only when express is non-null and both its
        // status and detail strings are non-empty. Every other path hides the strip and clears
        // both texts, so a reused holder never shows an earlier order's tracking.
        if (orderStatusForExpress == 3 || orderStatusForExpress == 8) {
            ExpressModel express = model.getExpress();
            if (express != null) {
                String status = express.getStatus();
                String detail = express.getDetail();
                if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(detail)) {
                    holder.cl_my_order_express.setVisibility(View.VISIBLE);
                    holder.tv_express_status.setText(status);
                    holder.tv_express_detail.setText(detail);
                } else {
                    holder.cl_my_order_express.setVisibility(View.GONE);
                    holder.tv_express_status.setText("");
                    holder.tv_express_detail.setText("");
                }
            } else {
                holder.cl_my_order_express.setVisibility(View.GONE);
                holder.tv_express_status.setText("");
                holder.tv_express_detail.setText("");
            }
            // The listener captures this bind's express object. When express is null, or its
            // mall_order_id is empty, a tap does nothing.
            holder.cl_my_order_express.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (express != null) {
                        String mall_order_id = express.getMall_order_id();
                        if (mall_order_id != null && !TextUtils.isEmpty(mall_order_id)) {
                            LogisticsDetailsNewActivity.start(mContext, mall_order_id);
                        }
                    }
                }
            });
        } else {
            holder.cl_my_order_express.setVisibility(View.GONE);
            holder.tv_express_status.setText("");
            holder.tv_express_detail.setText("");
        }
    }

    //显示类型
    private int showStyle(List<GoodsModel> goodsModels, List<ServiceModel> serviceModels) {
        if (Arith.hasList(goodsModels) && Arith.hasList(serviceModels)) {
            //商品+服务，使用RecyclerView
            return 0;
        } else if (!Arith.hasList(goodsModels) && Arith.hasList(serviceModels)) {
            if (serviceModels.size() == 1) {
                //只有一个服务
                return 1;
            } else {
                //多个服务
                return 2;
            }
        } else if (Arith.hasList(goodsModels) && !Arith.hasList(serviceModels)) {
            if (goodsModels.size() == 1) {
                //只有一个商品
                return 3;
            } else {
                //多个商品
                return 4;
            }

        } else {
            return -1;
        }
    }

    /**
     * 多个商品或者服务或者多个商品+服务
     */
    private void showRecyclerView(ViewHolder helper, List lists) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        helper.mRvMyOrderGoods.setLayoutManager(linearLayoutManager);
        OrderGoodsAdapter serviceItemAdapter = new OrderGoodsAdapter();
        helper.mRvMyOrderGoods.setAdapter(serviceItemAdapter);
        // A tap on any nested entry goes to this adapter's own item-click listener as a tap on the
        // outer row. The position passed is the row's layout position minus the header count; the
        // nested position is not passed on.
        serviceItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(MyOrderAdapter.this, helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        serviceItemAdapter.setNewData(lists);
    }

    /**
     * Fills the single-item block from either a GoodsModel or a ServiceModel. The text fields
     * start empty, so any other model type gets a blank name next to the ¥ and x prefixes, and the
     * original price is hidden. Only goods set activityImg, so a service row always hides the
     * activity badge.
     */
    private void showOnly(ViewHolder holder, BaseModel baseModel) {
        String img = "";
        String activityImg = "";
        String nameText = "";
        String priceText = "";
        String countText = "";

        if (baseModel instanceof GoodsModel) {
            GoodsModel goodsModel = (GoodsModel) baseModel;
            img = goodsModel.getGoods_img_url();
            activityImg = goodsModel.getActivity_tag_img();
            nameText = goodsModel.getGoods_name();
            priceText = goodsModel.getGoods_price();
            countText = goodsModel.getGoods_count() + "";

            GlideImgManager.glideLoader(mContext, img, holder.mImgMyOrderGoods);
            // When GoodsDiscountUtil.isGoodsDiscount accepts the goods, the original price is
            // shown next to the current price with a strike-through.
            if (GoodsDiscountUtil.isGoodsDiscount(goodsModel)) {
                /////商品是否是折扣商品,显示原价//////////
                holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.VISIBLE);
                //添加中划线
                holder.mTvMyOrderGoodsOriginalPrice.getPaint().setFlags(holder.mTvMyOrderGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsOriginalPrice, "¥" + goodsModel.getGoods_original_price());

            } else {
                holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.GONE);
            }
        } else if (baseModel instanceof ServiceModel) {
            ServiceModel serviceModel = (ServiceModel) baseModel;
            img = serviceModel.getService_img();
            nameText = serviceModel.getService_name();
            priceText = serviceModel.getService_price();
            countText = serviceModel.getService_count() + "";
            GlideImgManager.glideLoader(mContext, img, holder.mImgMyOrderGoods, R.mipmap.icon_order_service_default, R.mipmap.icon_order_service_default);
            //原价
            if (!TextUtils.isEmpty(serviceModel.getService_origin_price())) {
                ////比较现价和原价//////////
                if (!TextUtils.isEmpty(serviceModel.getService_price()) && Double.parseDouble(serviceModel.getService_price()) >= Double.parseDouble(serviceModel.getService_origin_price())) {
                    holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.GONE);
                } else {
                    holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.VISIBLE);
                    //添加中划线
                    holder.mTvMyOrderGoodsOriginalPrice.getPaint().setFlags(holder.mTvMyOrderGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsOriginalPrice, "¥" + serviceModel.getService_origin_price());
                }
            } else {
                holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.GONE);
            }
        } else {
            holder.mTvMyOrderGoodsOriginalPrice.setVisibility(View.GONE);
        }

        //活动
        if (!TextUtils.isEmpty(activityImg)) {
            holder.mImgMyOrderGoodsActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, activityImg, holder.mImgMyOrderGoodsActivity);
        } else {
            holder.mImgMyOrderGoodsActivity.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsName, nameText);
        // The ¥ and x prefixes are passed to ViewSetTextUtils as separate arguments from the price
        // and count values.
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsPrice, "¥", priceText);
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderGoodsCount, "x", countText);
    }

}
