/*
 * Turns one order's JSON text into a TBOrderInfo that holds its fields as strings, two counts,
 * nested extra data, an install-code list and a summary of the bought services. parseOrderInfo is
 * what fills an instance from JSON. The required top-level keys are read first, and a missing one
 * aborts the whole parse with null. The counts, the activity object, its logo and its license list
 * are each read in their own try block, so a gap there only leaves defaults. Each successful parse
 * also replaces the shared static lastOrderInfo, and some getters substitute fallback text for
 * values that were never filled.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBOrderInfo {
	/**
	 * The String fields from here to service_list start as empty text, so their getters return ""
	 * rather than null when the object was built without parsing.
	 */
	private String status_formated = "";
	private String price_amount_formated = "";
	private String consignee = "";
	private String amount_formated = "";
	private String dateline = "";
	private String phone_mob = "";
	private String order_id = "";
	private String payment_code = "";
	private String pay_status = "";
	private String amount = "";
	private String user_id = "";
	private String paid_amount = "";
	private String activity_id = "";
	private String activity_name = "";
	private String pay_time = "";
	private String transaction_id = "";
	private String order_status = "";
	private String order_status_formated = "";
	private String user_name = "";
	private String num = "";
	private String price = "";
	private String paid_amount_formated = "";
	private String pay_time_formated = "";
	private String payment_name = "";
	private String order_sn = "";
	private String pay_status_formated = "";
	private String payment_id = "";
	private String addtime_formated = "";
	private String pic_url = "";
	/**
	 * parseOrderInfo builds this by appending one segment per qualifying license entry; when
	 * nothing is appended it stays the initial empty literal, which getService_list checks.
	 */
	private String service_list = "";
	private TBOrderExtraData tbOrderExtraData;
	private ArrayList<TBInstallCode> tbInstallCodeList;
	/**
	 * Unlike the fields above, these five strings start as null and are set only when their
	 * optional key is present in the activity object or the top level.
	 */
	private String e_time_formated;
	private String store_name;
	/**
	 * Both counts stay 0 when they are absent or not integers.
	 */
	private int used_count;
	private int nouse_count;
	
	private String description;
	private String expire_data;
	
	private String store_id;
	
	/**
	 * Shared by all instances: each successful parseOrderInfo call overwrites it, and a failed
	 * parse or null input leaves it unchanged.
	 */
	public static TBOrderInfo lastOrderInfo;

	
	/**
	 * Returns null for null input, for text that is not a JSON object, or when any required
	 * top-level key is missing; otherwise returns the filled instance, which is also stored in
	 * lastOrderInfo.
	 */
	public static TBOrderInfo parseOrderInfo(String StrJason) {
		TBOrderInfo tbOrderInfo = null;
		if (StrJason == null) {

		} else {
			try {
				tbOrderInfo = new TBOrderInfo();

				JSONObject jsonObj = new JSONObject(StrJason);
				// extra_data is passed on as text to TBOrderExtraData; a missing key throws here
				// and makes the whole parse return null.
				tbOrderInfo.setTbOrderExtraData(TBOrderExtraData.parseOrderExtraData(jsonObj.getString("extra_data")));
				// The install-code parser receives the full original JSON text, not a sub-object.
				tbOrderInfo.setTbInstallCodeList(TBInstallCode.parseInstallCode(StrJason));
				// Each getString from here on is required: the first absent key jumps to the outer
				// catch, so no partly filled object is returned.
				tbOrderInfo.setStatus_formated(jsonObj.getString("status_formated"));
				tbOrderInfo.setPrice_amount_formated(jsonObj.getString("price_amount_formated"));
				tbOrderInfo.setConsignee(jsonObj.getString("consignee"));
				tbOrderInfo.setAmount_formated(jsonObj.getString("amount_formated"));
				tbOrderInfo.setDateline(jsonObj.getString("dateline"));
				tbOrderInfo.setPhone_mob(jsonObj.getString("phone_mob"));
				tbOrderInfo.setOrder_id(jsonObj.getString("order_id"));
				tbOrderInfo.setPayment_code(jsonObj.getString("payment_code"));
				tbOrderInfo.setPay_status(jsonObj.getString("pay_status"));
				tbOrderInfo.setAmount(jsonObj.getString("amount"));
				tbOrderInfo.setUser_id(jsonObj.getString("user_id"));
				tbOrderInfo.setPaid_amount(jsonObj.getString("paid_amount"));
				tbOrderInfo.setActivity_id(jsonObj.getString("activity_id"));
				tbOrderInfo.setActivity_name(jsonObj.getString("activity_name"));
				tbOrderInfo.setPay_time(jsonObj.getString("pay_time"));
				tbOrderInfo.setTransaction_id(jsonObj.getString("transaction_id"));
				tbOrderInfo.setOrder_status(jsonObj.getString("order_status"));
				tbOrderInfo.setOrder_status_formated(jsonObj.getString("order_status_formated"));
				tbOrderInfo.setUser_name(jsonObj.getString("user_name"));
				tbOrderInfo.setNum(jsonObj.getString("num"));
				tbOrderInfo.setPrice(jsonObj.getString("price"));
				tbOrderInfo.setPaid_amount_formated(jsonObj.getString("paid_amount_formated"));
				tbOrderInfo.setPay_time_formated(jsonObj.getString("pay_time_formated"));
				tbOrderInfo.setPayment_name(jsonObj.getString("payment_name"));
				tbOrderInfo.setOrder_sn(jsonObj.getString("order_sn"));
				tbOrderInfo.setPay_status_formated(jsonObj.getString("pay_status_formated"));
				tbOrderInfo.setPayment_id(jsonObj.getString("payment_id"));
				tbOrderInfo.setAddtime_formated(jsonObj.getString("addtime_formated"));
				// expire_data is optional; without it the field stays null.
				if(jsonObj.has("expire_data")) {
					tbOrderInfo.setxpire_data(jsonObj.getString("expire_data"));
				}
				// The two counts share one try block. If used_count is missing, nouse_count is
				// skipped too and both stay 0; if only nouse_count fails, used_count keeps its
				// parsed value.
				try {
					tbOrderInfo.setUsed_count(jsonObj.getInt("used_count"));
					tbOrderInfo.setNouse_count(jsonObj.getInt("nouse_count"));
				} catch (Exception e) {
					
				}
				// The activity value is read as text and parsed again as its own object. If it is
				// absent or unparsable the block is abandoned: the store, end-time and description
				// fields stay null, pic_url stays empty, and the order is still returned.
				try {
					String str = jsonObj.getString("activity");
					JSONObject jsonObjExt2 = new JSONObject(str);
					// Each of these four keys is optional and is copied only when present.
					if(jsonObjExt2.has("e_time_formated")) {
						tbOrderInfo.setE_time_formated(jsonObjExt2.getString("e_time_formated"));
						
					}
					if(jsonObjExt2.has("store_name")) {
						tbOrderInfo.setStore_name(jsonObjExt2.getString("store_name"));
						
					}
					if(jsonObjExt2.has("store_id")) {
						tbOrderInfo.setStore_id(jsonObjExt2.getString("store_id"));
						
					}
					if(jsonObjExt2.has("description")) {
						tbOrderInfo.setDescription(jsonObjExt2.getString("description"));
						
					}
					// logo is parsed the same way, as text holding an object; any failure here is
					// swallowed and only leaves pic_url empty.
					try {
						JSONObject jsonObjExt = new JSONObject(jsonObjExt2.getString("logo"));
						if(jsonObjExt.has("file_path")) {
							tbOrderInfo.setPic_url(jsonObjExt.getString("file_path"));
						}
					} catch (Exception e) {

					}
					try {
						if(jsonObjExt2.has("license_list")) {
							JSONArray jsonObjExt3 = new JSONArray(jsonObjExt2.getString("license_list"));
							int i = 0;
							while(i < jsonObjExt3.length()) {
								// Only entries that have both lincense_name and amount contribute.
								// used_count is not checked first, so if it is absent the
								// getString throws and the catch below ends the loop, keeping
								// segments already appended. For {lincense_name: "Wash",
								// used_count: "1", amount: "5"} the appended text is Wash1/5
								// followed by a fixed suffix.
								if(jsonObjExt3.getJSONObject(i).has("lincense_name") && jsonObjExt3.getJSONObject(i).has("amount")) {
									tbOrderInfo.service_list += jsonObjExt3.getJSONObject(i).getString("lincense_name");
									tbOrderInfo.service_list += jsonObjExt3.getJSONObject(i).getString("used_count");
									tbOrderInfo.service_list += "/";
									tbOrderInfo.service_list += jsonObjExt3.getJSONObject(i).getString("amount");
									tbOrderInfo.service_list += "次  ";
								}
								i ++;
							}
						}
					} catch (JSONException e) {
						Debug.out("jsonObjExt no license_list;");
					}
				} catch (JSONException e) {
					Debug.out("jsonObjExt no pic_url;");
				}
				
				// This line is reached only if no required key failed, so lastOrderInfo is
				// replaced only by an object whose required fields all parsed.
				lastOrderInfo = tbOrderInfo;
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseOrderInfo()!");
				e.printStackTrace();
				tbOrderInfo = null;
			}
		}
		return tbOrderInfo;
	}

	public TBOrderInfo() {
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

	/**
	 * Null on an instance that parseOrderInfo did not fill.
	 */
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

	/**
	 * Holds whatever TBInstallCode.parseInstallCode returned, or null on an instance not filled by
	 * parsing.
	 */
	public ArrayList<TBInstallCode> getTbInstallCodeList() {
		return tbInstallCodeList;
	}

	public void setTbInstallCodeList(ArrayList<TBInstallCode> tbInstallCodeList) {
		this.tbInstallCodeList = tbInstallCodeList;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public int getUsed_count() {
		return used_count;
	}

	public void setUsed_count(int used_count) {
		this.used_count = used_count;
	}

	public int getNouse_count() {
		return nouse_count;
	}

	public void setNouse_count(int nouse_count) {
		this.nouse_count = nouse_count;
	}

	/**
	 * When parsing appended no service entry, the field still holds its initial empty literal and
	 * a fixed placeholder text is returned instead.
	 */
	public String getService_list() {
		return service_list == ""?"该商家未添加服务" : service_list;
	}

	public void setService_list(String service_list) {
		this.service_list = service_list;
	}

	/**
	 * Returns the placeholder date 0000-00-00 when the end time was never set or is empty.
	 */
	public String getE_time_formated() {
		return (e_time_formated != null && !e_time_formated.isEmpty())?e_time_formated:"0000-00-00";
	}

	public void setE_time_formated(String e_time_formated) {
		this.e_time_formated = e_time_formated;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	
	public String getStore_name() {
		return this.store_name;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	
	public String getStore_id() {
		return this.store_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpire_data() {
		return expire_data;
	}

	/**
	 * Sets the value returned by getExpire_data; parseOrderInfo calls it only when expire_data is
	 * present.
	 */
	public void setxpire_data(String expire_data) {
		this.expire_data = expire_data;
	}
	
}
