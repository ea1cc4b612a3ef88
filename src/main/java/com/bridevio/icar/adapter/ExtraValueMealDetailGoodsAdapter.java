/*
 * Lists the goods of a package detail and reports taps on each row's change area to a listener.
 * Every call inflates a fresh row and ignores convertView, so each row gets its own click handler
 * that captures its position.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ExtraValueMealDetailData;
import com.bridevio.icar.util.MyImageLoader;

public class ExtraValueMealDetailGoodsAdapter extends BaseListAdapter<ExtraValueMealDetailData.GoodListBean> {

    private onChangeClickListener mListener;
    public void setListener(onChangeClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_extra_value_meal_detalil_goods, parent, false);
        ExtraValueMealDetailData.GoodListBean bean = data.get(position);
        TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
        ImageView iv_goods = view.findViewById(R.id.iv_goods);
        View rl_change = view.findViewById(R.id.rl_change);
        tv_goods_name.setText(bean.getGoods_name());
        MyImageLoader.getLoaer(context).displayImage(bean.getGood_icon(), iv_goods);
        // The listener is read when the tap happens, not when the row is bound. A null listener
        // just ignores taps, and a later setListener also applies to rows already shown.
        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.clickChange(position);
                }
            }
        });
        return view;
    }

    /**
     * Receives the list position of the row whose change area was tapped.
     */
    public interface onChangeClickListener{
        void clickChange(int position);
    }

}
