/*
 * Turns a JSON order-list response into TBMyCoupon objects and holds each order's fields for
 * display. parseMyCoupon reads the top-level page_count, then walks the orders array. It fills
 * each coupon's flat fields directly, its extra_data through TBOrderExtraData.parseOrderExtraData,
 * and its store, logo and service summary from the nested activity JSON string. Failures are
 * contained per level: a bad response yields an empty list, a bad order is skipped, and a bad
 * activity block leaves only the store-side fields not yet read unset. Several getters substitute
 * defaults for null or empty values, so callers can show them without null checks.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBMyCoupon {
	private String status_formated;
	private String price_amount_formated;
	private String consignee;
	private String amount_formated;
	private String dateline;
	private String phone_mob;
	private String order_id;
	private String payment_code;
	private String pay_status;
	private String amount;
	private String user_id;
	private String paid_amount;
	private TBOrderExtraData tbOrderExtraData;
	private String activity_id;
	private String activity_name;
	private String pay_time;
	private String transaction_id;
	private String order_status;
	private String order_status_formated;
	private String user_name;
	private String num;
	private String price;
	private String paid_amount_formated;
	private String pay_time_formated;
	private String payment_name;
	private String order_sn;
	private String pay_status_formated;
	private String payment_id;
	private String addtime_formated;
	private String pic_url;

	private String store_id;
	/**
	 * Filled from nouse_count and used_count; both fall back to 0 together when either one cannot
	 * be read.
	 */
	private int nouse_count;
	private int used_count;
	/**
	 * Copied from the response's top-level page_count, so every coupon from one parse carries the
	 * same value.
	 */
	private int page_count;
	private String style_color;
	private String store_name;
	private String license_list;
	/**
	 * Starts empty so getService_list can tell whether parsing appended any service; parseMyCoupon
	 * only ever appends to it.
	 */
	private String service_list = "";

	/**
	 * Numeric form of order_id: "123" gives 123, while a null or non-integer value such as "A12"
	 * gives 0 instead of throwing.
	 */
	public int getId() {
		int id = 0;
		try {
			id = Integer.parseInt(order_id);
		} catch (Exception e) {

		}
		return id;
	}

	public int getNouse_count() {
		return nouse_count;
	}

	public void setNouse_count(int nouse_count) {
		this.nouse_count = nouse_count;
	}

	public int getUsed_count() {
		return used_count;
	}

	public void setUsed_count(int used_count) {
		this.used_count = used_count;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	/**
	 * 判断优惠券是否适用于指定服务，目前总是返回 true
	 * 
	 * @param carpart
	 * @return
	 */
	public boolean isFitService(String carpart) {
		return true;

	}

	/**
	 * Parses a whole response and never returns null: a null string, malformed JSON, a missing
	 * page_count or a page_count of 0 all produce an empty list.
	 */
	public static List<TBMyCoupon> parseMyCoupon(String StrJason) {
		List<TBMyCoupon> tbMyCouponList = new ArrayList<TBMyCoupon>();
		if (StrJason != null) {
			try {

				JSONObject jsonData = new JSONObject(StrJason);
				// getInt throws when page_count is absent or not an integer, which jumps to the
				// outer catch and returns the empty list.
				int pgct = jsonData.getInt("page_count");
				if (pgct != 0) {

					JSONArray jsonArray = new JSONObject(StrJason)
							.getJSONArray("orders");

					for (int i = 0; i < jsonArray.length(); i++) {

						// optJSONObject gives null for a non-object element; the next getString
						// then throws, and the inner catch skips just that entry.
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						// Every getString below without a has() guard is required: one missing key
						// aborts only this order, which is then not added to the list.
						try {
							TBMyCoupon tbMyCoupon = new TBMyCoupon();
							// The extra_data key must be present here; parseOrderExtraData itself
							// swallows JSON errors and returns blank fields.
							tbMyCoupon
									.setTbOrderExtraData(TBOrderExtraData.parseOrderExtraData(jsonObj
											.getString("extra_data")));

							tbMyCoupon.setPage_count(pgct);

							tbMyCoupon.status_formated = jsonObj
									.getString("status_formated");
							tbMyCoupon.price_amount_formated = jsonObj
									.getString("price_amount_formated");

							tbMyCoupon.amount_formated = jsonObj
									.getString("amount_formated");
							tbMyCoupon.dateline = jsonObj
									.getString("dateline");
							tbMyCoupon.phone_mob = jsonObj
									.getString("phone_mob");
							tbMyCoupon.order_id = jsonObj.getString("order_id");

							tbMyCoupon.payment_code = jsonObj
									.getString("payment_code");
							// pay_status is the only optional key at this level; when it is absent
							// the field stays null.
							if (jsonObj.has("pay_status")) {
								tbMyCoupon.pay_status = jsonObj
										.getString("pay_status");
							}

							tbMyCoupon.amount = jsonObj.getString("amount");

							tbMyCoupon.user_id = jsonObj.getString("user_id");

							tbMyCoupon.paid_amount = jsonObj
									.getString("paid_amount");

							tbMyCoupon.activity_id = jsonObj
									.getString("activity_id");

							tbMyCoupon.activity_name = jsonObj
									.getString("activity_name");
							tbMyCoupon.pay_time = jsonObj.getString("pay_time");

							tbMyCoupon.transaction_id = jsonObj
									.getString("transaction_id");

							tbMyCoupon.order_status = jsonObj
									.getString("order_status");

							tbMyCoupon.order_status_formated = jsonObj
									.getString("order_status_formated");

							tbMyCoupon.user_name = jsonObj
									.getString("user_name");

							tbMyCoupon.num = jsonObj.getString("num");

							tbMyCoupon.price = jsonObj.getString("price");

							tbMyCoupon.paid_amount_formated = jsonObj
									.getString("paid_amount_formated");

							tbMyCoupon.pay_time_formated = jsonObj
									.getString("pay_time_formated");

							tbMyCoupon.payment_name = jsonObj
									.getString("payment_name");

							tbMyCoupon.order_sn = jsonObj.getString("order_sn");

							tbMyCoupon.pay_status_formated = jsonObj
									.getString("pay_status_formated");

							tbMyCoupon.payment_id = jsonObj
									.getString("payment_id");

							tbMyCoupon.addtime_formated = jsonObj
									.getString("addtime_formated");

							// Both counts share one try, so if nouse_count parses but used_count
							// is missing, nouse_count is reset to 0 as well.
							try {
								tbMyCoupon.nouse_count = jsonObj
										.getInt("nouse_count");
								tbMyCoupon.used_count = jsonObj
										.getInt("used_count");
							} catch (Exception ie) {
								tbMyCoupon.nouse_count = 0;
								tbMyCoupon.used_count = 0;
							}

							// activity is read as a string and parsed again as an object; if it is
							// absent or unparseable, the catch below logs it and the order is
							// still kept, with every store-side field not yet read left null.
							try {
								JSONObject jsonObjExt2 = new JSONObject(
										jsonObj.getString("activity"));

								tbMyCoupon.store_name = jsonObjExt2
										.getString("store_name");

								tbMyCoupon.store_id = jsonObjExt2
										.getString("store_id");
								// style_color is optional; getStyle_color turns a missing value
								// into an empty string.
								if (jsonObjExt2.has("style_color")) {
									tbMyCoupon.style_color = jsonObjExt2
											.getString("style_color");
								}

								// The raw license_list string is kept as-is; the block below also
								// parses it to build service_list.
								tbMyCoupon.license_list = jsonObjExt2
										.getString("license_list");

								// Logo errors are ignored, so a bad logo never blocks the service
								// summary or the order.
								try {
									JSONObject jsonObjExt = new JSONObject(
											jsonObjExt2.getString("logo"));
									if (jsonObjExt.has("file_path")) {
										tbMyCoupon.pic_url = jsonObjExt
												.getString("file_path");
									}
								} catch (Exception e) {

								}

								try {
									if (jsonObjExt2.has("license_list")) { 
										// 服务项目列表
										
										JSONArray jsonObjExt = new JSONArray(
												jsonObjExt2
														.getString("license_list"));

										// Each element needs both lincense_name and amount to
										// contribute its name, count and the suffix 次 plus a
										// space. For [{"lincense_name":"Wash","amount":"3"}],
										// service_list becomes "Wash3次 ". Elements missing either
										// key are skipped.
										for (int k = 0; k < jsonObjExt.length(); k++) {
											  
											if (jsonObjExt
													.getJSONObject(k)
													.has("lincense_name")
													&& jsonObjExt
															.getJSONObject(k)
															.has("amount")) {

												tbMyCoupon.service_list = tbMyCoupon.service_list
														+ jsonObjExt
																.getJSONObject(
																		k)
																.getString(
																		"lincense_name")
														+ jsonObjExt
																.getJSONObject(
																		k)
																.getString(
																		"amount")
														+ "次 ";
											} 
										}

									}
								} catch (JSONException je) {
									// A license_list that is not a JSON array of objects ends the
									// loop early; any services appended before the failure remain.
									Debug.out("jsonObjExt no license_list;");
								}

							} catch (JSONException je) {
								je.printStackTrace();
								Debug.out("jsonObjExt no pic_url;");
							}

							// Reached even when the activity block failed, so such coupons appear
							// with only their top-level fields.
							tbMyCouponList.add(tbMyCoupon);

						} catch (Exception e) {
							Debug.out("ERROR:::Jsons parse error in parseMyCoupon():1");
							e.printStackTrace();
						}

					}

				}
			} catch (JSONException e1) {

				Debug.out("ERROR:::Jsons parse error in parseMyCoupon():2");
				e1.printStackTrace();
			}
		}

		return tbMyCouponList;
	}

	public String getStatus_formated() {
		return status_formated;
	}

	public void setStatus_formated(String status_formated) {
		this.status_formated = status_formated;
	}

	public String getPrice_amount_formated() {
		return price_amount_formated;
	}

	public void setPrice_amount_formated(String price_amount_formated) {
		this.price_amount_formated = price_amount_formated;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAmount_formated() {
		return amount_formated;
	}

	public void setAmount_formated(String amount_formated) {
		this.amount_formated = amount_formated;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public void setPhone_mob(String phone_mob) {
		this.phone_mob = phone_mob;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPayment_code() {
		return payment_code;
	}

	public void setPayment_code(String payment_code) {
		this.payment_code = payment_code;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public TBOrderExtraData getTbOrderExtraData() {
		return tbOrderExtraData;
	}

	public void setTbOrderExtraData(TBOrderExtraData tbOrderExtraData) {
		this.tbOrderExtraData = tbOrderExtraData;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_formated() {
		return order_status_formated;
	}

	public void setOrder_status_formated(String order_status_formated) {
		this.order_status_formated = order_status_formated;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPaid_amount_formated() {
		return paid_amount_formated;
	}

	public void setPaid_amount_formated(String paid_amount_formated) {
		this.paid_amount_formated = paid_amount_formated;
	}

	public String getPay_time_formated() {
		return pay_time_formated;
	}

	public void setPay_time_formated(String pay_time_formated) {
		this.pay_time_formated = pay_time_formated;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getPay_status_formated() {
		return pay_status_formated;
	}

	public void setPay_status_formated(String pay_status_formated) {
		this.pay_status_formated = pay_status_formated;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public String getAddtime_formated() {
		return addtime_formated;
	}

	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getStore_id() {
		// Returns an empty string rather than null when no store_id was read from activity.
		return store_id == null ? "" : store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getLicense_list() {
		return license_list;
	}

	public void setLicense_list(String license_list) {
		this.license_list = license_list;
	}

	public String getService_list() {
		// Both the initial empty value and a summary with no qualifying service are replaced by a
		// fixed placeholder message.
		return "".equals(service_list) ? "该商家未添加服务" : service_list;
	}

	public void setService_list(String service_list) {
		this.service_list = service_list;
	}

	public String getStyle_color() {

		// Empty string instead of null when activity had no style_color.
		return style_color == null ? "" : style_color;
	}

	public void setStyle_color(String style_color) {
		this.style_color = style_color;
	}
}
