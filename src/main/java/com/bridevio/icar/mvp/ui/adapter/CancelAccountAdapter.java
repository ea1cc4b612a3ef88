/*
 * Shows account-cancellation conditions in a list adapter. Each row is one app name followed by up
 * to six bullet lines taken from that app's sub-options. getView reuses the recycled convertView
 * and its tagged holder, then showContext writes the name and picks which bullet lines are visible
 * from the size of the sub-option list. The overridden list methods forward straight to
 * BaseListAdapter.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.car_im_view_ibrary.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CancelAccountModel;
import com.bridevio.icar.mvp.data.bean.CanlcelAccountSubModel;

import java.util.List;
import java.util.Map;

public class CancelAccountAdapter extends BaseListAdapter<CancelAccountModel> {

    /**
     * Forwards unchanged; the mInflater used in getView is the inherited field.
     */
    @Override
    public void setLayoutInflater(LayoutInflater layoutInflater) {
        super.setLayoutInflater(layoutInflater);
    }

    @Override
    public void update(List<CancelAccountModel> datas) {
        super.update(datas);
    }

    @Override
    public void update(Map<String, CancelAccountModel> datas) {
        super.update(datas);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public CancelAccountModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. The holder is stored as the
        // view's tag, so later calls skip the findViewById lookups.
        if(convertView == null){
            // attachToRoot is false, so the layout params come from parent while the list adds the
            // view itself.
            convertView = mInflater.inflate(R.layout.item_cancel_account_condition, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // position indexes the list returned by getDatas, so it must lie within that list's size.
        showContext(holder, getDatas().get(position));
        return convertView;
    }

    /**
     * cancelAccountModel.data must not be null, since size() is called on it directly. Every
     * branch sets visibility on all six tip views, because a recycled row may still show lines
     * from a model with more options. Example: with three options, tvTip1 to tvTip3 show "• " plus
     * each option_name, and tvTip4 to tvTip6 are hidden.
     */
    private void showContext(ViewHolder holder, CancelAccountModel cancelAccountModel){
        holder.tvName.setText(cancelAccountModel.app_name);
        List<CanlcelAccountSubModel> data = cancelAccountModel.data;
        if(data.size() == 0){
            holder.tvTip1.setVisibility(View.GONE);
            holder.tvTip2.setVisibility(View.GONE);
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip4.setVisibility(View.GONE);
            holder.tvTip5.setVisibility(View.GONE);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() == 1){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.GONE);
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip4.setVisibility(View.GONE);
            holder.tvTip5.setVisibility(View.GONE);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() == 2){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.VISIBLE);
            holder.tvTip2.setText("• " + data.get(1).option_name);
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip4.setVisibility(View.GONE);
            holder.tvTip5.setVisibility(View.GONE);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() == 3){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.VISIBLE);
            holder.tvTip2.setText("• " + data.get(1).option_name);
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip3.setText("• " + data.get(2).option_name);
            holder.tvTip4.setVisibility(View.GONE);
            holder.tvTip5.setVisibility(View.GONE);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() == 4){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.VISIBLE);
            holder.tvTip2.setText("• " + data.get(1).option_name);
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip3.setText("• " + data.get(2).option_name);
            holder.tvTip4.setVisibility(View.VISIBLE);
            holder.tvTip4.setText("• " + data.get(3).option_name);
            holder.tvTip5.setVisibility(View.GONE);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() == 5){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.VISIBLE);
            holder.tvTip2.setText("• " + data.get(1).option_name);
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip3.setText("• " + data.get(2).option_name);
            holder.tvTip4.setVisibility(View.VISIBLE);
            holder.tvTip4.setText("• " + data.get(3).option_name);
            holder.tvTip5.setVisibility(View.VISIBLE);
            holder.tvTip5.setText("• " + data.get(4).option_name);
            holder.tvTip6.setVisibility(View.GONE);
        }else if(data.size() >= 6){
            holder.tvTip1.setVisibility(View.VISIBLE);
            holder.tvTip1.setText("• " + data.get(0).option_name);
            holder.tvTip2.setVisibility(View.VISIBLE);
            holder.tvTip2.setText("• " + data.get(1).option_name);
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip3.setText("• " + data.get(2).option_name);
            holder.tvTip4.setVisibility(View.VISIBLE);
            holder.tvTip4.setText("• " + data.get(3).option_name);
            holder.tvTip5.setVisibility(View.VISIBLE);
            holder.tvTip5.setText("• " + data.get(4).option_name);
            holder.tvTip6.setVisibility(View.VISIBLE);
            holder.tvTip6.setText("• " + data.get(5).option_name);
        }
    }

    /**
     * Holder kept in the row view's tag; it holds the name view and the six bullet lines, which
     * are filled in list order.
     */
    class ViewHolder {
        TextView tvName, tvTip1, tvTip2, tvTip3, tvTip4, tvTip5, tvTip6;

        public ViewHolder(View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTip1 = (TextView) view.findViewById(R.id.tvTip1);
            tvTip2 = (TextView) view.findViewById(R.id.tvTip2);
            tvTip3 = (TextView) view.findViewById(R.id.tvTip3);
            tvTip4 = (TextView) view.findViewById(R.id.tvTip4);
            tvTip5 = (TextView) view.findViewById(R.id.tvTip5);
            tvTip6 = (TextView) view.findViewById(R.id.tvTip6);
        }
    }
}
