package com.bridevio.im.enums;

/**
 * 消息状态，code 存入聊天表的 send_status 列
 */
public enum SendStatus {
    Unknown(0),
    Sending(1),                 //发送中
    SendSuccessfully(2),        //发送成功
    SendFailure(3),             //发送失败
    UnRead(4),                  //服务器已收到，对方未读
    AlreadyRead(5),             //对方已读
    ReceiverSuccessfully(6);    //接收成功

    private final int code;

    SendStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code that no status has reads back as Unknown.
     */
    public static SendStatus get(int code) {
        for (SendStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return Unknown;
    }
}
