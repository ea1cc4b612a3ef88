/*
 * Adapts a caller-supplied list of shipping addresses for a list view, one row each showing
 * consignee, mobile number, district plus street address and a checkbox marking the default. The
 * list reference is kept, not copied, so the caller's later edits appear on the next redraw.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.MyAddress;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter {
	private List<MyAddress.AddressData.Address_list> list;
	private LayoutInflater inflater;

    /**
     * listItems must be non-null, as getCount and getView read it without a check.
     */
    public MyAddressAdapter(Context ctx,List<MyAddress.AddressData.Address_list> listItems) {
    	this.list = listItems;
    	/*导入布局管理器*/
    	inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolders holder;
		if(convertView==null){
			holder = new ViewHolders();
			convertView=inflater.inflate(R.layout.item_my_shipping_address, parent,false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_profile = (TextView) convertView.findViewById(R.id.tv_profile);
			holder.cb_img = (CheckBox) convertView.findViewById(R.id.cb_img);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		
		holder.tv_name.setText(list.get(position).getConsignee());
		holder.tv_phone.setText(list.get(position).getMobile());
		holder.tv_profile.setText(list.get(position).getDistrict()+list.get(position).getAddress());
		
		String isDefault = list.get(position).getIs_default();
		// Only the exact string "1" checks the box; null or any other value unchecks it, which
		// also clears a check left on a recycled row.
		if("1".equals(isDefault)){
			holder.cb_img.setChecked(true);
		} else {
			holder.cb_img.setChecked(false);
		}
		
		// Taps are disabled so the box only mirrors is_default.
		holder.cb_img.setClickable(false);
		return convertView;
	}
}
