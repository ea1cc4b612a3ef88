package com.bridevio.icar;

import android.os.AsyncTask;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;

/**
 * Hands a trade (TRADENO, GOODSNAME, GOODSFEE) to Alipay and passes its outcome back as this
 * screen's result code: 0 paid, else Alipay's status (6001 cancelled, 4000 failed...).
 */
public class PayByAliPay extends BaseNullActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(-1);
		TBTradeNo tbTradeNo = TBTradeNo.parseTradeNo(getIntent().getStringExtra("TRADENO"));
		if (tbTradeNo == null) {
			finish();
			return;
		}
		final String orderInfo = "out_trade_no=\"" + tbTradeNo.getOut_trade_no() + "\"&subject=\""
				+ getIntent().getStringExtra("GOODSNAME") + "\"&total_fee=\""
				+ getIntent().getStringExtra("GOODSFEE") + "\"&notify_url=\"" + tbTradeNo.getNotify_url()
				+ "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new PayTask(PayByAliPay.this).pay(orderInfo);
			}

			@Override
			protected void onPostExecute(String result) {
				setResult(resultCode(result));
				finish();
			}
		}.execute();
	}

	/** "resultStatus={9000};memo={...};result={...}": 9000 gives 0, other statuses themselves. */
	static int resultCode(String result) {
		if (result != null) {
			for (String part : result.split(";")) {
				if (part.startsWith("resultStatus={") && part.endsWith("}")) {
					try {
						int status = Integer.parseInt(part.substring(14, part.length() - 1));
						return status == 9000 ? 0 : status;
					} catch (NumberFormatException e) {
						break;
					}
				}
			}
		}
		return -1;
	}
}
