/*
 * Lists the goods that can be swapped into a package. Each row shows the goods' name, its price
 * behind "￥", its image, and a selected marker only for goods whose isSelected() is true. Rows are
 * recycled without a holder.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ExtraValueMealGoodsData;
import com.bridevio.icar.util.MyImageLoader;

/**
 * 可更换的商品：图片、名称、价格，套餐当前选用的商品标为“已选”
 */
public class SelectGoodsAdapter extends BaseListAdapter<ExtraValueMealGoodsData.ListBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_goods, parent, false);
        }
        ExtraValueMealGoodsData.ListBean goods = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("￥" + goods.getPrice());
        // GONE rather than INVISIBLE frees the marker's space on rows that are not selected.
        convertView.findViewById(R.id.tv_selected).setVisibility(goods.isSelected() ? View.VISIBLE : View.GONE);
        // The image loads without a placeholder drawable.
        MyImageLoader.getLoaer(context).displayImage(goods.getGood_icon(), (ImageView) convertView.findViewById(R.id.iv_goods));
        return convertView;
    }
}
