/*
 * Holds one page of a customer list plus page and total counts. It has two inner classes: Listdata
 * for each customer row and MyAchievements for summary figures. The list starts as an empty
 * LinkedList, so getList is non-null on a fresh object until setList replaces it. No field of this
 * class refers to MyAchievements.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MyCustomerModel implements Serializable {
    /**
     * page_count and total_count stay 0 until set, so a fresh object reports zero pages and zero
     * items alongside its empty list.
     */
    private int page_count;
    private int total_count;
    /**
     * Package-private and non-null at first, but setList(null) stores null, and getList then
     * returns it. LinkedList.get(i) walks the nodes, so index loops over a long page repeat that
     * walk on every step.
     */
    List<Listdata> list = new LinkedList<>();

    public List<Listdata> getList() {
        return list;
    }

    public void setList(List<Listdata> list) {
        this.list = list;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * A non-static inner class for one customer row. Each instance keeps a reference to an outer
     * MyCustomerModel, which Java serialization also writes. Its fields are spread between the
     * getters, which Java allows, so check the whole class before adding a field.
     */
    public class Listdata implements Serializable {
        private String name;
        private String wechat_avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        private String user_id;
        private String bind_time;
        private String total_expense;//总消费

        public String getTotal_expense() {
            return total_expense;
        }

        public void setTotal_expense(String total_expense) {
            this.total_expense = total_expense;
        }

        public String getLast_place_order_time() {
            return last_place_order_time;
        }

        public void setLast_place_order_time(String last_place_order_time) {
            this.last_place_order_time = last_place_order_time;
        }

        private String last_place_order_time;//最后下单时间
        private int order_number;//订单数

        /**
         * order_number is the only int in the row and reads 0 when unset. Expense, times and dates
         * are Strings and need parsing before any arithmetic or comparison.
         */
        public int getOrder_number() {
            return order_number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public String getProtect_time() {
            return protect_time;
        }

        public void setProtect_time(String protect_time) {
            this.protect_time = protect_time;
        }

        private String protect_time;  //保护截至日期，到这天过期系统自动取消保护时间

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWechat_avatar() {
            return wechat_avatar;
        }

        public void setWechat_avatar(String wechat_avatar) {
            this.wechat_avatar = wechat_avatar;
        }

        public String getBind_time() {
            return bind_time;
        }

        public void setBind_time(String bind_time) {
            this.bind_time = bind_time;
        }
    }

    /**
     * The summary figures are public fields that also have getters and setters, so they can be
     * changed either way. The class is bound to an outer instance like Listdata, and its
     * total_expense is separate from the Listdata field of the same name.
     */
    public class MyAchievements implements Serializable {
        /**
         * The two counts are ints and read 0 when unset. The award and expense figures are
         * Strings.
         */
        public int order_number;//成单记录   订单数量
        public int people_number;//被邀请人
        public String total_award;//累计赏金
        public String wait_account_award;//待入账 将显示你邀请的成员最新编辑成功介入的订单数获得的报酬共同的和。
        public String total_expense;

        public String getTotal_expense() {
            return total_expense;
        }

        public void setTotal_expense(String total_expense) {
            this.total_expense = total_expense;
        }

        public String getWait_account_award() {
            return wait_account_award;
        }

        public void setWait_account_award(String wait_account_award) {
            this.wait_account_award = wait_account_award;
        }

        public int getOrder_number() {
            return order_number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public int getPeople_number() {
            return people_number;
        }

        public void setPeople_number(int people_number) {
            this.people_number = people_number;
        }

        public String getTotal_award() {
            return total_award;
        }

        public void setTotal_award(String total_award) {
            this.total_award = total_award;
        }
    }

}
