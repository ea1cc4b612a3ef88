/*
 * Carries a set of page addresses, one String per page, plus a block of string keys that name
 * those pages. The instance fields are filled and read through plain getters and setters. The
 * static keys are separate constants, and no method here maps a key to its field, so a caller
 * holding a key must pick the matching getter itself. Unlike the other beans in this package, the
 * class does not implement Serializable.
 */
package com.welbetix.public_library.mvp.data.bean;

public class SmallProgramUrlModel {

    /**
     * Every field stays null until its setter runs, and each getter returns the value unchanged,
     * so a page absent from the source data reads as null.
     */
    private String home;//首页
    /**
     * Field names mix camelCase (servicePlanRecommend, goodsDetail, voucherCenter, offerPay,
     * serviceList) and snake_case (store_record onward), and several differ from their key
     * constants. For example, the field servicePlanRecommend pairs with the key
     * "service_plan_recommend". Any binding done by field name depends on these exact spellings,
     * so renaming a field changes what it expects.
     */
    private String servicePlanRecommend;//服务方案页
    private String mall;//汽车商城列表页
    private String goodsDetail;//商品详情页
    private String voucherCenter;//用户代金券列表页
    private String reservation;//服务预约页
    private String offerPay;//报价支付页
    private String serviceList;//服务列表
    private String maintain;//保养
    private String store_record;//门店纪录
    private String activity_list;//优惠活动
    private String activity_detail;//优惠活动详情
    private String new_activity_detail;//新版优惠活动详情
    private String construction_orders;//施工记录
    private String consumption_history;//消费历史
    private String reservation_list;//预约列表
    private String lottery_activity_detail;//抽奖活动详情
    private String icar_order;//美车充值

    //--------------多店二维码--------------------
    public static final String HOME = "home";//首页
    /**
     * These keys are not used by any method in this class; they only give callers fixed spellings
     * to compare against, and each value must match the incoming text exactly.
     */
    public static final String SERVICE_PLAN_RECOMMEND = "service_plan_recommend";//服务方案页
    public static final String MALL = "mall";//汽车商城列表页
    public static final String GOODS_DETAIL = "goods_detail";//商品详情页
    public static final String VOUCHER_CENTER = "voucher_center";//用户代金券列表页
    public static final String RESERVATION = "reservation";//服务预约页
    public static final String OFFER_PAY = "offer_pay";//报价支付页
    public static final String SERVICE_LIST = "service_list";//服务列表
    public static final String MAINTAIN = "maintain";//保养
    public static final String STORE_RECORD = "store_record";//门店历史清单
    public static final String ACTIVITY_LIST = "activity_list";//活动列表
    public static final String ACTIVITY_DETAIL = "activity_detail";//活动详情
    public static final String NEW_ACTIVITY_DETAIL = "new_activity_detail";//新版优惠活动详情
    public static final String LOTTERY_ACTIVITY_DETAIL = "lottery_activity_detail";//抽奖活动详情
    public static final String CONSTRUCTION_ORDERS = "construction_orders";//施工记录
    public static final String CONSUMPTION_HISTORY = "consumption_history";//消费历史
    public static final String RESERVATION_LIST = "reservation_list";//预约列表
    /**
     * Java String equality is case-sensitive, so this key only matches "livePlayer_list" with a
     * capital P, not "liveplayer_list" or "live_player_list".
     */
    public static final String LIVE_PLAYER_LIST = "livePlayer_list";//直播列表
    /**
     * This key, VERIFICATION_RECORD, MY_STORE_DEBIT_CARD and LIVE_PLAYER_LIST have no matching
     * field in this class, so an address for those pages cannot be held in this object.
     */
    public static final String STORE_CARDS = "store_cards";//多店储值卡
    public static final String VERIFICATION_RECORD = "verification_record";//核销记录
    public static final String ICAR_ORDER = "icar_order";//美车充值
    public static final String MY_STORE_DEBIT_CARD= "my_store_debit_card";//我的储值卡
    /**
     * Same plain pattern as every accessor below: the getter returns the stored reference and the
     * setter overwrites it without checks.
     */
    public String getHome() { return home; }

    public void setHome(String home) {
        this.home = home;
    }

    public String getServicePlanRecommend() {
        return servicePlanRecommend;
    }

    public void setServicePlanRecommend(String servicePlanRecommend) {
        this.servicePlanRecommend = servicePlanRecommend;
    }

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getVoucherCenter() {
        return voucherCenter;
    }

    public void setVoucherCenter(String voucherCenter) {
        this.voucherCenter = voucherCenter;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getOfferPay() {
        return offerPay;
    }

    public void setOfferPay(String offerPay) {
        this.offerPay = offerPay;
    }

    public String getServiceList() {
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public String getMaintain() {
        return maintain;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public String getStore_record() {
        return store_record;
    }

    public void setStore_record(String store_record) {
        this.store_record = store_record;
    }

    public String getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(String activity_list) {
        this.activity_list = activity_list;
    }

    public String getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(String activity_detail) {
        this.activity_detail = activity_detail;
    }

    public String getNew_activity_detail() {
        return new_activity_detail;
    }

    public void setNew_activity_detail(String new_activity_detail) {
        this.new_activity_detail = new_activity_detail;
    }

    public String getConstruction_orders() {
        return construction_orders;
    }

    public void setConstruction_orders(String construction_orders) {
        this.construction_orders = construction_orders;
    }

    public String getConsumption_history() {
        return consumption_history;
    }

    public void setConsumption_history(String consumption_history) {
        this.consumption_history = consumption_history;
    }

    public String getReservation_list() {
        return reservation_list;
    }

    public void setReservation_list(String reservation_list) {
        this.reservation_list = reservation_list;
    }

    public String getLottery_activity_detail() {
        return lottery_activity_detail;
    }

    public void setLottery_activity_detail(String lottery_activity_detail) {
        this.lottery_activity_detail = lottery_activity_detail;
    }

    public String getIcar_order() {
        return icar_order;
    }

    public void setIcar_order(String icar_order) {
        this.icar_order = icar_order;
    }
}
