/*
 * Holds the data for a payment confirmation step as a mutable bean. It combines an int countdown
 * and quantity, text amounts and coupon values, a coupon display mode, and a nested plan-info
 * object. The nested ServicePlanInfoModel is a non-static inner class. Each of its instances is
 * therefore created through an enclosing OrderConfirmPaymentModel and keeps a reference to it,
 * which Java serialization also writes. All getters return stored values as set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class OrderConfirmPaymentModel implements Serializable {
    /**
     * A plain int with no unit or lower bound enforced here, and 0 when never set.
     */
    private int count_down;
    private String total_price;
    private String sstore_name;
    /**
     * The usable coupon count is a String, not an int like number, so a caller must parse it
     * before testing whether any coupon is usable.
     */
    private String usable_coupon_num;
    private String selected_coupon_price;
    private int number;
    /**
     * Null until set, so reading the plan name or guarantee period through it needs a null check
     * first.
     */
    private ServicePlanInfoModel service_plan_info;//套餐数据
    /**
     * Defaults to 0 when never set, which falls in the first case of the listed values.
     */
    private int show_coupon_type;//0：不展示抵用券 ,1:为不可使用抵用券,2:为可使用抵用券

    public int getShow_coupon_type() {
        return show_coupon_type;
    }

    public void setShow_coupon_type(int show_coupon_type) {
        this.show_coupon_type = show_coupon_type;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getUsable_coupon_num() {
        return usable_coupon_num;
    }

    public void setUsable_coupon_num(String usable_coupon_num) {
        this.usable_coupon_num = usable_coupon_num;
    }

    public String getSelected_coupon_price() {
        return selected_coupon_price;
    }

    public void setSelected_coupon_price(String selected_coupon_price) {
        this.selected_coupon_price = selected_coupon_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ServicePlanInfoModel getService_plan_info() {
        return service_plan_info;
    }

    public void setService_plan_info(ServicePlanInfoModel service_plan_info) {
        this.service_plan_info = service_plan_info;
    }

    /**
     * Holds three strings, name, guarantee period and creation time, with no parsing or validation
     * of the period or time.
     */
    public class ServicePlanInfoModel implements Serializable {
        private String service_plan_name;
        private String guarantee_period;
        private String create_time;

        public String getService_plan_name() {
            return service_plan_name;
        }

        public void setService_plan_name(String service_plan_name) {
            this.service_plan_name = service_plan_name;
        }

        public String getGuarantee_period() {
            return guarantee_period;
        }

        public void setGuarantee_period(String guarantee_period) {
            this.guarantee_period = guarantee_period;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
