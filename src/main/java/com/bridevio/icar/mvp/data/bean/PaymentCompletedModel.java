/*
 * Carries the data for a payment result: order and service text, a phone number, time and cost,
 * draw and lottery fields, a promotion described by the nested PromotModel and a list of
 * GoodsModel items. It has no behavior beyond getters and setters, each reading or writing one
 * field as is. Flags come in two forms, the int is_draw_prize and the String is_exist_lottery, so
 * callers must test each in its own type.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 支付结果
 */
public class PaymentCompletedModel implements Serializable {


    private String service_name;
    private String service_code;
    private String order_show_name;
    private String phone_mob;
    private String order_time;
    private String order_cost;
    private int is_draw_prize;
    /**
     * This top-level activity id is an int, while lottery_activity_id below is a String and
     * PromotModel holds its own activity_id. The three are separate fields, and none is copied
     * into another here.
     */
    private int activity_id;
    private String order_sn;
    private PromotModel promot;
    private String order_type_text;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getOrder_show_name() {
        return order_show_name;
    }

    public void setOrder_show_name(String order_show_name) {
        this.order_show_name = order_show_name;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_cost() {
        return order_cost;
    }

    public void setOrder_cost(String order_cost) {
        this.order_cost = order_cost;
    }

    public int getIs_draw_prize() {
        return is_draw_prize;
    }

    public void setIs_draw_prize(int is_draw_prize) {
        this.is_draw_prize = is_draw_prize;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_type_text() {
        return order_type_text;
    }

    public void setOrder_type_text(String order_type_text) {
        this.order_type_text = order_type_text;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public PromotModel getPromot() {
        return promot;
    }

    public void setPromot(PromotModel promot) {
        this.promot = promot;
    }

    /**
     * Returns hot_goods, whose declaration sits further down; Java lets a method use a field
     * declared after it, so moving the field changes nothing.
     */
    public List<GoodsModel> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<GoodsModel> hot_goods) {
        this.hot_goods = hot_goods;
    }

    /**
     * Null until setHot_goods is called; the list reference is stored and returned as given.
     */
    private List<GoodsModel> hot_goods;

    private String is_exist_lottery;
    private String lottery_image_url;
    private String lottery_activity_id;

    public String getIs_exist_lottery() {
        return is_exist_lottery;
    }

    public void setIs_exist_lottery(String is_exist_lottery) {
        this.is_exist_lottery = is_exist_lottery;
    }

    public String getLottery_image_url() {
        return lottery_image_url;
    }

    public void setLottery_image_url(String lottery_image_url) {
        this.lottery_image_url = lottery_image_url;
    }

    public String getLottery_activity_id() {
        return lottery_activity_id;
    }

    public void setLottery_activity_id(String lottery_activity_id) {
        this.lottery_activity_id = lottery_activity_id;
    }

    /**
     * PromotModel is an inner class, not a static one, so each instance is bound to an enclosing
     * PaymentCompletedModel and is created as outer.new PromotModel(). Writing one through Java
     * serialization also writes that enclosing object, which is itself Serializable.
     */
    public class PromotModel implements Serializable {

        private String activity_img;
        private int activity_id;
        private String activity_name;
        /**
         * activity_type is an int whose values are not interpreted anywhere in this class.
         */
        private int activity_type;

        public String getActivity_img() {
            return activity_img;
        }

        public void setActivity_img(String activity_img) {
            this.activity_img = activity_img;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }
    }
}
