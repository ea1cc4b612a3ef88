/*
 * Pairs two nested records for one detail view. One is an order record with amount, number, time,
 * store, plate and name; the other is a service-plan record with order id, time, store, type name,
 * plate and name. Unlike most beans beside it, neither the outer class nor its nested classes
 * implement Serializable, so none of them can be written through Java serialization. Accessors
 * only read or write fields, and either record is null until set.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * Description : 记录详情
 */
public class RecordDetailsModel  {


    /**
     * The two records are independent; nothing here keeps them consistent, for example by matching
     * their store name or plate.
     */
    private OrderInfo order_info;
    private ServicePlanItemInfo service_plan_item_info;

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public ServicePlanItemInfo getService_plan_item_info() {
        return service_plan_item_info;
    }

    public void setService_plan_item_info(ServicePlanItemInfo service_plan_item_info) {
        this.service_plan_item_info = service_plan_item_info;
    }

    /**
     * An inner class, not a static one, so each OrderInfo must be made from an enclosing instance,
     * as outer.new OrderInfo().
     */
    public class OrderInfo  {

        /**
         * Amount, order number and time are all kept as strings; no formatting or parsing happens
         * here.
         */
        private String pay_amount;
        private String order_no;
        private String order_time;
        private String sstore_name;
        private String car_no;
        private String name;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }
    }

    /**
     * Also an inner class tied to an enclosing RecordDetailsModel. It repeats name, sstore_name
     * and car_no from OrderInfo as its own separate fields.
     */
    public class ServicePlanItemInfo  {
        private String name;


        /**
         * The plan order id is a String, like service_plan_order_id in SelectWriteoffFirstModel.
         */
        private String service_plan_order_id;
        private String service_plan_time;
        private String sstore_name;
        private String service_plan_type_name;
        private String car_no;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getService_plan_type_name() {
            return service_plan_type_name;
        }

        public void setService_plan_type_name(String service_plan_type_name) {
            this.service_plan_type_name = service_plan_type_name;
        }

        public String getService_plan_order_id() {
            return service_plan_order_id;
        }

        public void setService_plan_order_id(String service_plan_order_id) {
            this.service_plan_order_id = service_plan_order_id;
        }

        public String getService_plan_time() {
            return service_plan_time;
        }

        public void setService_plan_time(String service_plan_time) {
            this.service_plan_time = service_plan_time;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }
    }
}
