/*
 * Builds each row of a module list from HomeShowMarketDatas.Market entries, choosing one of two
 * row layouts from the module id passed to the constructor. Module "0" gets an icon-only row, and
 * every other id gets a row with an icon and a name. In both layouts the icon comes from a
 * packaged drawable, a remote image loaded through MyImageLoader, or a default, depending on the
 * form of show_icon.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.HomeShowMarketDatas;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class HomeShowModuleAdapter extends MyAdapter<HomeShowMarketDatas.Market> {
    private Context mContext;
    private List<HomeShowMarketDatas.Market> data;
    /**
     * This id stays fixed for the adapter's lifetime and decides the row layout for every
     * position.
     */
    private String mModule_id;

    public HomeShowModuleAdapter(Context ct, List<HomeShowMarketDatas.Market> list,String module_id) {
        super(ct, list);
        mContext = ct;
        data = list;
        mModule_id = module_id;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is dropped, so every call inflates and binds a new row instead of
        // reusing one.
        convertView = null;
        if("0".equals(mModule_id)){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_module, parent, false);
            ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
            if (data.get(position).show_icon.contains("drawable://")) {
                String[] str = data.get(position).show_icon.split("[.]");
                int rid = context.getResources().getIdentifier(str[str.length - 1], "drawable", context.getPackageName());
                iv.setImageResource(rid);
            } else if (data.get(position).show_icon.contains("http://") || data.get(position).show_icon.contains("https://")) {
                // http and https values load asynchronously, with ic_service_default passed in the
                // loader options. Any other value shows that default image directly.
                MyImageLoader.getLoaer(context).displayImage(data.get(position).show_icon, iv, MyImageLoader.userIcon(R.drawable.ic_service_default));
            } else {
                iv.setImageResource(R.drawable.ic_service_default);
            }
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_sort, parent, false);
            final ImageView img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            if (data.get(position).show_icon.contains("drawable://")) {
                String[] str = data.get(position).show_icon.split("[.]");
                int rid = context.getResources().getIdentifier(str[str.length - 1], "drawable", context.getPackageName());
                img_logo.setImageResource(rid);
            } else if (data.get(position).show_icon.contains("http://") || data.get(position).show_icon.contains("https://")) {
                MyImageLoader.getLoaer(context).displayImage(data.get(position).show_icon, img_logo, MyImageLoader.userIcon(R.drawable.ic_service_default));
            } else {
                img_logo.setImageResource(R.drawable.ic_service_default);
            }

            // Position 7 always shows a fixed label instead of show_name.
            tv_name.setText(position == 7? "更多分类":data.get(position).show_name);

        }
        return convertView;
    }
}
