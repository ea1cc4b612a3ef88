/*
 * Binds system messages as rows of subject, formatted date and an unread dot, where the dot is
 * hidden only for status 1.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BaseSysMessagebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class MessagesListAdapter extends BaseQuickAdapter<BaseSysMessagebean, MessagesListAdapter.ViewHolder> {

    /**
     * Like the message-centre holder but without an icon view.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * 标题
         */
        private TextView mTvMessageCentreTitle;
        /**
         * 内容
         */
        private TextView mTvMessageCentreContent;
        /**
         * 未读消息
         */
        private ImageView mImgMessageCentreNotRead;

        public ViewHolder(View view) {
            super(view);
            mTvMessageCentreTitle = view. findViewById(R.id.tv_message_centre_title);
            mTvMessageCentreContent = view. findViewById(R.id.tv_message_centre_content);
            mImgMessageCentreNotRead = view. findViewById(R.id.img_message_centre_not_read);
        }
    }

    public MessagesListAdapter() {
        super(R.layout.item_recycler_message_list, null);
    }

    @Override
    protected void convert( ViewHolder helper, BaseSysMessagebean item) {
        ViewSetTextUtils.setTextViewText(helper.mTvMessageCentreTitle, item.getSubject());
        // The second line shows the formatted timestamp, not message body text.
        ViewSetTextUtils.setTextViewText(helper.mTvMessageCentreContent, item.getDateline_format());
        // Status 1 hides the dot; any other value, including 0 or a negative, shows it.
        if (item.getStatus() == 1) {
            //已读，不显示未读
            helper.mImgMessageCentreNotRead.setVisibility(View.GONE);
        } else {
            //显示未读
            helper.mImgMessageCentreNotRead.setVisibility(View.VISIBLE);
        }

    }

}
