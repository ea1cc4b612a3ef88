/*
 * Holds a push message: its title, its content and MsgExtras with the ids that open a combo page.
 * msg_extras starts as an empty MsgExtras, so getMsg_extras() is non-null until overwritten, but
 * its ids stay null until filled.
 */
package com.bridevio.icar.entry;

/**
 * 首页套餐推送消息：标题、内容和打开套餐页所需的参数
 */
public class HomePackagePushData {

    private String msg_title;
    private String msg_content;
    private MsgExtras msg_extras = new MsgExtras();

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public MsgExtras getMsg_extras() {
        return msg_extras;
    }

    /**
     * All four fields are read-only strings; a missing id stays null.
     */
    public static class MsgExtras {
        /** 车型 id */
        private String mid;
        /** 分类 id */
        private String cid;
        /** 门店 id */
        private String sid;
        /** 车型名称 */
        private String mn;

        public String getMid() {
            return mid;
        }

        public String getCid() {
            return cid;
        }

        public String getSid() {
            return sid;
        }

        public String getMn() {
            return mn;
        }
    }
}
