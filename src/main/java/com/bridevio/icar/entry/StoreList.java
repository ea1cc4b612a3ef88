package com.bridevio.icar.entry;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of stores as the store list requests answer it ({"data": [store, ...]}).
 */
public class StoreList implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Store> data = new ArrayList<Store>();

    /**
     * Converts every store's coordinates to AMap ones (see Store.Coord).
     */
    public void Coord(Context context) {
        if (data == null) {
            return;
        }
        for (Store store : data) {
            store.Coord(context);
        }
    }
}
