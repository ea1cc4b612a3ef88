/*
 * Read-only inviter entry with a numeric id, which defaults to 0 when absent, and a display name.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 推荐人
 */
public class InviterModel implements Serializable {
    private int invite_id;
    private String name;

    public int getInvite_id() {
        return invite_id;
    }

    public String getName() {
        return name;
    }
}
