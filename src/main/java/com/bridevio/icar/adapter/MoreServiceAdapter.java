/*
 * Lists service categories. Each row shows a category name and, below it, one inflated child view
 * per third-party service in that category, with its title and app image. Tapping a service passes
 * its ThirdpartyData to the ServiceItemClickListener. Category rows are recycled, but their
 * service views are rebuilt on every getView.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.MoreServiceData;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

/**
 * 更多服务：每个分类一行，下面排列该分类的第三方服务，点服务回调 ServiceItemClickListener
 */
public class MoreServiceAdapter extends MyAdapter<MoreServiceData.ServiceCateData> {

    /**
     * The listener is read when a service is tapped, not when the row is built, so it can be set
     * or changed after the list shows.
     */
    private ServiceItemClickListener listener;

    public MoreServiceAdapter(Context context, List<MoreServiceData.ServiceCateData> list) {
        super(context, list);
    }

    public void setServiceItemClickListener(ServiceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_more_service, parent, false);
        }
        MoreServiceData.ServiceCateData cate = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cate_name)).setText(cate.getCate_name());
        LinearLayout ll_services = (LinearLayout) convertView.findViewById(R.id.ll_services);
        // A recycled row still holds the previous category's services; without clearing them, they
        // would pile up under the new category.
        ll_services.removeAllViews();
        // A category with null children shows its name and no services.
        if (cate.getChilderen() != null) {
            for (final ThirdpartyData service : cate.getChilderen()) {
                // Passing ll_services as parent with attach false gives the child LinearLayout
                // layout params, while addView below does the attaching.
                View item = inflater.inflate(R.layout.item_more_service_child, ll_services, false);
                ((TextView) item.findViewById(R.id.tv_service_name)).setText(service.title);
                MyImageLoader.getLoaer(context).displayImage(service.app_img, (ImageView) item.findViewById(R.id.iv_service_logo),
                        MyImageLoader.userIcon(R.drawable.ic_service_default));
                // Each child view gets its own listener, which captures its own service.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceItemClick(service);
                        }
                    }
                });
                ll_services.addView(item);
            }
        }
        return convertView;
    }

    public interface ServiceItemClickListener {
        void onServiceItemClick(ThirdpartyData data);
    }
}
