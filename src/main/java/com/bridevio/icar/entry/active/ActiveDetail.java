package com.bridevio.icar.entry.active;

import java.io.Serializable;

/**
 * 车友活动详情: {"errcode", "errmsg", "data": {活动}}
 */
public class ActiveDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String errcode;

    public String errmsg;

    public ActiveDetailInfo data;

    /**
     * An event. status: 0 未开始, 1 进行中, 2 / 3 已结束; apply_status: 0 未报名, 1 审核中, 2 通过,
     * 3 未通过; jump_type: 1 活动详情, 2 网页 (jump_url), 3 报名.
     */
    public static class ActiveDetailInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String act_id;

        public String act_name;

        public String act_intro;

        public String act_icon;

        public String cate_name;

        public String status;

        public String apply_status;

        /**
         * 报名人数, shown as it comes
         */
        public String join_num;

        public String need_apply;

        public String button_name;

        public String jump_type;

        public String jump_url;

        public String share_url;

        public String agreement_name;

        /**
         * 活动协议 (HTML)
         */
        public String agreement;

        public String note;
    }
}
