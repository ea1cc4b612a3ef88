/*
 * Response with an error code, a message, and a page of message rows, each with a type, id, time
 * and title plus a MessageInfoBean holding refund fields, image strings and flags kept as strings.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class PayBackDetailListData {

    public int errcode;
    public String errmsg;
    public Data data;


    public static class Data {

        public int page_count;
        public List<DataCell> data;


        public static class DataCell {

            public String message_type;
            public String message_id;
            public String message_time;
            public String message_title;
            public MessageInfoBean message_info;


            public static class MessageInfoBean {

                //1是退至付款账户 2是汽车币退款
                public String refund_way;
                public String refund_money;
                public String refund_reason;
                public String refund_remark;
                public String store_refuse_refund_reason;
                //是否可以再次申请退款 0不可以 1可以
                public String is_can_apply_refund;
                /**
                 * refund_imgs is null until assigned, so an empty list and a missing one are
                 * different states.
                 */
                public List<String> refund_imgs;


            }
        }
    }
}
