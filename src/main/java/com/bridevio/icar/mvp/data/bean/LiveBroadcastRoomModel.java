/*
 * Describes one live broadcast room with four Strings: name, logo image, state and display text,
 * each with a getter and setter. It has no toString of its own, so inside a printed list it
 * appears as class name plus hash code.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class LiveBroadcastRoomModel implements Serializable {
    //直播间名称
    private String live_broadcast_name;
    //直播间 LOGO
    private String live_broadcast_img;
    //直播间状态
    private String the_live_broadcast_state;
    //直播间展示信息
    private String the_live_broadcast_state_show_text;

    public String getLive_broadcast_name() {
        return live_broadcast_name;
    }

    public void setLive_broadcast_name(String live_broadcast_name) {
        this.live_broadcast_name = live_broadcast_name;
    }

    public String getLive_broadcast_img() {
        return live_broadcast_img;
    }

    public void setLive_broadcast_img(String live_broadcast_img) {
        this.live_broadcast_img = live_broadcast_img;
    }

    /**
     * The room state is text, unlike the int state in LiveBroadcastModel. Checking it against a
     * number needs parsing, and nothing here limits its values.
     */
    public String getThe_live_broadcast_state() {
        return the_live_broadcast_state;
    }

    public void setThe_live_broadcast_state(String the_live_broadcast_state) {
        this.the_live_broadcast_state = the_live_broadcast_state;
    }

    public String getThe_live_broadcast_state_show_text() {
        return the_live_broadcast_state_show_text;
    }

    public void setThe_live_broadcast_state_show_text(String the_live_broadcast_state_show_text) {
        this.the_live_broadcast_state_show_text = the_live_broadcast_state_show_text;
    }
}
