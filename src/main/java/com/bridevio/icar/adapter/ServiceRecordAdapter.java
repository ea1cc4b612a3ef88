/*
 * Binds Record entries to rows of a service record list showing service name, store name, record
 * time and a status marker, and reports taps on the comment button through Callback.evaluate with
 * the row position. A type of "1" turns the comment views off entirely. isServiceList chooses
 * whether the store name is read from the record's service or from the record itself.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Record;

public class ServiceRecordAdapter extends BaseListAdapter<Record> {
	Callback mCallback;
	private Context ctx;
	private String type;
	private boolean isServiceList;

	/**
	 * Gives the base adapter an inflater built from ctx, so getView can inflate rows.
	 */
	public ServiceRecordAdapter(Context ctx, Callback callback, String type,boolean isServiceList) {
		mCallback = callback;
		this.ctx = ctx;
		this.type = type;
		this.isServiceList = isServiceList;
		setLayoutInflater(LayoutInflater.from(this.ctx));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Record record = data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_service_record, parent,
					false);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.tv_service_name = (TextView) convertView
					.findViewById(R.id.tv_service_name);
			holder.tv_store_name = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.tv_record_time = (TextView) convertView
					.findViewById(R.id.tv_record_time);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.tv_commented = (TextView) convertView
					.findViewById(R.id.tv_commented);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (TextUtils.isEmpty(record.order_id)) {
		}
		// For type "1" both comment views are hidden. Otherwise a positive correction_status shows
		// 订单取消, evaluate_state "1" shows 已评价, and anything else shows only the comment button; for
		// example, correction_status "0" with evaluate_state "0" shows just the button.
		if (type.equals("1")) {
			holder.tv_comment.setVisibility(View.GONE);
			holder.tv_commented.setVisibility(View.GONE);
		}else {
			// correction_status must hold an integer string here, since parseInt throws on null or
			// non-numeric text.
			int cStatus = Integer.parseInt(record.correction_status);
			if (cStatus > 0) {
				holder.tv_commented.setVisibility(View.VISIBLE);
				holder.tv_commented.setText("订单取消");
				holder.tv_comment.setVisibility(View.GONE);
			}else {
				if("1".equals(record.evaluate_state)){
					holder.tv_comment.setVisibility(View.GONE);
					holder.tv_commented.setVisibility(View.VISIBLE);
					holder.tv_commented.setText("已评价");
				}else{
					holder.tv_comment.setVisibility(View.VISIBLE);
					holder.tv_commented.setVisibility(View.GONE);
				}
			}
		}
		// Replaced on every bind, so a recycled row reports its current position.
		holder.tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.evaluate(position);
			}
		});

		holder.tv_record_time.setText(record.record_time);

		holder.tv_service_name.setText(record.service.svc_name);
		
		// With isServiceList the store comes from record.service.store, otherwise from
		// record.store; the chosen one must be non-null.
		if (isServiceList) {
			holder.tv_store_name.setText(record.service.store.store_name);
		}else {
			holder.tv_store_name.setText(record.store.store_name);
		}
		
		// Only service_status "4" shows the status marker.
		if("4".equals(record.service_status)){
			holder.tv_status.setVisibility(View.VISIBLE);
		}else{
			holder.tv_status.setVisibility(View.GONE);
		}
		return convertView;
	}

	public interface Callback {
		public void evaluate(int pos);
	}

	private class ViewHolder {

		TextView tv_service_name;
		TextView tv_store_name;
		TextView tv_record_time;
		TextView tv_comment;
		TextView tv_commented;
		TextView tv_status;

	}

}
