package com.bridevio.icar.entry;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务列表 ({"data": [...]})
 */
public class ServiceList implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Service> data = new ArrayList<Service>();

    /**
     * Converts the coordinates of every entry's store to AMap ones (see Store.Coord).
     */
    public void Coord(Context context) {
        if (data == null) {
            return;
        }
        for (Service service : data) {
            if (service.store != null) {
                service.store.Coord(context);
            }
        }
    }
}
