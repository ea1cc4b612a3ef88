/*
 * Describes one entrance icon: its type code, an int icon and an image_url, a name, link and jump
 * address, a time window, ordering and several string flags. Fields are independent and accessors
 * pass values in and out unchanged, so strings stay null and ints 0 until set, while isLocaIcon
 * starts with an explicit false. The six type constants are the only values this class defines for
 * any field.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

public class IconEntranceModel implements Serializable {
    /**
     * Codes for the type field, 1 to 6; a model whose type was never set holds 0, which matches
     * none of them.
     */
    public static final int VALUE_CARD = 1;
    public static final int WRITE_OFF = 2;
    public static final int SHOPPING_MALL = 3;
    public static final int MY_MAINTENANCE = 4;
    public static final int SERVICE_BOOKING = 5;
    public static final int EXPRESS_PAYMENT = 6;
    /**
     * type and icon are the only int fields; every other value, including counts and order, is
     * kept as a string.
     */
    private int type;
    /**
     * Nothing ties icon to image_url; both can be set at once, and isLocaIcon changes only through
     * setLocaIcon.
     */
    private int icon;
    private String entry_name;
    private String app_type;
    /**
     * create_time, start_time, end_time and update_time are plain strings; no parsing or range
     * check happens here, so any time format passes through.
     */
    private String create_time;
    private String image_url;
    private String style_num;
    private String end_time;
    /**
     * click_count and sort_order are strings, so a text comparison puts "10" before "9".
     */
    private String click_count;
    private String relation_type;
    /**
     * enabled and is_lock are stored as strings rather than booleans, so their accepted values are
     * not fixed by this class.
     */
    private String enabled;
    private String limit_region;
    /**
     * relation_ids is a single string, not a list; any splitting into separate ids happens outside
     * this class.
     */
    private String relation_ids;
    private String entry_image_id;
    private String entry_link;
    private String start_time;
    private String jump_address;
    private String update_time;
    private String is_lock;
    private String id;
    private String entry_type;
    private String sort_order;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 是否是本地入口的图片
     */
    private boolean isLocaIcon = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEntry_name() {
        return entry_name;
    }

    public void setEntry_name(String entry_name) {
        this.entry_name = entry_name;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getStyle_num() {
        return style_num;
    }

    public void setStyle_num(String style_num) {
        this.style_num = style_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getLimit_region() {
        return limit_region;
    }

    public void setLimit_region(String limit_region) {
        this.limit_region = limit_region;
    }

    public String getRelation_ids() {
        return relation_ids;
    }

    public void setRelation_ids(String relation_ids) {
        this.relation_ids = relation_ids;
    }

    public String getEntry_image_id() {
        return entry_image_id;
    }

    public void setEntry_image_id(String entry_image_id) {
        this.entry_image_id = entry_image_id;
    }

    public String getEntry_link() {
        return entry_link;
    }

    public void setEntry_link(String entry_link) {
        this.entry_link = entry_link;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getJump_address() {
        return jump_address;
    }

    public void setJump_address(String jump_address) {
        this.jump_address = jump_address;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntry_type() {
        return entry_type;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    /**
     * JavaBean-style tools read this getter and setLocaIcon as property locaIcon, while the field
     * itself is named isLocaIcon.
     */
    public boolean isLocaIcon() {
        return isLocaIcon;
    }

    public void setLocaIcon(boolean locaIcon) {
        isLocaIcon = locaIcon;
    }
}
