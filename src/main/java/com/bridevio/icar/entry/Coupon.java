/*
 * Coupon model extending BaseCell. It is filled field by field from a JSON string, or left at its
 * defaults by the no-arg constructor. It holds a nested Store and a list of Service entries, and
 * its helpers turn those services into display strings. ConvationCoupon collects each coupon's
 * store position and passes the list to Convation.coord2GD. It then writes the returned
 * coordinates back into the same coupons by index and calls the caller's callback.
 */
package com.bridevio.icar.entry;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.R;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.util.Convation;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon extends BaseCell {
	private static final long serialVersionUID = -3431255009020683375L;

	/**
	 * 优惠券ID
	 */
	public String coupon_id;

	/**
	 * 优惠券标题
	 */
	public String coupon_name;

	/**
	 * 优惠券类型
	 */
	public String coupon_type;

	/**
	 * 优惠券类型格式化后
	 */
	public String coupon_type_format;
	/**
	 * 优惠券金额
	 */
	public String coupon_price;

	/**
	 * 颜色
	 */
	public String coupon_color;

	/**
	 * 优惠券描述
	 */
	public String coupon_desc;

	/**
	 * 城市ID
	 */
	public String region_id;

	/**
	 * 城市名
	 */
	public String region_name;

	/**
	 * 优惠券是否可以转让
	 */
	public String is_can_transform;

	/**
	 * Starts as an empty list, so the string helpers work on a coupon built with the no-arg
	 * constructor.
	 */
	public ArrayList<Service> service = new ArrayList<Service>();
	/**
	 * 商家
	 */
	public Store store = new Store();

	public Coupon() {
	}

	public Coupon(String str) {

		// Any JSONException ends parsing quietly: fields set before the failing step keep their
		// values, and the rest keep their defaults.
		try {
			JSONObject json = new JSONObject(str);
			coupon_id = getKeyValue("coupon_id", json);
			coupon_name = getKeyValue("coupon_name", json);
			coupon_type = getKeyValue("coupon_type", json);
			coupon_type_format = getKeyValue("coupon_type_format", json);
			coupon_price = getKeyValue("coupon_price", json);
			coupon_color = getKeyValue("coupon_color", json);
			coupon_desc = getKeyValue("coupon_desc", json);
			region_id = getKeyValue("region_id", json);
			region_name = getKeyValue("region_name", json);
			is_can_transform = getKeyValue("is_can_transform", json);
			// The default Store is replaced only when the store value is non-empty.
			if (!TextUtils.isEmpty(getKeyValue("store", json)))
				store = new Store(getKeyValue("store", json));
			// Reset before the array is read, so a missing or malformed service key leaves an
			// empty list rather than stale entries.
			service = new ArrayList<Service>();
			JSONArray jsarr = json.getJSONArray("service");
			for (int i = 0; i < jsarr.length(); i++) {
				service.add(new Service(jsarr.getString(i)));
			}

		} catch (JSONException e) {
		}
	}

	public static void ConvationCoupon(final ArrayList<Coupon> coupons, AsyncRequest req) {
		ArrayList<LatLng> lags = new ArrayList<LatLng>(coupons.size());
		for (int i = 0; i < coupons.size(); i++) {
			Coupon data = coupons.get(i);
			LatLng lag = null;
			try {
				// A store position that is null or not numeric falls back to (0,0), which keeps
				// one entry per coupon so indexes stay aligned with the coupons list.
				lag = new LatLng(Double.valueOf(data.store.latitude), Double.valueOf(data.store.longitude));
			} catch (Exception e) {
				lag = new LatLng(0, 0);
			}
			lags.add(lag);
		}
		Convation.coord2GD(lags, new AsyncRequest() {
			@Override
			public void onFaile(Object obj) {
				req.onFaile(obj);
				// The caller's failure callback runs before the network error toast is shown.
				ToastUtil.showToast(R.string.network_error);
			}

			@Override
			public void onComplete(Object obj) {
				try {
					@SuppressWarnings("unchecked")
					ArrayList<LatLng> res = (ArrayList<LatLng>) obj;
					// Writes result i into coupon i, so results must come back in input order; a
					// failed cast or a result longer than coupons ends in req.onFaile with an
					// empty string.
					for (int i = 0; i < res.size(); i++) {
						LatLng lng = res.get(i);
						coupons.get(i).store.latitude = res.get(i).latitude + "";
						coupons.get(i).store.longitude = res.get(i).longitude + "";
					}
					req.onComplete(coupons);
				} catch (Exception e) {
					req.onFaile("");
				}

			}
		});

	}

	/**
	 * 此优惠券的服务项目总和,String 形式
	 * 
	 * @return
	 */
	public String getServiceListToString() {
		// Joins each service's text with no separator between entries.
		String str = "";
		if (service == null || service.size() == 0) {
			return "该优惠券没有可用服务";
		}
		for (int i = 0; i < service.size(); i++) {
			str += service.get(i).getServiceToString();
		}
		return str;
	}

	/**
	 * 此优惠券的免费服务项目总和,ArrayList 形式
	 * 
	 * @return
	 */
	public ArrayList<String> getFreeServiceListToString() {
		ArrayList<String> list = new ArrayList<String>();
		if (service == null || service.size() == 0) {
			return list;
		}
		for (int i = 0; i < service.size(); i++) {
			String payServiceToString = service.get(i).getFreeServiceToString();
			if (!TextUtils.isEmpty(payServiceToString)) {
				list.add(payServiceToString);
			}
		}
		return list;
	}

	/**
	 * 此优惠券的收费服务项目总和,ArrayList 形式
	 * 
	 * @return
	 */
	public ArrayList<String> getPayServiceListToString() {
		ArrayList<String> list = new ArrayList<String>();
		if (service == null || service.size() == 0) {
			return list;
		}
		for (int i = 0; i < service.size(); i++) {
			String payServiceToString = service.get(i).getPayServiceToString();
			if (!TextUtils.isEmpty(payServiceToString)) {
				list.add(payServiceToString);
			}
		}
		return list;
	}
}
