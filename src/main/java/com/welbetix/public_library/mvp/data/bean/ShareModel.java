/*
 * Carries the content of one share action: link, title, description and shareWechatMoments text,
 * the appid, userName and path used for mini program sharing, an image file path, a thumbnail as
 * both Bitmap and byte array, and dialog text for distribution sharing. Every setter stores its
 * argument as is and every getter returns it, so fields hold whatever the caller last set.
 */
package com.welbetix.public_library.mvp.data.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享数据
 */

public class ShareModel implements Serializable {
    private String shareUrl;// 分享链接
    private String shareTitle; // 分享标题
    private String description; // 分享描述
    private String shareWechatMoments;// 微信朋友圈 分享文字
    private String appid; // 小程序appid
    private String userName; // 小程序原始id
    private String path; // 小程序跳转页面路径
    private String imgFilePath; //图片地址
    /**
     * thumbBmp and thumbBmpByte are set separately; setting one leaves the other unchanged, so a
     * caller that needs both must fill both.
     */
    private Bitmap thumbBmp; // 缩略图
    private byte[] thumbBmpByte; // 缩略图字节数据

    /**
     * Defaults to false; the JavaBean property read from isDistributionTipText() and
     * setDistributionTipText is named distributionTipText.
     */
    private boolean isDistributionTipText; //是否是分销提示文字
    private String popupWindowTitle;// 分享 dialog 上的 title
    /**
     * Commission is a string, so no number format or rounding is applied here.
     */
    private String commission; //分销预估佣金

    public byte[] getThumbBmpByte() {
        return thumbBmpByte;
    }

    /**
     * Stores the caller's array itself, not a copy, and the getter hands back that same array, so
     * writes to it after the call show up in this model.
     */
    public void setThumbBmpByte(byte[] thumbBmpByte) {
        this.thumbBmpByte = thumbBmpByte;
    }

    public Bitmap getThumbBmp() {
        return thumbBmp;
    }

    public void setThumbBmp(Bitmap thumbBmp) {
        this.thumbBmp = thumbBmp;
    }

    public String getImgFilePath() {
        return imgFilePath;
    }

    /**
     * Stores the path string only; no file is checked or opened here.
     */
    public void setImgFilePath(String imgFilePath){this.imgFilePath = imgFilePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDistributionTipText() {
        return isDistributionTipText;
    }

    public void setDistributionTipText(boolean distributionTipText) {
        isDistributionTipText = distributionTipText;
    }


    public String getShareWechatMoments() {
        return shareWechatMoments;
    }

    public void setShareWechatMoments(String shareWechatMoments) {
        this.shareWechatMoments = shareWechatMoments;
    }

    public String getPopupWindowTitle() {
        return popupWindowTitle;
    }

    public void setPopupWindowTitle(String popupWindowTitle) {
        this.popupWindowTitle = popupWindowTitle;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * thumbBmp prints through its own toString and thumbBmpByte is left out, so logs show no image
     * bytes.
     */
    @Override
    public String toString() {
        return "ShareModel{" +
                "shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", description='" + description + '\'' +
                ", shareWechatMoments='" + shareWechatMoments + '\'' +
                ", appid='" + appid + '\'' +
                ", userName='" + userName + '\'' +
                ", path='" + path + '\'' +
                ", imgFilePath='" + imgFilePath + '\'' +
                ", thumbBmp=" + thumbBmp +
                ", isDistributionTipText=" + isDistributionTipText +
                ", popupWindowTitle='" + popupWindowTitle + '\'' +
                ", commission='" + commission + '\'' +
                '}';
    }
}
