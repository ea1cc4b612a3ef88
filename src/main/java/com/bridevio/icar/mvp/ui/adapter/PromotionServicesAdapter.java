/*
 * Fills each promotion-service row with its image, store name, distance, service name, joined
 * labels, commission and price, and shows an exclusive-channel badge when the model asks for it.
 * Three display options are fixed when the adapter is built: share-icon visibility, distance
 * visibility and the label line limit. These options apply the same way to every row.
 * BaseQuickAdapter calls convert for each row it binds, and convert reads only the model and these
 * three fields. The share icon is registered as a child click target, so taps reach whoever
 * listens on the adapter.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 功能描述:  PromotionServicesAdapter 推广服务item 适配器
 * 推广服务item 适配器
 */
public class PromotionServicesAdapter extends BaseQuickAdapter<PromotionServicesModel, PromotionServicesAdapter.ViewHolder> {
    private boolean isShowShare = false;//是否显示分享按钮
    private boolean isShowPromotionServicesDistance = false;//是否显示距离
    /**
     * Passed to setMaxLines on every bind, so changing it affects how many label lines a row can
     * show before the text is cut.
     */
    private int promotionServicesLabelMaxLines = 1;  //服务标签 最大行数

    /**
     * Uses the item_recycler_promotion_services layout and starts with no data. The three options
     * are copied into fields here and have no setters, so they hold for every row this adapter
     * instance binds.
     */
    public PromotionServicesAdapter(boolean isShowShare, boolean isShowPromotionServicesDistance, int promotionServicesLabelMaxLines) {
        super(R.layout.item_recycler_promotion_services, null);
        this.isShowShare = isShowShare;
        this.isShowPromotionServicesDistance = isShowPromotionServicesDistance;
        this.promotionServicesLabelMaxLines = promotionServicesLabelMaxLines;
    }

    /**
     * Runs each time a row is bound or rebound. Every visibility is set in both branches so that a
     * recycled holder never keeps a state left by the previous item.
     */
    @Override
    protected void convert(PromotionServicesAdapter.ViewHolder holder, PromotionServicesModel model) {

        //是否显示 专属渠道
        if (model.getService_vip() == 1){
            // Only a service_vip of exactly 1 shows the badge; 0 or any other value hides it.
            holder.mTvPromotionServicesExclusiveChannel.setVisibility(View.VISIBLE);
        }else {
            holder.mTvPromotionServicesExclusiveChannel.setVisibility(View.GONE);
        }

        //图片
        GlideImgManager.glideLoader(mContext
                , model.getService_img()
                , holder.mImgPromotionServices);

        //门店名称
        String storeName ;
        // TextUtils.isEmpty is true for both null and the empty string, so either case leaves the
        // store text blank instead of showing a lone separator.
        if (TextUtils.isEmpty(model.getSstore_name())){
            storeName = "";
        }else {
            // The dot prefix joins the store name onto the text shown before it, e.g. a store
            // named Central becomes " · Central".
            storeName =" · " + model.getSstore_name();
        }

        //距离
        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesDistance, NumberShowUtil.distanceShowText(model.getDistance()));

        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesStoreName, storeName);//门店名称
        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesName, model.getService_name());//服务名称
        String serviceLabelText = "";
        //标签 以 " | " 分隔
        if (Arith.hasList(model.getService_label_list())){
            // Labels are joined in list order, with " | " written after every label except the
            // last. For example, labels A, B, C give "A | B | C", and a single label gives just
            // "A". A list that Arith.hasList rejects leaves the text empty.
            for (int i = 0;i < model.getService_label_list().size();i++){
                serviceLabelText = serviceLabelText + model.getService_label_list().get(i).getLabel();
                if (i < model.getService_label_list().size() - 1){
                    serviceLabelText = serviceLabelText + " | ";
                }
            }
        }
        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesLabel, serviceLabelText);

        //佣金
        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesCommission, mContext.getString(R.string.rmb_symbol) + model.getCommission());

        //服务现价
        ViewSetTextUtils.setTextViewText(holder.mTvPromotionServicesPrice, model.getPrice());

        // Share and distance visibility come from the constructor flags, not from the model, so
        // all rows of one adapter agree on them.
        if (isShowShare){
            holder.mImgExtensionServicesShare.setVisibility(View.VISIBLE);
        }else {
            holder.mImgExtensionServicesShare.setVisibility(View.GONE);
        }

        if (isShowPromotionServicesDistance){
            holder.mLlPromotionServicesDistance.setVisibility(View.VISIBLE);
        }else {
            holder.mLlPromotionServicesDistance.setVisibility(View.GONE);
        }

        //标签最大行数 超出省略
        holder.mTvPromotionServicesLabel.setMaxLines(promotionServicesLabelMaxLines);
        // Combined with the max-lines limit, any text past the last allowed line is cut and ends
        // in an ellipsis. With a limit of 1, the joined labels stay on a single line.
        holder.mTvPromotionServicesLabel.setEllipsize(TextUtils.TruncateAt.END);


        // Share taps go to BaseQuickAdapter's item-child click listener, which receives this view
        // id and the row position.
        holder.addOnClickListener(R.id.img_extension_services_share);

    }

    public static class ViewHolder extends BaseViewHolder {
        //服务图片
        private ImageView mImgPromotionServices;
        //专属渠道
        private TextView mTvPromotionServicesExclusiveChannel;
        //距离
        private TextView mTvPromotionServicesDistance;
        private LinearLayout mLlPromotionServicesDistance;
        //门店名称
        private TextView mTvPromotionServicesStoreName;
        //服务名称
        private TextView mTvPromotionServicesName;
        //服务标签
        private TextView mTvPromotionServicesLabel;
        //服务佣金
        private TextView mTvPromotionServicesCommission;
        //服务价格
        private TextView mTvPromotionServicesPrice;
        //服务分享图标
        private ImageView mImgExtensionServicesShare;

        public ViewHolder(View view) {
            super(view);
            //服务图片
            mImgPromotionServices = (ImageView) view.findViewById(R.id.img_promotion_services);
            //专属渠道
            mTvPromotionServicesExclusiveChannel = (TextView) view.findViewById(R.id.tv_promotion_services_exclusive_channel);
            //距离
            mTvPromotionServicesDistance = view.findViewById(R.id.tv_promotion_services_distance);
            mLlPromotionServicesDistance = view.findViewById(R.id.ll_promotion_services_distance);
            //门店名称
            mTvPromotionServicesStoreName = (TextView) view.findViewById(R.id.tv_promotion_services_store_name);
            //服务名称
            mTvPromotionServicesName = (TextView) view.findViewById(R.id.tv_promotion_services_name);
            //服务标签
            mTvPromotionServicesLabel = (TextView) view.findViewById(R.id.tv_promotion_services_label);
            //服务佣金
            mTvPromotionServicesCommission = (TextView) view.findViewById(R.id.tv_promotion_services_commission);
            //服务价格
            mTvPromotionServicesPrice = (TextView) view.findViewById(R.id.tv_promotion_services_price);
            //服务分享
            mImgExtensionServicesShare = (ImageView) view.findViewById(R.id.img_extension_services_share);
        }
    }
}
