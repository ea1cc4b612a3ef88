/*
 * Holds the data for confirming an order. It carries the overall goods totals, the goods grouped
 * into GoodsPackageModel entries, and service data that arrives in two parts: a
 * ServicePackageTempModel and flat service totals on the outer model. getService_package_list is
 * the one method with logic. It combines the service block and the outer coupon, payment and store
 * fields into a single ServicePackageModel, so a reader gets one service entry instead of the
 * split fields. The three inner classes are non-static, so each instance keeps a reference to the
 * ConfirmOrderModel that created it.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ConfirmOrderModel implements Serializable {
    /**
     * Overall money totals are strings, while the goods count is an int, so any arithmetic on the
     * totals needs parsing first.
     */
    private String all_goods_total_price;
    private int all_goods_total_count;
    private String all_goods_total_original_price;
    private String all_goods_total_activity_price;
    private String all_goods_total_payment_price;
    private String all_goods_total_coupon_price;
    /**
     * Starts as an empty LinkedList, so getGoods_package returns a non-null list until
     * setGoods_package replaces it.
     */
    private List<GoodsPackageModel> goods_package = new LinkedList<>();
    /**
     * Acts as a cache for the derived service list, not as source data: getService_package_list
     * overwrites it on every call.
     */
    private List<ServicePackageModel> service_package_list = new LinkedList<>();
    private String all_service_num;
    private String all_service_total_payment_price;
    /**
     * Copied unchanged into the derived ServicePackageModel as coupons_num.
     */
    private String service_usable_coupon_num;
    private String selected_coupon_price;//已选服务优惠券金额
    private String all_freight_total_price;
    private String sstore_name;
    private String sstore_address;
    private int is_support_mailing;
    private int is_support_debit;
    private int maintain_id;
    /**
     * Raw service block that getService_package_list reads; when it is null, the derived list
     * comes back empty.
     */
    private ServicePackageTempModel service_package;
    private String order_type;


    /**
     * Rebuilds the service list from scratch on each call and returns a new ArrayList with zero or
     * one entry. An entry is built only when service_package is non-null and Arith.hasList accepts
     * its list; otherwise the empty list is stored and returned. For example,
     * selected_coupon_price "15.00", service_usable_coupon_num "2" and
     * all_service_total_payment_price "185.00" give one entry with is_select_coupons 1,
     * coupons_num "2", coupons_money "15.00" and payment_price "185.00". The entry also copies the
     * store name, the service list and the subtotal.
     */
    public List<ServicePackageModel> getService_package_list() {
        List<ServicePackageModel> list = new ArrayList<>();
        if (getService_package() != null && Arith.hasList(getService_package().getList())) {
            ServicePackageModel servicePackageModel = new ServicePackageModel();
            // A selected coupon amount that parses above zero marks a coupon as chosen: "15.00"
            // gives 1, while "0" or "0.00" gives 0.
            if (IsNumber.StringToDouble(getSelected_coupon_price()) > 0) {
                servicePackageModel.setIs_select_coupons(1);
            } else {
                servicePackageModel.setIs_select_coupons(0);
            }
            servicePackageModel.setCoupons_num(getService_usable_coupon_num());
            // The selected amount is copied as the original string, so the entry shows exactly
            // what the outer model holds, not a reformatted number.
            servicePackageModel.setCoupons_money(getSelected_coupon_price());
            servicePackageModel.setPayment_price(getAll_service_total_payment_price());
            servicePackageModel.setSstore_name(getSstore_name());
            if (getService_package() != null) {
                // The service list is handed over by reference, not copied, so a change to it
                // through either model shows in both.
                servicePackageModel.setService_list(getService_package().getList());
                servicePackageModel.setSubtotal_num(getService_package().getSubtotal_num());
            }
            list.add(servicePackageModel);
        }
        // Replaces whatever the field held before, including a list stored through
        // setService_package_list, so the field always matches the last returned result.
        service_package_list = list;
        return service_package_list;
    }

    /**
     * The stored list lasts only until the next getService_package_list call, which discards it
     * and rebuilds from service_package.
     */
    public void setService_package_list(List<ConfirmOrderModel.ServicePackageModel> service_package_list) {
        this.service_package_list = service_package_list;
    }

    public String getAll_goods_total_payment_price() {
        return all_goods_total_payment_price;
    }

    public void setAll_goods_total_payment_price(String all_goods_total_payment_price) {
        this.all_goods_total_payment_price = all_goods_total_payment_price;
    }

    public String getAll_freight_total_price() {
        return all_freight_total_price;
    }

    public void setAll_freight_total_price(String all_freight_total_price) {
        this.all_freight_total_price = all_freight_total_price;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public int getIs_support_debit() {
        return is_support_debit;
    }

    public void setIs_support_debit(int is_support_debit) {
        this.is_support_debit = is_support_debit;
    }

    public String getAll_goods_total_price() {
        return all_goods_total_price;
    }

    public void setAll_goods_total_price(String all_goods_total_price) {
        this.all_goods_total_price = all_goods_total_price;
    }

    public String getAll_goods_total_activity_price() {
        return all_goods_total_activity_price;
    }

    public void setAll_goods_total_activity_price(String all_goods_total_activity_price) {
        this.all_goods_total_activity_price = all_goods_total_activity_price;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public int getIs_support_mailing() {
        return is_support_mailing;
    }

    public void setIs_support_mailing(int is_support_mailing) {
        this.is_support_mailing = is_support_mailing;
    }

    public int getMaintain_id() {
        return maintain_id;
    }

    public void setMaintain_id(int maintain_id) {
        this.maintain_id = maintain_id;
    }

    public String getAll_goods_total_coupon_price() {
        return all_goods_total_coupon_price;
    }

    public void setAll_goods_total_coupon_price(String all_goods_total_coupon_price) {
        this.all_goods_total_coupon_price = all_goods_total_coupon_price;
    }

    public String getAll_goods_total_original_price() {
        return all_goods_total_original_price;
    }

    public void setAll_goods_total_original_price(String all_goods_total_original_price) {
        this.all_goods_total_original_price = all_goods_total_original_price;
    }

    public int getAll_goods_total_count() {
        return all_goods_total_count;
    }

    public void setAll_goods_total_count(int all_goods_total_count) {
        this.all_goods_total_count = all_goods_total_count;
    }

    public List<GoodsPackageModel> getGoods_package() {
        return goods_package;
    }

    public void setGoods_package(List<GoodsPackageModel> goods_package) {
        this.goods_package = goods_package;
    }

    public String getAll_service_num() {
        return all_service_num;
    }

    public void setAll_service_num(String all_service_num) {
        this.all_service_num = all_service_num;
    }

    public String getAll_service_total_payment_price() {
        return all_service_total_payment_price;
    }

    public void setAll_service_total_payment_price(String all_service_total_payment_price) {
        this.all_service_total_payment_price = all_service_total_payment_price;
    }

    public String getService_usable_coupon_num() {
        return service_usable_coupon_num;
    }

    public void setService_usable_coupon_num(String service_usable_coupon_num) {
        this.service_usable_coupon_num = service_usable_coupon_num;
    }

    public String getSelected_coupon_price() {
        return selected_coupon_price;
    }

    public void setSelected_coupon_price(String selected_coupon_price) {
        this.selected_coupon_price = selected_coupon_price;
    }

    public ServicePackageTempModel getService_package() {
        return service_package;
    }

    public void setService_package(ServicePackageTempModel service_package) {
        this.service_package = service_package;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Raw service block: the service entries plus a subtotal count held as a string, both copied
     * into a ServicePackageModel by getService_package_list.
     */
    public class ServicePackageTempModel implements Serializable {
        private List<ServiceModel> list;
        private String subtotal_num;

        public List<ServiceModel> getList() {
            return list;
        }

        public void setList(List<ServiceModel> list) {
            this.list = list;
        }

        public String getSubtotal_num() {
            return subtotal_num;
        }

        public void setSubtotal_num(String subtotal_num) {
            this.subtotal_num = subtotal_num;
        }
    }

    /**
     * One group of goods in the order, with its own freight, store name, coupon field, buyer
     * message and item list. Its prices (total_price, original_price, payment_price) are doubles,
     * while the outer model keeps its totals as strings.
     */
    public class GoodsPackageModel extends BaseModel implements Serializable {
        private String goods_supply;
        private String sstore_name;
        private String freight;
        /**
         * Starts empty rather than null, like the outer goods_package.
         */
        private List<GoodsModel> goods = new LinkedList<>();
        private int market_area;
        private int freight_id;
        private double total_price;
        private String subtotal_num;
        /**
         * Starts as an empty string, not null, so an unset message can be read without a null
         * check.
         */
        private String message = "";
        private String base_coupons;
        private double original_price;
        private double payment_price;
        private String order_package_type;
        private String warehouse_id;//物流分仓


        public String getOrder_package_type() {
            return order_package_type;
        }

        public void setOrder_package_type(String order_package_type) {
            this.order_package_type = order_package_type;
        }

        public double getPayment_price() {
            return payment_price;
        }

        public void setPayment_price(double payment_price) {
            this.payment_price = payment_price;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(double original_price) {
            this.original_price = original_price;
        }

        public String getBase_coupons() {
            return base_coupons;
        }

        public void setBase_coupons(String base_coupons) {
            this.base_coupons = base_coupons;
        }

        public int getFreight_id() {
            return freight_id;
        }

        public void setFreight_id(int freight_id) {
            this.freight_id = freight_id;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getGoods_supply() {
            return goods_supply;
        }

        public void setGoods_supply(String goods_supply) {
            this.goods_supply = goods_supply;
        }

        public List<GoodsModel> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsModel> goods) {
            this.goods = goods;
        }

        public int getMarket_area() {
            return market_area;
        }

        public void setMarket_area(int market_area) {
            this.market_area = market_area;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        public String getSubtotal_num() {
            return subtotal_num;
        }

        public void setSubtotal_num(String subtotal_num) {
            this.subtotal_num = subtotal_num;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getWarehouse_id() {
            return warehouse_id;
        }

        public void setWarehouse_id(String warehouse_id) {
            this.warehouse_id = warehouse_id;
        }
    }

    /**
     * Display form of the service block, filled by getService_package_list from the outer model's
     * flat fields and ServicePackageTempModel. Its money and count fields stay as the strings
     * copied across.
     */
    public class ServicePackageModel extends BaseModel implements Serializable {

        /**
         * getService_package_list sets this to 1 when the outer selected coupon amount parses
         * above zero, and to 0 otherwise.
         */
        private int is_select_coupons;
        /**
         * Starts as an empty string, so an unset message is never null.
         */
        private String message = "";
        private String coupons_num;
        private String payment_price;
        private String coupons_money;
        private String sstore_name;
        private String subtotal_num;
        private List<ServiceModel> service_list;

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        public List<ServiceModel> getService_list() {
            return service_list;
        }

        public void setService_list(List<ServiceModel> service_list) {
            this.service_list = service_list;
        }

        public int getIs_select_coupons() {
            return is_select_coupons;
        }

        public void setIs_select_coupons(int is_select_coupons) {
            this.is_select_coupons = is_select_coupons;
        }

        public String getCoupons_num() {
            return coupons_num;
        }

        public void setCoupons_num(String coupons_num) {
            this.coupons_num = coupons_num;
        }

        public String getCoupons_money() {
            return coupons_money;
        }

        public void setCoupons_money(String coupons_money) {
            this.coupons_money = coupons_money;
        }

        public String getPayment_price() {
            return payment_price;
        }

        public void setPayment_price(String payment_price) {
            this.payment_price = payment_price;
        }

        public String getSubtotal_num() {
            return subtotal_num;
        }

        public void setSubtotal_num(String subtotal_num) {
            this.subtotal_num = subtotal_num;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
