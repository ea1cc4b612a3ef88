/*
 * Fills each payment-option row with the option's name and an icon fetched from its pay_icon value
 * through MyImageLoader. Child views are found once per new row and reused afterwards through the
 * ViewHolder kept in the tag.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

/**
 * 支付方式适配器
 */
public class PayModeAdapter extends MyAdapter<PayMode> {

    public PayModeAdapter(Context ct, List<PayMode> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        PayMode data = this.data.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_mode, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_pay_mode = (TextView) convertView.findViewById(R.id.tv_pay_mode);
            viewHolder.iv_pay_mode = (ImageView) convertView.findViewById(R.id.iv_pay_mode);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_pay_mode.setText(data.pay_name);
        // The loader is obtained for this adapter's context on every bind, with options built from
        // the safety_payment drawable, so a recycled row is always pointed at the current item's
        // icon.
        MyImageLoader.getLoaer(context).displayImage(data.pay_icon,viewHolder.iv_pay_mode,MyImageLoader.userIcon(R.drawable.safety_payment));

        return convertView;
    }

    private class ViewHolder {
        TextView tv_pay_mode;
        ImageView iv_pay_mode;
    }

}
