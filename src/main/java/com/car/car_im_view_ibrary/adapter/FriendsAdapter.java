/*
 * Builds chat-contact rows from UserInfo items, showing name, avatar, last message, last-message
 * time and an unread badge. Rows are recycled through a ViewHolder stored in the view's tag, and
 * setLayoutInflater from the base class must be called before the first getView, since new rows
 * are inflated with mInflater.
 */
package com.car.car_im_view_ibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.car_im_view_ibrary.R;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.util.DateUtils;
import com.bridevio.im.view.BadgeView;
import com.bridevio.im.view.EmojiconTextView;
import com.bridevio.im.view.RoundedImageView;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;

import java.util.Date;

/**
 * 用户列表适配器
 *
 */
public class FriendsAdapter extends BaseListAdapter<UserInfo> {
    /**
     * This field hides the base class's mContext, and the constructor sets only this one.
     */
    Context mContext;

    public FriendsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chat_user, null);
            holder = new ViewHolder();
            holder.mIvAvatar = convertView.findViewById(R.id.user_item_iv_avatar);
            holder.mHtvName = convertView.findViewById(R.id.user_item_htv_name);
            holder.mHtvTime = convertView.findViewById(R.id.user_item_htv_time);
            holder.mHtvLastMsg = convertView.findViewById(R.id.user_item_htv_lastmsg);
            // 未读消息角标
            holder.mBadgeView = convertView.findViewById(R.id.v_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mHtvName.setText(mDatas.get(position).getName());
        // 使用RoundedImageView加载头像
        GlideImgManager.glideLoader(mContext, mDatas.get(position).getAvater(), holder.mIvAvatar);
        holder.mHtvLastMsg.setText(mDatas.get(position).getLastMsg());
        // getLastTime is passed to Date(long), so it is read as milliseconds since the epoch.
        holder.mHtvTime.setText(DateUtils.getTimestampString(new Date(mDatas
                .get(position).getLastTime())));
        // 显示未读消息个数
        int unreadMsgCount = mDatas.get(position).getUnread();
        // Counts from 1 to 99 are shown as they are, and anything from 100 up shows "99+"; for
        // example, 150 shows "99+". Zero or negative counts hide the badge.
        if (unreadMsgCount > 0) {
            holder.mBadgeView.setTextSize(10);
            //未读信息大于零且小于一百
            if (unreadMsgCount > 0 && unreadMsgCount < 100) {
                holder.mBadgeView.setVisibility(View.VISIBLE);
                holder.mBadgeView.setText(unreadMsgCount + "");
            } else if (unreadMsgCount > 99) {
                holder.mBadgeView.setVisibility(View.VISIBLE);
                holder.mBadgeView.setText("99+");
            } else {//异常数据
                holder.mBadgeView.setVisibility(View.GONE);
            }

            L.d(unreadMsgCount + "_读取到的数量");
            holder.mBadgeView.setBadgePosition(5);
        } else {
            holder.mBadgeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        RoundedImageView mIvAvatar;
        TextView mHtvName;
        TextView mHtvTime;
        EmojiconTextView mHtvLastMsg;
        BadgeView mBadgeView;
    }
}
