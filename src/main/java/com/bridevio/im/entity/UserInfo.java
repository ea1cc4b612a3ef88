package com.bridevio.im.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 与客户对话界面信息
 */
public class UserInfo implements Serializable, Comparable<UserInfo> {


    /**
     * Key name for this object in a Bundle.
     */
    public static final String BUNDLE_KEY_USER_INFO = "USER_INFO";
    /**
     * Fixed so serialized copies stay readable after the class changes. Altering it makes
     * previously serialized forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 7095804799963414364L;
    private int id;
    private String avater;   //发方头像
    private String client_id;  //发方ID
    private String lastMsg;   //最后一条信息
    private long lastTime; //最后一条聊天记录时间
    private int unread; //消息是否已读
    private int icar_id; //对方的ICAR_ID
    private String name;//名字
    private String  uniqueid;//传给自己的ID
    private int sstore_id;//门店ID


    public UserInfo() {
    }

    public UserInfo(String name, String client_id) {
        super();
        this.name = name;
        this.client_id = client_id;
    }

    public UserInfo(String name, String client_id, String avater) {
        this(name,client_id);
        this.avater = avater;
    }

    /**
     * Only this constructor sets id and unread. The others leave both at 0.
     */
    public UserInfo(int id,String name, String client_id, String avater,int unread) {
        super();
        this.id = id;
        this.name = name;
        this.client_id = client_id;
        this.avater = avater;
        this.unread = unread;
    }
    
    /**
     * The String getters return "" for null or empty values, so callers never get null. toString
     * prints the raw fields, so null still shows there.
     */
    public String getUniqueid() {
    	return TextUtils.isEmpty(uniqueid)?"":uniqueid;
    }

	public void setUniqueid(String uniqueid) {
		this.uniqueid = uniqueid;
	}

	public int getIcar_id() {
        return icar_id;
    }

    public void setIcar_id(int icar_id) {
        this.icar_id = icar_id;
    }

    public String getName() {
        return TextUtils.isEmpty(name)?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }



    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastMsg() {
        return TextUtils.isEmpty(lastMsg)?"":lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getClient_id() {
        return TextUtils.isEmpty(client_id)?"":client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAvater() {
        return TextUtils.isEmpty(avater)?"":avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }
    public int getSstore_id() {
        return sstore_id;
    }
    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }
    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", avater='" + avater + '\'' +
                ", client_id='" + client_id + '\'' +
                ", lastMsg='" + lastMsg + '\'' +
                ", lastTime=" + lastTime +
                ", unread=" + unread +
                ", icar_id=" + icar_id +
                ", name='" + name + '\'' +
                ", uniqueid='" + uniqueid + '\'' +
                ", sstore_id=" + sstore_id +
                '}';
    }

    /**
     * Sorts by lastTime, newest first. Ties return -1, and 0 is never returned.
     */
    @Override
    public int compareTo(UserInfo another) {
        if(this.getLastTime()<another.getLastTime()){
            return 1;
        }
        return -1;
    }
}
