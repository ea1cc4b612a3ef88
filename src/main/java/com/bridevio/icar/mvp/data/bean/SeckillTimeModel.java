/*
 * Mutable snapshot of one countdown refresh: day, hour, minute and second as display strings, a
 * date text, a sale state code and an end flag, all written by the caller on each refresh.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 倒计时的一次刷新
 */
public class SeckillTimeModel {
    /**
     * The parts are Strings, so callers can store padded text such as "05" instead of the number
     * 5.
     */
    private String day;
    private String hour;
    private String minute;
    private String second;
    private String dateStr;
    private int seckill_state;
    /**
     * Defaults to false, so a fresh snapshot reads as still running until the flag is set.
     */
    private boolean end;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getSeckill_state() {
        return seckill_state;
    }

    public void setSeckill_state(int seckill_state) {
        this.seckill_state = seckill_state;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
