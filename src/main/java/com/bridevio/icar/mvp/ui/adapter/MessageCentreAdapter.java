/*
 * Binds message-centre entries, each with an icon taken from a drawable resource id in the model,
 * a title, a content line and an unread dot whose visibility follows the model's isRead flag.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MessageCentreModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 消息中心适配器
 *
 */
public class MessageCentreAdapter extends BaseQuickAdapter<MessageCentreModel, MessageCentreAdapter.ViewHolder> {

    /**
     * Caches the icon, title, content and unread-dot views of one message row.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * 图片
         */
        private ImageView mImgMessageCentre;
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
            mImgMessageCentre = view.findViewById(R.id.img_message_centre);
            mTvMessageCentreTitle = view. findViewById(R.id.tv_message_centre_title);
            mTvMessageCentreContent = view. findViewById(R.id.tv_message_centre_content);
            mImgMessageCentreNotRead = view. findViewById(R.id.img_message_centre_not_read);
        }
    }

    public MessageCentreAdapter() {
        super(R.layout.item_recycler_message_centre, null);
    }

    @Override
    protected void convert( ViewHolder helper, MessageCentreModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvMessageCentreTitle, item.getTitle());
        ViewSetTextUtils.setTextViewText(helper.mTvMessageCentreContent, item.getContent());
        // getRes supplies a resource id, so the icon comes from the app's bundled drawables and no
        // image loading is done.
        helper.mImgMessageCentre.setImageResource(item.getRes());
        // The dot is shown when isRead() returns true and hidden when it returns false.
        if (item.isRead()) {
            //显示未读
            helper.mImgMessageCentreNotRead.setVisibility(View.VISIBLE);
        } else {
            //不显示未读
            helper.mImgMessageCentreNotRead.setVisibility(View.GONE);
        }

    }

}
