/*
 * Gives static access to chat storage through two helpers: a user-info helper for conversation
 * rows and unread counts, and a chat helper for message rows. initDBUtil must run first, since it
 * builds both helpers from one Context. Before that, each method returns a neutral value instead
 * of failing: nothing for void methods, 0 for counts, and a new empty list or entity for queries.
 * close is the exception: it has no guard and needs both helpers to exist. deleteUserInfo touches
 * both helpers, removing the user row and then the conversation rows stored under the same unique
 * id.
 */
package com.bridevio.im.db;

import android.content.Context;
import android.util.SparseArray;

import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.UserInfo;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据增删改查
 */

public class ChatDBUtil {

    /**
     * Handles message rows; null until initDBUtil runs.
     */
    private static ChatQueryDBUtil mChatQueryDBUtil;

    /**
     * Handles user and unread-count rows; null until initDBUtil runs.
     */
    private static UserQueryDBUtil mUserQueryDBUtil;

    /**
     * Sets both helpers together, which lets methods that use both check only one of them; calling
     * it again replaces both references.
     */
    public static void initDBUtil(Context context) {
        mChatQueryDBUtil = new ChatQueryDBUtil(context);
        mUserQueryDBUtil = new UserQueryDBUtil(context);
    }

    public static void addUserInfo(UserInfo userInfo) {
        if (mUserQueryDBUtil == null) {
            return;
        }
        mUserQueryDBUtil.addUserInfo(userInfo);

    }

    /**
     * Returns 0 when not initialised; otherwise returns whatever the user helper gives for this
     * id.
     */
    public static int getIDByUniqueId(String unique_id) {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getIDByUniqueId(unique_id);

    }

    public static void updateUserInfo(UserInfo userInfo) {
        if (mUserQueryDBUtil == null) {
            return;
        }
        mUserQueryDBUtil.updateUserInfo(userInfo);

    }

    public static void updateUnreadByUniqueId(String unique_id, int unread_count) {
        if (mUserQueryDBUtil == null) {
            return;
        }
        mUserQueryDBUtil.updateUnreadByUniqueId(unique_id, unread_count);
    }

    /**
     * Passes the id to the user helper's reSetUnread; does nothing before initDBUtil.
     */
    public static void reSetUnread(String unique_id) {
        if (mUserQueryDBUtil == null) {
            return;
        }
        mUserQueryDBUtil.reSetUnread(unique_id);

    }

    public static int getUnreadByUniqueId(String unique_id) {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getUnreadByUniqueId(unique_id);

    }

    public static int getUnreadChatCount() {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getUnreadChatCount();
    }

    public static void deleteUserInfo(String unique_id) {
        if (mUserQueryDBUtil == null) {
            return;
        }
        mUserQueryDBUtil.deleteUserInfo(unique_id);
        // Called after the user row is removed; the guard above checks only the user helper and
        // relies on initDBUtil having set both.
        mChatQueryDBUtil.deleteChattingInfoByUnique_id(unique_id);

    }

    public static int getUnRead(String unique_id) {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getUnRead(unique_id);
    }

    public static int getAllMaxUnRead() {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getAllMaxUnRead();

    }

    /**
     * start and count go to the user helper unchanged; before init the result is a new, empty,
     * mutable list.
     */
    public static List<UserInfo> getScrollDataOfUserInfo(int start, int count) {
        if (mUserQueryDBUtil == null) {
            return new ArrayList<UserInfo>();
        }
        return mUserQueryDBUtil.getScrollDataOfUserInfo(start, count);
    }

    public static List<UserInfo> getAllDataOfUserInfo() {
        if (mUserQueryDBUtil == null) {
            return new ArrayList<UserInfo>();
        }
        return mUserQueryDBUtil.getAllDataOfUserInfo();
    }

    public static long getCountOfUserInfo() {
        if (mUserQueryDBUtil == null) {
            return 0;
        }
        return mUserQueryDBUtil.getCountOfUserInfo();

    }

    public static void addChattingInfo(ChattingInfo chattingInfo) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        mChatQueryDBUtil.addChattingInfo(chattingInfo);

    }

    public static ChattingInfo getLastMessage(String unique_id) {
        if (mChatQueryDBUtil == null) {
            // Returns a fresh ChattingInfo instead of null when not initialised, so callers get an
            // object in that case.
            return new ChattingInfo();
        }
        return mChatQueryDBUtil.getLastMessage(unique_id);
    }

    public static void updateChattingStatus(String unique_id, int status) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        mChatQueryDBUtil.updateChattingStatus(unique_id, status);

    }

    public static void updateVoice(String unique_id, int voiceDuration) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        mChatQueryDBUtil.updateVoice(unique_id, voiceDuration);

    }

    /**
     * 删除单条对话信息
     *
     * @param unique_id 对话 唯一id
     */
    public static void deleteChattingInfo(String unique_id) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        mChatQueryDBUtil.deleteChattingInfo(unique_id);

    }

    public static List<ChatMessage> getScrollMessageOfChattingInfo(int start, int count, String unique_id) {
        if (mChatQueryDBUtil == null) {
            return new ArrayList<ChatMessage>();
        }
        // Every page read is serialised to JSON and logged before returning, so large pages cost a
        // full serialisation per call.
        List<ChatMessage> chatMessages = mChatQueryDBUtil.getScrollMessageOfChattingInfo(start, count, unique_id);
        L.i("scrollMessageOfChattingInfo");
        L.j(MyJsonUtils.toJson(chatMessages));
        return chatMessages;
    }

    /**
     * 更新图片进度
     *
     * @param sendMsgId       接收方唯一id
     * @param currentFileSize 当前文件大小
     * @param totalFileSize   文件总大小
     */
    public static void updateFileProgress(String sendMsgId, long currentFileSize, long totalFileSize) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        // Both sizes are passed through as-is; any progress ratio is left to the helper or the UI.
        mChatQueryDBUtil.updateFileProgress(sendMsgId, currentFileSize, totalFileSize);

    }

    /**
     * 批量删除消息
     *
     * @param deleteIds 要删除的消息id
     */
    public static void bulkDeleteMsg(SparseArray<String> deleteIds) {
        if (mChatQueryDBUtil == null) {
            return;
        }
        // The SparseArray goes to the helper unchanged.
        mChatQueryDBUtil.bulkDeleteMsg(deleteIds);

    }

    /**
     * 更新会话为已读
     *
     * @param unique_id 会话唯一id
     */
    public static int updateChattingInfoReadByUniqueID(String unique_id) {
        if (mChatQueryDBUtil == null) {
            return 0;
        }
        // Returns the helper's int result, or 0 when not initialised.
        return mChatQueryDBUtil.updateChattingInfoReadByUniqueID(unique_id);
    }

    public static ChatMessage getLastReceiverMessage(String unique_from_id, String unique_to_id, String current_user_id) {
        if (mChatQueryDBUtil == null) {
            // A new empty ChatMessage stands in for no result when not initialised.
            return new ChatMessage();
        }
        return mChatQueryDBUtil.getLastReceiverMessage(unique_from_id, unique_to_id, current_user_id);
    }

    /**
     * 关闭
     */
    public static void close() {
        // No null guard here: calling close before initDBUtil throws a NullPointerException.
        mChatQueryDBUtil.close();
        mUserQueryDBUtil.close();
    }
}
