/*
 * Renders the user's bonus entries as list rows, taking the data list and inflater from the base
 * list adapter. Each row's look is picked from string fields on the entry: user_bonus_status
 * selects normal, used or expired styling, store_id "0" switches to a store-less layout, and the
 * select flag drives the checkbox image. In selection mode a button per row forwards taps to the
 * registered CallBack with the row position; the callback must be set with setCallBack before any
 * tap, since it is called without a null check.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.UserBonus;

public class MyBonusAdapter extends BaseListAdapter<UserBonus> {

	private Context ctx;
	/**
	 * When true, every row shows the select button; fixed at construction.
	 */
	boolean isSelect = false;

	/**
	 * ct is kept for colour and drawable lookups in getView and also builds the inflater the base
	 * class uses.
	 */
	public MyBonusAdapter(Context ct, boolean isSelect) {
	    ctx = ct;
		this.isSelect = isSelect;
		this.setLayoutInflater(LayoutInflater.from(ctx));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final UserBonus user_bonus = data.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_bonus, null);
			holder = new ViewHolder();

			holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
			holder.tv_dead_time = (TextView) convertView.findViewById(R.id.tv_dead_time);
			holder.tv_bonus_price = (TextView) convertView.findViewById(R.id.tv_bonus_price);
			holder.tv_bonus_price_icon = (TextView) convertView.findViewById(R.id.tv_bonus_price_icon);
			holder.tv_store_address = (TextView) convertView.findViewById(R.id.tv_store_address);

			holder.rl_bonus = (ViewGroup) convertView.findViewById(R.id.rl_bonus);
			holder.iv_bonus_status = (ImageView) convertView.findViewById(R.id.iv_bonus_status);
			holder.iv_bonus_logo = (ImageView) convertView.findViewById(R.id.iv_bonus_logo);
			holder.btn_select = (Button) convertView.findViewById(R.id.btn_select);
            holder.iv_bonus_status_bg = (ImageView) convertView.findViewById(R.id.iv_bonus_status_bg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// The listener is set again on every bind so a recycled row reports its current position,
		// not the one it was first inflated for.
		if (isSelect) {
			holder.btn_select.setVisibility(View.VISIBLE);
			holder.btn_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallBack.select(position);
				}
			});
		} else {
			holder.btn_select.setVisibility(View.GONE);
		}
		
		// The checkbox image follows the entry's select flag even when the button is hidden.
		if(user_bonus.select){
			holder.btn_select.setBackgroundResource(R.drawable.cb_pre);
		}else{
			holder.btn_select.setBackgroundResource(R.drawable.cb_nol);
		}

		holder.tv_dead_time.setText("有效期至：" + user_bonus.user_bonus_deadtime);
		holder.tv_bonus_price.setText(user_bonus.user_bonus_price);
		holder.tv_store_address.setText(user_bonus.bonus.store.store_address + "    " + user_bonus.bonus.store.distance + "米");

		// Reset to visible because the "0" branch hides it and this view may be recycled from such
		// a row.
		holder.iv_bonus_status.setVisibility(View.VISIBLE);
		
		// Only "-1", "0" and "1" are styled; any other status leaves background, colours and
		// status image as the recycled view had them.
		if ("-1".equals(user_bonus.user_bonus_status)) {
			holder.rl_bonus.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.item_bg_store_line_disable));
			holder.iv_bonus_status.setImageResource(R.drawable.item_bg_status_over);
			holder.iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus_disable);

			holder.tv_store_name.setTextColor(ctx.getResources().getColor(R.color.gray));
			holder.tv_bonus_price.setTextColor(ctx.getResources().getColor(R.color.gray));
			holder.tv_bonus_price_icon.setTextColor(ctx.getResources().getColor(R.color.gray));
		} else if ("0".equals(user_bonus.user_bonus_status)) {
			holder.rl_bonus.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.item_bg_store_line));
			holder.iv_bonus_status.setVisibility(View.GONE);
			holder.iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus);

			holder.tv_store_name.setTextColor(ctx.getResources().getColor(R.color.black));
			holder.tv_bonus_price.setTextColor(ctx.getResources().getColor(R.color.red));
			holder.tv_bonus_price_icon.setTextColor(ctx.getResources().getColor(R.color.black));
		} else if ("1".equals(user_bonus.user_bonus_status)) {
			holder.rl_bonus.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.item_bg_store_line_disable));
			holder.iv_bonus_status.setVisibility(View.VISIBLE);
			holder.iv_bonus_status.setImageResource(R.drawable.item_bg_status_used);
			holder.iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus);

			holder.tv_store_name.setTextColor(ctx.getResources().getColor(R.color.black));
			holder.tv_bonus_price.setTextColor(ctx.getResources().getColor(R.color.red));
			holder.tv_bonus_price_icon.setTextColor(ctx.getResources().getColor(R.color.black));
		}
		
        // store_id "0" marks a bonus with no store: it shows the bonus name, an extra status
        // background and an empty address. Otherwise the title is the store name plus "红包" and the
        // address line is address, two spaces, distance and "米", e.g. "X Road" and 350 give "X
        // Road  350米".
        if("0".equals(user_bonus.bonus.store.store_id)) {
            holder.iv_bonus_status_bg.setVisibility(View.VISIBLE);
            holder.tv_store_name.setText(user_bonus.bonus.bonus_name);
            holder.tv_store_address.setText("");
        }else{
            holder.iv_bonus_status_bg.setVisibility(View.GONE);
            holder.tv_store_name.setText(user_bonus.bonus.store.store_name+"红包");
            holder.tv_store_address.setText(user_bonus.bonus.store.store_address + "  " + user_bonus.bonus.store.distance + "米");
        }
		return convertView;
	}

	private class ViewHolder {
		TextView tv_store_name;
		TextView tv_dead_time;
		TextView tv_bonus_price;
		TextView tv_bonus_price_icon;
		TextView tv_store_address;
		ViewGroup rl_bonus;
		ImageView iv_bonus_status;
		ImageView iv_bonus_logo;
		Button btn_select;
        ImageView iv_bonus_status_bg;
	}
	
	/**
	 * Receiver for select-button taps; null until setCallBack is called.
	 */
	CallBack mCallBack;
	public void setCallBack(CallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	
	public interface CallBack {
		public void select(int position);
	}
}
