package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class MoreServiceAdapter extends BaseAdapter {

    private Context context;
    private List<MoreServiceData.ServiceCateData> list;
    private ServiceItemClickListener listener;

    public MoreServiceAdapter(Context context, List<MoreServiceData.ServiceCateData> list) {
        this.context = context;
        this.list = list;
    }

    public void update(List<MoreServiceData.ServiceCateData> list) {
        this.list = list;
    }

    public void setServiceItemClickListener(ServiceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_more_service, parent, false);
        }
        MoreServiceData.ServiceCateData cate = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cate_name)).setText(cate.getCate_name());
        LinearLayout ll_services = (LinearLayout) convertView.findViewById(R.id.ll_services);
        ll_services.removeAllViews();
        if (cate.getChilderen() != null) {
            for (final ThirdpartyData data : cate.getChilderen()) {
                View item = inflater.inflate(R.layout.item_more_service_child, ll_services, false);
                ((TextView) item.findViewById(R.id.tv_service_name)).setText(data.title);
                MyImageLoader.getLoaer(context).displayImage(data.app_img, (ImageView) item.findViewById(R.id.iv_service_logo),
                        MyImageLoader.userIcon(R.drawable.ic_service_default));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceItemClick(data);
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
