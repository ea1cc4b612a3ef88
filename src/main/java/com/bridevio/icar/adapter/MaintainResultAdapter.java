/*
 * Shows MaintainResultItem entries with a name, an optional price and a remote icon, and can cap
 * the list at five rows. setIsshowAll switches between the full list and the cap. getCount applies
 * the cap, so the list only shows the first five items while collapsed.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MaintainResultItem;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.RoundAngleImageView;

public class MaintainResultAdapter extends BaseListAdapter<MaintainResultItem> {
    /**
     * Starts expanded, showing every item.
     */
    private boolean mIsShowAll = true;

    /**
     * Takes effect the next time the list reads getCount, such as after a data-set change
     * notification.
     */
    public void setIsshowAll(boolean isshowAll) {
        this.mIsShowAll = isshowAll;
    }


    @Override
    public int getCount() {
        int size = 0;
        // Null or empty data gives 0. With 8 items, expanded gives 8 and collapsed gives 5; with 3
        // items, either mode gives 3.
        if (data != null && data.size() > 0) {
            if (mIsShowAll || data.size() <= 5) {
                size = data.size();
            } else {
                size = 5;
            }

        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_maintain_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaintainResultItem item = getItem(position);
        holder.tv_maintain_name.setText(item.byxmmc);
        // Without cfzdj, the hint and price become INVISIBLE and keep their space, so the row
        // layout doesn't shift. With cfzdj, the price reads "￥" plus the value.
        if (TextUtils.isEmpty(item.cfzdj)) {
            holder.tv_maintain_hint.setVisibility(View.INVISIBLE);
            holder.tv_maintain_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_maintain_price.setText("￥" + item.cfzdj);
            holder.tv_maintain_hint.setVisibility(View.VISIBLE);
            holder.tv_maintain_price.setVisibility(View.VISIBLE);
        }
        // The icon loads through the parent's context, using MyImageLoader's options with
        // ic_service_default as the placeholder.
        BridevioImageLoader.getLoaer(parent.getContext()).displayImage(item.maintain_project_icon,holder.iv_maintain,
                MyImageLoader.userIcon(R.drawable.ic_service_default));
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public RoundAngleImageView iv_maintain;
        public TextView tv_maintain_name;
        public TextView tv_maintain_hint;
        public TextView tv_maintain_price;

        /**
         * Looks up the four child views once per inflated row; the holder is then stored as the
         * row's tag.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            iv_maintain = (RoundAngleImageView) rootView.findViewById(R.id.iv_maintain);
            tv_maintain_name = (TextView) rootView.findViewById(R.id.tv_maintain_name);
            tv_maintain_hint = (TextView)rootView.findViewById(R.id.tv_maintain_hint);
            tv_maintain_price = (TextView) rootView.findViewById(R.id.tv_maintain_price);
        }
    }
}
