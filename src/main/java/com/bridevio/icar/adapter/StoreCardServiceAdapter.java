/*
 * Shows one Service per row as its name and its amount followed by "次". It hides the free marker
 * when svc_in_coupon_type is "0". StoreCouponAdapter builds one of these per coupon to fill its
 * nested service list.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;

public class StoreCardServiceAdapter extends BaseListAdapter<Service> {


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so a marker hidden
		// here never carries over to another row.
		View view = inflater.inflate(R.layout.item_store_card_service, parent, false);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_service_name);
		TextView tv_amount = (TextView) view.findViewById(R.id.tv_service_amonut);
		View iv_free = view.findViewById(R.id.iv_free);

		Service service = data.get(position);
		tv_name.setText(service.svc_name);
		tv_amount.setText(service.svc_amount + "次");
		if ("0".equals(service.svc_in_coupon_type)){
			iv_free.setVisibility(View.GONE);
		}
		return view;
	}

}
