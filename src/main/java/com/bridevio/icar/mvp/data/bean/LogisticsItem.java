/*
 * One tracking line: time, content, tracking number and phone number. All four are set once in the
 * constructor and read through getters; the class has no setters. It does not implement
 * Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.bridevio.icar.mvp.data.bean;

public class LogisticsItem {
    private String time;
    private String content;
    private String trackingNumber;
    private String phoneNumber;

    /**
     * Takes the four values in the order time, content, trackingNumber, phoneNumber. All are
     * Strings, so swapped arguments still compile.
     */
    public LogisticsItem(String time, String content, String trackingNumber, String phoneNumber) {
        this.time = time;
        this.content = content;
        this.trackingNumber = trackingNumber;
        this.phoneNumber = phoneNumber;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
