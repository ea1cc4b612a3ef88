/*
 * Runs an Alipay payment for a Trade on a background thread and reports the outcome to a
 * PayResultListener on the UI thread. doInBackground builds the order string through AlipayHelper,
 * signs it, URL-encodes the signature and appends it with the sign type. It then hands the result
 * to the blocking PayTask.pay. onPostExecute reads the status code from the returned string and
 * maps it to toasts and listener calls.
 */
package com.bridevio.icar.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bridevio.icar.entry.Trade;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayTask extends AsyncTask<Void, Void, String> {
	private String mPayMoney;
	private Activity mContext;
	private PayResultListener mListener;
	private Trade mTrade;
	
	public AlipayTask(Trade trade,String paymoney,Activity context,PayResultListener listener) {
		this.mTrade = trade;
		mPayMoney = paymoney;
		mContext = context;
		mListener = listener;
	}
	protected String doInBackground(Void... params) {
		// 构造订单信息
		String orderInfo = AlipayHelper.getOrderInfo(mTrade, "枫车快手", "枫车快手", mPayMoney);
		// 对订单做签名
		String sign = null;
		try {
			sign = new String(AlipayHelper.sign(orderInfo).getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayHelper.getSignType();
		L.v(mTrade.order_info);
		PayTask alipay = new PayTask(mContext);
		// 调用支付接口
		String result = alipay.pay(payInfo);

		return result;
	}
	
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// 支付结果解析
		AliPayResult payResult = new AliPayResult(result);
		payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
			if (mListener != null) {
				mListener.onPaySuccess();
			}
		} else if (TextUtils.equals(resultStatus, "8000")) {
			// 判断resultStatus 为"8000"则代表支付结果确认中
			Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
			if (mListener != null) {
				mListener.onPayFail("支付结果确认中");
			}
		} else if (TextUtils.equals(resultStatus, "6001")) {
			if (mListener != null) {
				mListener.onPayFail("用户中途取消");
			}
		} else if (TextUtils.equals(resultStatus, "4000")) {
			Toast.makeText(mContext, "您尚未安装支付宝客户端!", Toast.LENGTH_SHORT).show();
			if (mListener != null) {
				mListener.onPayFail("您尚未安装支付宝客户端");
			}
		} else {
			if (mListener != null) {
				mListener.onPayFail("未知原因");
			}
		}
	}
	public  interface PayResultListener{
		public   void onPaySuccess();
		public   void onPayFail(String msg);
	}
}
