/*
 * Lists map points of interest as rows with a location icon, a name and an address, and passes the
 * tapped PoiInfo to a registered listener. The first row shows a selected icon until
 * setIsShowFirstSelectedItemFalse turns that off and redraws every row.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bridevio.icar.R;

import java.util.ArrayList;
import java.util.List;

public class MapAddressAdapter extends RecyclerView.Adapter<MapAddressAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Replaced by the constructor's list, so the adapter reads the caller's list directly;
     * getItemCount and onBindViewHolder follow whatever that list holds.
     */
    private List<PoiInfo> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * True from construction; while set, row 0 is drawn as the selected location.
     */
    private boolean isShowFirstSelectedItem;

    public MapAddressAdapter(Context context, List<PoiInfo> list) {
        mContext = context;
        mData = list;
        isShowFirstSelectedItem = true;
    }

    /**
     * Clears the first-row highlight and rebinds every row so row 0 switches to the unselected
     * icon.
     */
    public void setIsShowFirstSelectedItemFalse(){
        isShowFirstSelectedItem = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_address_with_map,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PoiInfo poiInfo = mData.get(position);
        // Only position 0 can get the selected icon, and only while the flag is set; every other
        // row always gets the unselected icon.
        if (position == 0 && isShowFirstSelectedItem){
            holder.ivLocation.setImageResource(R.mipmap.location_selected);
        } else {
            holder.ivLocation.setImageResource(R.mipmap.location_unselected);
        }

        holder.tvTitle.setText(poiInfo.getName());
        holder.tvAddress.setText(poiInfo.getAddress());
        // The click lambda captures this row's PoiInfo at bind time, and the listener is checked
        // when the tap happens, so one registered after binding still receives clicks.
        holder.itemView.setOnClickListener(view -> {
            if(mListener!=null){
                mListener.onItemClick(poiInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(PoiInfo poiInfo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLocation;
        TextView tvTitle;
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLocation = itemView.findViewById(R.id.iv_location);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
}
