/*
 * Shows one coupon order's usage. onCreate reads ORDER_ID from the intent, finishing at once if it
 * is absent, and sends request 67 as a GET. When the reply has code 1, httpResponse parses the
 * order and setUI fills in the used count, the total count, the activity name, and one row per
 * install code with its use time and store name. The header back image is wired by
 * findViewAndSetListener and finishes the activity.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MyCouponDetail extends BaseActivity {
	private Context myContext = this;
	private String orderId = "";
	private DialogFragment progressDialog = new ICarDialogRunning();
	/**
	 * View ids to wire to ViewClickLitener; each is looked up in the body first, then in the
	 * header.
	 */
	private int[] arrResId = { R.id.id_win_title_image };
	TBOrderInfo tbOrderInfo;
	private Resources rc;

	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();

			new Intent();

			switch (rid) {
			case R.id.id_win_title_image:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBodyContentView(R.layout.my_coupon_detail);
		setHeaderTitle(R.string.my_coupondetail);

		orderId = getIntent().getStringExtra("ORDER_ID");
		if (orderId == null) {
			finish();
			return;
		}

		String url = Constant.getURL(67, myContext);
		HttpClientTask clientTask = new HttpClientTask(67);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url),
				new BasicNameValuePair("order_id", orderId));

		findViewAndSetListener(arrResId);

	}

	/**
	 * An id found in neither the body nor the header is logged and skipped.
	 */
	private void findViewAndSetListener(int[] arrid) {
		View view;
		for (int i = 0; i < arrid.length; i++) {
			view = baseViewBody.findViewById(arrid[i]);
			if (view == null) {
				view = baseViewHeader.findViewById(arrid[i]);
				if (view == null) {
					Debug.out("nulll");
				} else {
					view.setOnClickListener(ViewClickLitener);
				}
			} else {
				view.setOnClickListener(ViewClickLitener);
			}
		}
	}

	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		Debug.out(">>HTTP_IDX_MYCOUPONS_DETAIL1111");
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(textResponse);
		// Only code 1 with index 67 updates the screen; other replies get only the base-class
		// handling.
		if (tbHttpResponse != null)
			if (tbHttpResponse.getCode() == 1) { // 成功
				Debug.out(">>HTTP_IDX_MYCOUPONS_DETAIL2222");
				switch (httpIndex) {
				case 67:
					Debug.out(">>HTTP_IDX_MYCOUPONS_DETAIL3333");
					tbOrderInfo = TBOrderInfo.parseOrderInfo(tbHttpResponse
							.getData());
					if (tbOrderInfo != null) {
						setUI();
					}
					break;
				}
			}
	}

	// 刷新UI

	private void setUI() {
		Debug.out("setUI");
		if (tbOrderInfo == null)
			return;

		TextView textView = (TextView) baseViewBody
				.findViewById(R.id.id_coupon_used_num);
		textView.setText("" + tbOrderInfo.getUsed_count());

		TextView textView2 = (TextView) baseViewBody
				.findViewById(R.id.id_coupon_num);
		// The total shown is used plus unused, e.g. 3 used and 7 unused shows 10.
		textView2
				.setText("" + (tbOrderInfo.getUsed_count() + tbOrderInfo.getNouse_count()));
		
		TextView textView3 = (TextView) baseViewBody
				.findViewById(R.id.id_coupon_name);
		textView3.setText(tbOrderInfo.getActivity_name());

		LinearLayout layout = (LinearLayout) findViewById(R.id.id_orderinfo_below);
		// Cleared first, so a repeated response replaces the code rows rather than appending to
		// them.
		layout.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		// One item_bar_coupon_detail row per install code, in list order.
		ArrayList<TBInstallCode> list = tbOrderInfo.getTbInstallCodeList();
		Debug.out("code count=", list.size());
		for (int i = 0; i < list.size(); i++) {
			TBInstallCode tbInstallCode = list.get(i);
			View _layout = inflater.inflate(
					R.layout.item_bar_coupon_detail, null);
			TextView text_info = (TextView) _layout
					.findViewById(R.id.id_coupon_date);
			text_info.setText(tbInstallCode.getUsed_time_formated());
			TextView text_info2 = (TextView) _layout
					.findViewById(R.id.id_coupon_used_sstore_name);
			text_info2.setText(tbInstallCode.getSstore_name());
			layout.addView(_layout);
		}
	}
}
