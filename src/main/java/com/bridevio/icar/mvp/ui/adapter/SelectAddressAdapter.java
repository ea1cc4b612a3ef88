/*
 * Lists area names and colours the row at selectedPosition differently from the rest, reporting
 * each tap to the listener with the area and its row position. The selection is kept apart from
 * the data: setData does not reset it and a tap does not change it, so the caller decides through
 * setSelectedPosition or clearSelection. Each setter redraws the whole list.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AreaModel region, int position);
    }

    private List<AreaModel> regions;
    private OnItemClickListener listener;
    /**
     * -1 means nothing is selected; no row matches it, because positions start at 0.
     */
    private int selectedPosition = -1; // 记录选中的位置

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<AreaModel> regions) {
        this.regions = regions;
        // selectedPosition is kept as it is, so after new data it points at whatever row now holds
        // that index.
        notifyDataSetChanged();
    }

    // 设置选中的位置
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    // 清空选中状态
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // regions is non-null here, because getItemCount reports 0 rows while it is null and no
        // row gets bound.
        AreaModel region = regions.get(position);
        holder.tvName.setText(region.getRegion_name());

        // Both branches set a colour (color11 when selected, color18 otherwise), so a recycled row
        // never keeps its earlier highlight.
        if (position == selectedPosition) {
            holder.tvName.setTextColor(holder.itemView.getContext().getColor(R.color.color11));
        } else {
            holder.tvName.setTextColor(holder.itemView.getContext().getColor(R.color.color18));
        }

        // The listener is read when the tap happens, so one set after binding still gets the call;
        // position is the value captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(region, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0; // 添加空安全检查
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
