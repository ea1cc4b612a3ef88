/*
 * Answer of the combo order detail request. errcode and errmsg sit at the top level. data holds
 * the order's status and prices, its goods, the times of order, stocking, arrival and completion,
 * the service code and the refund amounts.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 超值套餐订单详情
 */
public class BestComboDetail {

    public int errcode;
    public String errmsg;
    public DataBean data;

    public static class DataBean {

        /** 预计到货时间 */
        public String arrive_time;
        /** 到店服务码（显示为二维码） */
        public String service_code;
        /** 退款申请状态："0" 可申请退款，其余为已申请 */
        public String apply_refund_status;
        /**
         * Only this part and its goods are Serializable, so they can go into an Intent or Bundle;
         * OrderDetailBean and RefundOrderInfoBean cannot.
         */
        public UserOrderInfoBean user_order_info;
        public OrderDetailBean order_detail;
        public RefundOrderInfoBean refund_order_info;

        public static class UserOrderInfoBean implements Serializable {

            private static final long serialVersionUID = 1L;

            public String order_id;
            public String user_order_status;
            public String user_order_status_format;
            public String user_order_price;
            public String order_price;
            public String store_id;
            public String store_name;
            public String module_id;
            public String module_name;
            public String module_icon;
            public String model_id;
            public String model_name;
            public List<Goods> goods_list;

            public static class Goods implements Serializable {

                private static final long serialVersionUID = 1L;

                /**
                 * Each goods entry carries only its name.
                 */
                public String good_name;
            }
        }

        public static class OrderDetailBean {
            public String order_sn;
            public String order_create_time;
            public String store_stock_complete_time;
            /**
             * A second arrive_time, separate from the one directly on DataBean; each is filled
             * from its own level of the answer.
             */
            public String arrive_time;
            public String order_complete_time;
        }

        public static class RefundOrderInfoBean {
            public String left_refund_money;
            public String penalty_money;
        }
    }
}
