/*
 * Parses a store-detail JSON string into public fields in three ways. Plain strings come through
 * getKeyValue. Nested objects are built by passing the string getKeyValue returns for their key to
 * that type's string constructor. Three arrays are copied element by element. Any JSONException
 * stops parsing where it occurs and is only printed, so fields after that point keep their
 * defaults. The no-argument constructor leaves every nested object and list at its initial empty
 * instance.
 */
package com.bridevio.icar.entry;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreInfo extends BaseCell {
    public String store_store_num, store_decription,
            /**开店时间*/
            store_open_time, user_id, user_name, coupon_amount, store_tel,
            /**店铺分享链接*/
            store_share_url,
            /**营业执照*/
            business_license_logo,
            /**营业状态**/
            store_status;
    public ArrayList<String> store_picture = new ArrayList<String>();
    public String
            share_wechat_url = "",
            share_qq_url = "";
    /**
     * These defaults keep nested objects and lists non-null when the no-argument constructor is
     * used or when parsing fails before they are reassigned.
     */
    public Bonus bonus = new Bonus();
    public ArrayList<String> license = new ArrayList<String>();
    public Store store = new Store();

    public Score store_score = new Score();
    /*优惠券*/
    public Coupon coupon = new Coupon();
    public PackageInfo package_info = new PackageInfo();
    public String has_goods, good_rate, sales_amount;
    public ArrayList<ServiceCateList> service_list = new ArrayList<ServiceCateList>();

    /**
     * PackageInfo is an inner, non-static class, so each instance needs an enclosing StoreInfo.
     * The StoreInfo constructor creates it with this as that instance.
     */
    public class PackageInfo extends BaseCell {
        public String module_price, module_name, module_icon, good_name;

        public PackageInfo() {

        }

        public PackageInfo(String json) {
            super();
            // An empty or null string skips parsing and leaves all four fields null.
            if (!TextUtils.isEmpty(json)) {
                try {

                    JSONObject j = new JSONObject(json);
                    module_price = getKeyValue("module_price", j);
                    module_name = getKeyValue("module_name", j);
                    module_icon = getKeyValue("module_icon", j);
                    good_name = getKeyValue("good_name", j);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public StoreInfo(String json) {
        super();
        try {

            JSONObject j = new JSONObject(json);

            store_store_num = getKeyValue("store_store_num", j);
            store_decription = getKeyValue("store_decription", j);
            store_open_time = getKeyValue("store_open_time", j);
            user_id = getKeyValue("user_id", j);
            user_name = getKeyValue("user_name", j);
            coupon_amount = getKeyValue("coupon_amount", j);
            store_tel = getKeyValue("store_tel", j);
            store_share_url = getKeyValue("store_share_url", j);
            business_license_logo = getKeyValue("business_license_logo", j);
            store_status = getKeyValue("store_status", j);
            // Each assignment replaces the field's default with whatever the nested constructor
            // builds from the string for that key.
            package_info = new PackageInfo(getKeyValue("package_info", j));
            store = new Store(getKeyValue("store", j));
            store_score = new Score(getKeyValue("store_score", j));
            coupon = new Coupon(getKeyValue("coupon", j));
            bonus = new Bonus(getKeyValue("bonus", j));
            share_wechat_url = getKeyValue("share_wechat_url", j);
            share_qq_url = getKeyValue("share_qq_url", j);
            has_goods = getKeyValue("has_goods", j);
            good_rate = getKeyValue("good_rate", j);
            sales_amount = getKeyValue("sales_amount", j);

            // getJSONArray throws when the key is missing or not an array, and the catch below
            // then skips every later list. A missing store_picture therefore leaves license and
            // service_list empty as well.
            JSONArray jsarr = j.getJSONArray("store_picture");

            for (int i = 0; i < jsarr.length(); i++) {
                store_picture.add(jsarr.getString(i));
            }
            jsarr = j.getJSONArray("license");
            for (int i = 0; i < jsarr.length(); i++) {
                license.add(jsarr.getString(i));
            }
            jsarr = j.getJSONArray("service_list");
            for (int i = 0; i < jsarr.length(); i++) {
                // Each element is passed to ServiceCateList in its string form.
                service_list.add(new ServiceCateList(jsarr.getString(i)));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public StoreInfo() {
        super();
    }
}
