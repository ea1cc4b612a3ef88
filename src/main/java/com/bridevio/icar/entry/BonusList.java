package com.bridevio.icar.entry;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 红包列表 ({"data": [...]})
 */
public class BonusList implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Bonus> data = new ArrayList<Bonus>();

    /**
     * Converts the coordinates of every entry's store to AMap ones (see Store.Coord).
     */
    public void Coord(Context context) {
        if (data == null) {
            return;
        }
        for (Bonus bonus : data) {
            if (bonus.store != null) {
                bonus.store.Coord(context);
            }
        }
    }
}
