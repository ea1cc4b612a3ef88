/*
 * Holds one page of team entries together with the page count. It also declares two nested value
 * types: Listdata for each entry and MyAchievements for totals. Listdata and MyAchievements are
 * non-static inner classes, so every instance is created through an enclosing MyTeamModel and
 * keeps a reference to it. Java serialization therefore writes that enclosing object along with
 * the nested one.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MyTeamModel implements Serializable {
    /**
     * Package-private and starting as an empty LinkedList, so getList returns a non-null list
     * unless setList is given null. Other classes in this package can also replace or change the
     * list without going through the setter.
     */
    List<Listdata> list = new LinkedList<Listdata>();
    /**
     * Defaults to 0 when never set. Nothing here checks it against the size of the list, so a
     * caller paging through results relies on the value set.
     */
    private int page_count;

    /**
     * Returns the live list rather than a copy, so adding to it changes this model directly.
     */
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



    /**
     * One team entry, with counts held as ints and the expense total as a String, so the total
     * needs parsing before any sum across entries.
     */
    public class Listdata implements Serializable {
        private String user_id;
        private String name;
        private String wechat_avatar;
        private int order_number;
        private int customers_number;
        /**
         * The expense total is text rather than a number, and a null or non-numeric value would
         * only fail when a caller parses it.
         */
        private String total_customers_expense;
        private String time;
        private int status;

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getOrder_number() {
            return order_number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public int getCustomers_number() {
            return customers_number;
        }

        public void setCustomers_number(int customers_number) {
            this.customers_number = customers_number;
        }

        public String getTotal_customers_expense() {
            return total_customers_expense;
        }

        public void setTotal_customers_expense(String total_customers_expense) {
            this.total_customers_expense = total_customers_expense;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Its fields are public, so direct field access and the getters and setters reach the same
     * storage, and writes through either path are seen by both.
     */
    public class MyAchievements implements Serializable {
        public int order_number;
        public int people_number;
        public String total_award;
        /**
         * The totals and pending award are Strings while the counts are ints, so a sum over them
         * takes parsing, not just integer addition.
         */
        public String total_expense;
        public String wait_account_award;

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
