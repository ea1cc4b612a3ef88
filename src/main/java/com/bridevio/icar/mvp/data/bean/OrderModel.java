/*
 * Holds one order for display and handling as a large mutable bean. It adds public constants for
 * order status codes, order kinds and pay results. The status constants are ints, matching the int
 * order_status field. The kind and pay-result constants are Strings, matching String fields such
 * as order_goods_type and pay_status, so checks against them use equals. Amounts and prices are
 * stored as text, counts as ints, and the service, goods, note and mall-id lists and express data
 * as object references. Every getter returns exactly what its setter last stored, with no derived
 * values.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {
    /**
     * Status codes are 1, 2, 3, 5, 7, 8 and 9; no constant is defined for 4 or 6, so an
     * order_status of 4, 6 or 0 (the default when never set) matches none of them.
     */
    public static final int ORDER_STATUS_NO_PAY = 1;
    public static final int ORDER_STATUS_STOCK_UP = 2;
    public static final int ORDER_STATUS_BE_SERVICE = 3;
    public static final int ORDER_STATUS_COMPLETE = 5;
    /**
     * An int compare is enough for these codes, for example getOrder_status() ==
     * ORDER_STATUS_COMPLETE holds when the field is 5.
     */
    public static final int ORDER_STATUS_INVALID = 7;//  取消
    public static final int ORDER_STATUS_BE_RECEIVED = 8;
    public static final int ORDER_STATUS_BE_DELIVERED = 9;

    /**
     * Unlike the kinds below, this value has no description, and it holds a String like them, so
     * it too must be matched with equals.
     */
    public static final String PICKCAR = "pickcar";
    /**
     * 商城商品
     */
    public static final String SSTORE_GOODS = "sstore_goods";
    /**
     * 商城商品与服务
     */
    public static final String SSTORE_GOODS_AND_SERVICE = "sstore_goods_and_service";
    /**
     * 服务
     */
    public static final String SSTORE_SERVICE = "sstore_service";
    /**
     * 套餐
     */
    public static final String SERVICE_PACKAGE = "service_package";
    /**
     * 电子账户充值订单
     */
    public static final String SSTORE_CARD = "sstore_card";

    /**
     * 支付订单失败
     */
    public static final String PAY_ORDER_FAILS = "0";
    /**
     * 支付订单成功
     */
    public static final String PAY_ORDER_SUCCESS = "1";


    /**
     * Null until set, and no check here limits it to the kind constants above, so any string can
     * be stored.
     */
    private String order_goods_type;
    /**
     * The numeric id and the order_no text are separate fields, and nothing here keeps them in
     * step.
     */
    private int order_id;
    private String order_no;
    private String buyer_phone;
    private String buyer_vehicle_name;
    private String order_time;
    private String sstore_id;
    private String service_code;
    private String sstore_name;
    private String sstore_address;
    private String sstore_phone;
    private String cancel_time;
    private String finished_time;
    private String goods_type_format;
    /**
     * A String, unlike order_status, so it pairs with the string pay constants rather than the int
     * status constants.
     */
    private String pay_status;
    private String wechat_sstore_id;
    private String buyer_name;
    private String order_type;
    /**
     * Every money value from here down is text, so totals need parsing before arithmetic, and a
     * null or non-numeric value fails only where a caller parses it.
     */
    private String act_discounts;
    private String service_amount;
    private String order_amount;
    private String pay_amount;
    /**
     * The counts are stored separately from goods_list and service_list, and nothing here checks
     * that, for example, goods_count equals goods_list.size().
     */
    private int goods_count;
    private int service_count;
    private String store_discount;
    private String freight;
    private String coupon_money;
    /**
     * Stored alongside order_status with no link between them, so setting one does not update the
     * other.
     */
    private String order_status_trans;
    private String stocked_time;
    private String buyer_carno;
    private String to_sstore_time;
    /**
     * All four list fields stay null until their setters are called, and their getters return the
     * stored list itself, so a caller must check for null and any change it makes is seen by this
     * order.
     */
    private List<ServiceModel> service_list;
    private List<GoodsModel> goods_list;
    private List<String> postscript;
    private List<String> mall_order_id;
    /**
     * A plain int flag with no range check, defaulting to 0 when never set.
     */
    private int is_address;
    private int order_status;
    /**
     * An int with no constants defined for it in this class, so its values are not named here.
     */
    private int pay_way;
    /**
     * A long, so it can hold a millisecond-style timestamp without overflow where an int could
     * not; it defaults to 0 when never set.
     */
    private long order_tamps;
    private String express_info;
    private String total_original_price;
    private String total_activity_price;
    private String express_status;

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getBuyer_carno() {
        return buyer_carno;
    }

    public void setBuyer_carno(String buyer_carno) {
        this.buyer_carno = buyer_carno;
    }

    public List<String> getPostscript() {
        return postscript;
    }

    public void setPostscript(List<String> postscript) {
        this.postscript = postscript;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public String getTotal_original_price() {
        return total_original_price;
    }

    public void setTotal_original_price(String total_original_price) {
        this.total_original_price = total_original_price;
    }

    public String getExpress_status() {
        return express_status;
    }

    public void setExpress_status(String express_status) {
        this.express_status = express_status;
    }

    public String getExpress_info() {
        return express_info;
    }

    public void setExpress_info(String express_info) {
        this.express_info = express_info;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public String getOrder_status_trans() {
        return order_status_trans;
    }

    public void setOrder_status_trans(String order_status_trans) {
        this.order_status_trans = order_status_trans;
    }

    /**
     * Returns the raw int, which callers compare with the ORDER_STATUS_ constants.
     */
    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getStocked_time() {
        return stocked_time;
    }

    public void setStocked_time(String stocked_time) {
        this.stocked_time = stocked_time;
    }

    public long getOrder_tamps() {
        return order_tamps;
    }

    public void setOrder_tamps(long order_tamps) {
        this.order_tamps = order_tamps;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getTotal_activity_price() {
        return total_activity_price;
    }

    public void setTotal_activity_price(String total_activity_price) {
        this.total_activity_price = total_activity_price;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getStore_discount() {
        return store_discount;
    }

    public void setStore_discount(String store_discount) {
        this.store_discount = store_discount;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public int getIs_address() {
        return is_address;
    }

    public void setIs_address(int is_address) {
        this.is_address = is_address;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getAct_discounts() {
        return act_discounts;
    }

    public void setAct_discounts(String act_discounts) {
        this.act_discounts = act_discounts;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getGoods_type_format() {
        return goods_type_format;
    }

    public void setGoods_type_format(String goods_type_format) {
        this.goods_type_format = goods_type_format;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public String getBuyer_vehicle_name() {
        return buyer_vehicle_name;
    }

    public void setBuyer_vehicle_name(String buyer_vehicle_name) {
        this.buyer_vehicle_name = buyer_vehicle_name;
    }

    public String getOrder_goods_type() {
        return order_goods_type;
    }

    public void setOrder_goods_type(String order_goods_type) {
        this.order_goods_type = order_goods_type;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public List<String> getMall_order_id() {
        return mall_order_id;
    }

    public void setMall_order_id(List<String> mall_order_id) {
        this.mall_order_id = mall_order_id;
    }

    public String getTo_sstore_time() {
        return to_sstore_time;
    }

    public void setTo_sstore_time(String to_sstore_time) {
        this.to_sstore_time = to_sstore_time;
    }

    public String getSstore_phone() {
        return sstore_phone;
    }

    public void setSstore_phone(String sstore_phone) {
        this.sstore_phone = sstore_phone;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(String wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    public List<GoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ServiceModel> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceModel> service_list) {
        this.service_list = service_list;
    }

    public int getService_count() {
        return service_count;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    /**
     * Reads the express field declared at the end of the class; Java allows a method to use a
     * field declared after it, and the value is null until setExpress is called.
     */
    public ExpressModel getExpress() {
        return express;
    }

    public void setExpress(ExpressModel express) {
        this.express = express;
    }

    /**
     * The only field declared after the methods; being an object reference it defaults to null,
     * unlike express_info and express_status, which are separate Strings that this field does not
     * update.
     */
    private ExpressModel express;
}
