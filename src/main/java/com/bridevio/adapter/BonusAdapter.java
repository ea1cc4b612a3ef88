/*
 * Binds a list of Bonus entries to rows built from the item_bonus layout, and reuses recycled rows
 * through a ViewHolder stored as the row's tag. Each row shows the description, price, store,
 * region, trimmed distance and claimed/stock counts. Its claim button is styled as enabled or
 * disabled from the entry's drawable flag and the login state. Taps are reported by position
 * through a Callback: a row tap calls setPosition and an enabled button calls getBonus.
 * setCallback and isLogin should both be called before rows are drawn, because getView reads both
 * fields.
 */
package com.bridevio.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.entity.Bonus;
import com.bridevio.icar.R;

@SuppressLint("ResourceAsColor")
public class BonusAdapter extends BaseListAdapter<Bonus> {

    public interface Callback {		
		public void getBonus(int position);
		public void setPosition(int position);
	}
    Callback mCallback;
    
    public void setCallback(Callback m) {
    	mCallback = m;
    }

	/**
	 * Read in getView to decide whether an entry that cannot be claimed is shown as already
	 * claimed.
	 */
	Boolean login;
	public void isLogin(Boolean m) {
		login = m;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bonus, null);
			holder = new ViewHolder();
			holder.tv_bonus_name = (TextView) convertView
					.findViewById(R.id.tv_bonus_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_sstore_name = (TextView) convertView
					.findViewById(R.id.tv_sstore_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_drawed_num = (TextView) convertView
					.findViewById(R.id.tv_drawed_num);
			holder.btn_receive = (Button) convertView
					.findViewById(R.id.btn_receive);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are attached again on every bind because a recycled row may now show a
		// different position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.setPosition(position);
			}
		});
		Bonus ml = data.get(position);		
		
		try {
			holder.tv_bonus_name.setText(ml.getDescription());
		} catch(Exception e) {
			holder.tv_bonus_name.setText("test");
		}
		holder.tv_price.setText("\uffe5" + ml.getPrice());
		
		// Only an exactly empty store name gets the placeholder text; otherwise the store name and
		// bonus name are joined by a space.
		if("".equals(ml.getStore_name())) {
			holder.tv_sstore_name.setText("未命名门店");
		} else {
			holder.tv_sstore_name.setText(ml.getStore_name() + " " + ml.getBonus_name());
		}
		holder.tv_address.setText(ml.getRegion_name());
		
		// Keeps the part before the first dot, so "123.45" becomes "123m"; if splitting throws,
		// the raw value is shown instead.
		try {
			holder.tv_distance.setText(ml.getDistance().split("\\.")[0] + "m");
		}catch(Exception e) {
			holder.tv_distance.setText(ml.getDistance() + "m");
		}
		
		holder.tv_drawed_num.setText("已领取" + ml.getDrawed_num() + "/" + ml.getStock());
		// The button is disabled only when the drawable flag is not "1" and the user is logged in;
		// a flag of "0" with login false still shows an active button.
		if(!ml.getDrawable().equals("1") && login) {
			holder.btn_receive.setEnabled(false);
			holder.btn_receive.setText("已领取");
			holder.btn_receive.setBackgroundColor(0x00000000);
			holder.btn_receive.setTextColor(0xFFDBD3C5);
		} else {
			holder.btn_receive.setEnabled(true);
			holder.btn_receive.setText("领取");
			holder.btn_receive.setBackgroundColor(0xFFD70013);
			holder.btn_receive.setTextColor(0xFFFFFFFF);
			holder.btn_receive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.getBonus(position);					
				}
			});
		}		
		return convertView;
	}

	private class ViewHolder{
		TextView tv_bonus_name;
		TextView tv_price;
		TextView tv_sstore_name;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_drawed_num;
		Button btn_receive;
	}
	
}
