/*
 * Holds the home page's main data in one Serializable object: a car record, a reminder list, a
 * maintenance card, a utilities list and one topic item, plus two int flags saying whether the
 * maintenance card and the topic item are present. The reminder, utility and topic entries use
 * this class's own inner classes, while ICarArchivesInfoModel and CarMaintenanceModel are defined
 * elsewhere. Every member is a private field with a plain getter and setter. Nothing ties values
 * together: a flag can read 1 while its object is still null, so readers should check both.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageMainInformationModel implements Serializable {
    private ICarArchivesInfoModel car_info;
    private List<ReminderModel> reminder_info;
    /**
     * An unset int field defaults to 0, so this reads "no" until it is set.
     * car_maintenance_time_card stays null until its own setter runs, whatever this flag says.
     */
    private int has_car_maintenance;
    private CarMaintenanceModel car_maintenance_time_card;
    private List<UtilitiesModel> utilities_list;
    /**
     * Follows the same 0/1 rule for topic_information. A fresh object therefore reports that there
     * is no topic item.
     */
    private int has_information;
    private TopicInformationModel topic_information;

    //车辆消息
    public ICarArchivesInfoModel getCar_info() {
        return car_info;
    }

    public void setCar_info(ICarArchivesInfoModel car_info) {
        this.car_info = car_info;
    }

    //提醒消息列表
    public List<ReminderModel> getReminder_info() {
        return reminder_info;
    }

    public void setReminder_info(List<ReminderModel> reminder_info) {
        this.reminder_info = reminder_info;
    }

    //保养
    //是否有车辆维护信息 0：否 1： 是
    public int getHas_car_maintenance() {
        return has_car_maintenance;
    }

    public void setHas_car_maintenance(int has_car_maintenance) {
        this.has_car_maintenance = has_car_maintenance;
    }

    //车保养
    public CarMaintenanceModel getCar_maintenance_time_card() {
        return car_maintenance_time_card;
    }

    public void setCar_maintenance_time_card(CarMaintenanceModel car_maintenance_time_card) {
        this.car_maintenance_time_card = car_maintenance_time_card;
    }

    //实用功能信息
    public List<UtilitiesModel> getUtilities_list() {
        return utilities_list;
    }

    public void setUtilities_list(List<UtilitiesModel> utilities_list) {
        this.utilities_list = utilities_list;
    }

    //是否有专题资讯 0：否 1： 是
    public int getHas_information() {
        return has_information;
    }

    public void setHas_information(int has_information) {
        this.has_information = has_information;
    }

    //专题资讯
    public TopicInformationModel getTopic_information() {
        return topic_information;
    }

    public void setTopic_information(TopicInformationModel topic_information) {
        this.topic_information = topic_information;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * HomePageMainInformationModel. Creating one needs an outer instance, as in outer.new
     * ReminderModel(), and Java serialization writes that outer object as well.
     */
    public class ReminderModel implements Serializable {
        //车辆推荐文字
        private String message_content;
        //跳转 id
        private String jump_id;

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getJump_id() {
            return jump_id;
        }

        public void setJump_id(String jump_id) {
            this.jump_id = jump_id;
        }
    }

    /**
     * One entry of utilities_list, with the ad, item and jump fields side by side. jump_type and
     * jump_page are ints whose codes are listed beside them; both read 0 when unset, and 0 is in
     * neither list. Like ReminderModel, it is an inner class bound to an outer instance.
     */
    public class UtilitiesModel implements Serializable {
        private String first_service_cate_id;
        //	实用功能 id
        private String ad_id;
        //	实用功能图片
        private String ad_img;
        //实用功能名称
        private String ad_name;
        //实用功能图标
        private String item_icon;
        private String item_name;
        //商品 id
        private String item_id;
        //商品 h5 地址
        private String jump_html;
        //	跳转类型(功能类别：1、手机充值 2、金融贷款 3、汽车保险)
        private int jump_type;
        //	跳转页面(1、充值列表 2、充值选项 3、贷款页面 4、录入信息 5、保险页面 6、预定门店 7、可划分价格方案 8、口腔预定 9、银行贷款记录页面 10、垫款记录页面 11、历史保单页面 12、车检优惠) 13: 死数据(手机号码)
        private int jump_page;
        //跳转（类型）ID，示例：手机号码
        private String jump_id;
        //跳转（类型）ID（贷款 id：保险 id：维保商品 id），示例：手机号码
        private String goods_id;

        public String getFirst_service_cate_id() {
            return first_service_cate_id;
        }

        public void setFirst_service_cate_id(String first_service_cate_id) {
            this.first_service_cate_id = first_service_cate_id;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getItem_icon() {
            return item_icon;
        }

        public void setItem_icon(String item_icon) {
            this.item_icon = item_icon;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getJump_html() {
            return jump_html;
        }

        public void setJump_html(String jump_html) {
            this.jump_html = jump_html;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getJump_page() {
            return jump_page;
        }

        public void setJump_page(int jump_page) {
            this.jump_page = jump_page;
        }

        public String getJump_id() {
            return jump_id;
        }

        public void setJump_id(String jump_id) {
            this.jump_id = jump_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

    }

    /**
     * The single topic entry, also bound to an outer instance. information_time is kept as a
     * String, so any date comparison must parse it first.
     */
    public class TopicInformationModel implements Serializable {
        //专题资讯标题
        private String information_title;
        //专题资讯类别
        private String information_type;
        //专题资讯图片
        private String information_image;
        //专题资讯时间
        private String information_time;
        //专题资讯 h5 地址
        private String information_h5;

        public String getInformation_title() {
            return information_title;
        }

        public void setInformation_title(String information_title) {
            this.information_title = information_title;
        }

        public String getInformation_type() {
            return information_type;
        }

        public void setInformation_type(String information_type) {
            this.information_type = information_type;
        }

        public String getInformation_image() {
            return information_image;
        }

        public void setInformation_image(String information_image) {
            this.information_image = information_image;
        }

        public String getInformation_time() {
            return information_time;
        }

        public void setInformation_time(String information_time) {
            this.information_time = information_time;
        }

        public String getInformation_h5() {
            return information_h5;
        }

        public void setInformation_h5(String information_h5) {
            this.information_h5 = information_h5;
        }
    }
}
