/*
 * Renders a swipeable list of chat conversations, each row showing a name, avatar, last message,
 * time and an unread badge, and tracks which rows' swipe views are open. One shared listener is
 * attached to every row's WzhSwipeView in convert. Its callbacks add views to mSwipeViews and
 * remove them, and when a row that is not tracked as open starts to swipe, every tracked row is
 * told to close. isCloseSwipe lets the host check that list and close any open rows in the same
 * call.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.car.car_im_view_ibrary.view.WzhSwipeView;
import com.bridevio.icar.R;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.util.DateUtils;
import com.bridevio.im.view.BadgeView;
import com.bridevio.im.view.EmojiconTextView;
import com.bridevio.im.view.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends BaseQuickAdapter<UserInfo, ChatMessageAdapter.ViewHolder> {

    /**
     * One instance is shared by all rows. It reads mSwipeViews only when a callback fires, so it
     * can be declared above that field.
     */
    private WzhSwipeView.OnWzhSwipedListener mOnWzhSwipedListener = new WzhSwipeView.OnWzhSwipedListener() {
        @Override
        public void onOpen(WzhSwipeView view) {
            // The contains check keeps each view in the list at most once, even if onOpen fires
            // again for the same view.
            if (!mSwipeViews.contains(view)) {
                mSwipeViews.add(view);
            }
        }

        @Override
        public void onClose(WzhSwipeView view) {
            mSwipeViews.remove(view);
        }

        @Override
        public void onSwipe(WzhSwipeView view) {
            // When a row that is not already open starts a swipe, the rows that are open are
            // closed first.
            if (!mSwipeViews.contains(view)) {
                closeSwipeView();
            }
        }
    };

    /**
     * Holds the open swipe views as reported through onOpen and onClose; an empty list means no
     * row is open.
     */
    private List<WzhSwipeView> mSwipeViews = new ArrayList<>();

    public ChatMessageAdapter() {
        // Starts with no list; rows arrive through data supplied to the adapter later.
        super(R.layout.item_chat_user, null);
    }


    @Override
    protected void convert(ViewHolder viewHolder, UserInfo conversation) {
        //这个一定要设置
        if (null == viewHolder.wsv) {
            // A layout without R.id.wsv fails here with a clear message rather than with a
            // NullPointerException on the next line.
            throw new IllegalArgumentException("You must set WzhSwipedView Object!");
        }
        // Set on every bind because holders are recycled across rows.
        viewHolder.wsv.setOnWzhSwipedListener(mOnWzhSwipedListener);
        //允许滑动
        viewHolder.wsv.setCanSwipe(true);

        viewHolder.mHtvName.setText(conversation.getName());

        GlideImgManager.glideLoader(mContext, conversation.getAvater(), viewHolder.mIvAvatar,
                R.mipmap.ic_im_avter, R.mipmap.ic_im_avter);
        viewHolder.mHtvLastMsg.setText(conversation.getLastMsg());
        // getLastTime is passed to Date(long), so it is read as milliseconds since the epoch.
        viewHolder.mHtvTime.setText(DateUtils.getTimestampString(new Date(conversation.getLastTime())));
        int unread = conversation.getUnread();
        // Example: 7 unread shows "7", 150 shows "99+", and 0 or a negative count hides the badge
        // in the outer else.
        if (unread > 0) {
            viewHolder.mBadgeView.setTextSize(10);
            if(unread > 0 && unread < 100){
                viewHolder.mBadgeView.setVisibility(View.VISIBLE);
                viewHolder.mBadgeView.setText(unread + "");
            }else if(unread > 99){
                viewHolder.mBadgeView.setVisibility(View.VISIBLE);
                viewHolder.mBadgeView.setText("99+");
            }else {
                viewHolder.mBadgeView.setVisibility(View.GONE);
            }

            L.d(unread + "_读取到的数量");
            viewHolder.mBadgeView.setBadgePosition(5);
        } else {
            viewHolder.mBadgeView.setVisibility(View.GONE);
        }

        // Clicks on the delete button and on the whole row go to BaseQuickAdapter's item-child
        // click listener, where the host tells them apart by view id.
        viewHolder.addOnClickListener(R.id.tv_chat_delete);
        viewHolder.addOnClickListener(R.id.rl_chat_all);
    }

    /**
     * 根据swipeView集合的长度来判断是否是关闭的状态
     *
     * @return 如果没有swipeView处于打开状态为true, 否则为false
     */
    public boolean isCloseSwipe() {
        // This is not a pure query: when any row is open it also calls closeSwipeView and returns
        // false for that call.
        if (mSwipeViews.size() > 0) {
            closeSwipeView();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 关闭所有处于出于打开状态的SwipeView
     */
    private void closeSwipeView() {
        // Calls closeSwipe on each tracked view. The loop itself removes nothing; entries leave
        // the list through onClose.
        for (int i = 0; i < mSwipeViews.size(); i++) {
            mSwipeViews.get(i).closeSwipe();
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        private TextView mHtvName;
        private RoundedImageView mIvAvatar;
        private EmojiconTextView mHtvLastMsg;
        private TextView mHtvTime;
        private BadgeView mBadgeView;

        private WzhSwipeView wsv;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so convert only has to set content.
            mIvAvatar = (RoundedImageView) view.findViewById(R.id.user_item_iv_avatar);
            mHtvName = (TextView) view.findViewById(R.id.user_item_htv_name);
            mHtvTime = (TextView) view.findViewById(R.id.user_item_htv_time);
            mHtvLastMsg = (EmojiconTextView) view.findViewById(R.id.user_item_htv_lastmsg);
            mBadgeView = (BadgeView) view.findViewById(R.id.v_point);
            wsv = (WzhSwipeView) view.findViewById(R.id.wsv);
        }
    }
}
