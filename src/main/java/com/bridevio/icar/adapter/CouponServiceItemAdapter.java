/*
 * Lists the services of a coupon, one row each, with the service name, a remote icon and a marker
 * for services that are inside the coupon. Rows are recycled through a holder kept in the view's
 * tag, while the data, inflater and context come from MyAdapter.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class CouponServiceItemAdapter extends MyAdapter<Service> {

    public CouponServiceItemAdapter(Context ct, List<Service> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row. The holder then caches the three child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_service, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_service);
            holder.iv_svc_icon = (ImageView) convertView.findViewById(R.id.iv_svc_icon);
            holder.iv_svc_type = (ImageView) convertView.findViewById(R.id.iv_svc_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every call rebinds the name, the marker visibility and the icon. The icon is loaded from
        // svc_icon with a rounded placeholder drawable, so a recycled row shows this service's
        // values.
        Service service = data.get(position);
        holder.name.setText(service.getServiceToString());

        //1-券内项目
        if ("1".equals(service.svc_in_coupon_type)) {
            // The marker shows only for "1". Null or any other value hides it, because the literal
            // is the receiver of equals.
            holder.iv_svc_type.setVisibility(View.VISIBLE);
        } else {
            holder.iv_svc_type.setVisibility(View.GONE);
        }

        //服务图标
        MyImageLoader.getLoaer(context).displayImage(service.svc_icon, holder.iv_svc_icon, MyImageLoader.userRoundIcon(R.drawable.img_serverlist_item));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView iv_svc_icon;
        ImageView iv_svc_type;
    }

}
