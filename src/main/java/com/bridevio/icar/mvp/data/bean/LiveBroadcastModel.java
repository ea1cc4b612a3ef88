/*
 * Groups the live broadcast section: a show flag, an overall int state, that state's display text
 * and a list of LiveBroadcastRoomModel rooms. Values pass only through getters and setters.
 * toString gives a one-line dump for logging.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class LiveBroadcastModel implements Serializable {
    //是否显示 1 ：是 0 ：否
    private int live_broadcast_is_show;
    //直播状态
    private int live_broadcast_state;
    //直播状态展示语
    private String live_broadcast_state_show_text;
    //直播房间列表
    private List<LiveBroadcastRoomModel> live_broadcast_list;

    /**
     * Reads 0 until set, which by the field's own note means the section is hidden.
     */
    public int getLive_broadcast_is_show() {
        return live_broadcast_is_show;
    }

    public void setLive_broadcast_is_show(int live_broadcast_is_show) {
        this.live_broadcast_is_show = live_broadcast_is_show;
    }

    /**
     * The overall state is an int, while each room's state is a String. Comparing the two needs a
     * conversion first.
     */
    public int getLive_broadcast_state() {
        return live_broadcast_state;
    }

    public void setLive_broadcast_state(int live_broadcast_state) {
        this.live_broadcast_state = live_broadcast_state;
    }

    public String getLive_broadcast_state_show_text() {
        return live_broadcast_state_show_text;
    }

    public void setLive_broadcast_state_show_text(String live_broadcast_state_show_text) {
        this.live_broadcast_state_show_text = live_broadcast_state_show_text;
    }

    public List<LiveBroadcastRoomModel> getLive_broadcast_list() {
        return live_broadcast_list;
    }

    public void setLive_broadcast_list(List<LiveBroadcastRoomModel> live_broadcast_list) {
        this.live_broadcast_list = live_broadcast_list;
    }

    /**
     * The list part calls each room's toString. LiveBroadcastRoomModel does not override it, so
     * rooms print as class name plus hash code, and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "LiveBroadcastModel{" +
                "live_broadcast_is_show=" + live_broadcast_is_show +
                ", live_broadcast_state=" + live_broadcast_state +
                ", live_broadcast_state_show_text='" + live_broadcast_state_show_text + '\'' +
                ", live_broadcast_list=" + live_broadcast_list +
                '}';
    }
}
