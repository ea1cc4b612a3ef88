/*
 * Binds combo order entries into list rows showing the store, module, good name, status, list
 * price, paid price and module icon. Rows are recycled through a Holder stored as the view's tag,
 * so each call overwrites every field.
 */
package com.bridevio.icar.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.BestComboListData;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.RoundAngleImageView;

public class BestComboFragmentAdapter extends BaseListAdapter<BestComboListData.DataBean.Combo> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // Child views are looked up once per inflated row and cached in the holder tag, so
        // recycled rows skip the lookups.
        if(convertView==null){
           convertView=inflater.inflate(R.layout.item_bestcombo_fragment,null);
            holder=new Holder();
            holder.ivGoodPhoto= (RoundAngleImageView) convertView.findViewById(R.id.iv_good_photo);
            holder.tvActrulPay= (TextView) convertView.findViewById(R.id.tv_actrul_pay);
            holder.tvSoreName= (TextView) convertView.findViewById(R.id.tv_sore_name);
            holder.tvState= (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvModelName= (TextView) convertView.findViewById(R.id.tv_model_name);
            holder.tvGoodName= (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tvAllPrice= (TextView) convertView.findViewById(R.id.tv_all_price);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        BestComboListData.DataBean.Combo combo = data.get(position);
        // A null or empty store name becomes an empty string, so a recycled row does not keep the
        // previous store.
        holder.tvSoreName.setText(TextUtils.isEmpty(combo.store_name)?"":combo.store_name);
        holder.tvModelName.setText(combo.module_name);
        holder.tvAllPrice.setText("￥"+combo.order_price);
        // HTML font markup forces the label black while the amount keeps the view's own colour;
        // both prices are prefixed with the yuan sign.
        holder.tvActrulPay.setText(Html.fromHtml("<font color='#000000'>实付:</font>￥"+ combo.user_order_price));
        // The icon loads through the app image loader using the adapter's context.
        MyImageLoader.getLoaer(context).displayImage(combo.module_icon,holder.ivGoodPhoto);
        holder.tvState.setText(combo.user_order_status_format);
        holder.tvGoodName.setText(combo.good_name);
        return convertView;
    }


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class Holder{

        RoundAngleImageView ivGoodPhoto;
        TextView tvModelName,tvActrulPay,tvSoreName,tvState,tvGoodName,tvAllPrice;

    }
}
