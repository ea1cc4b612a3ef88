/*
 * Holds a Cate list and a Service list, both starting empty, together with the total page count.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

public class TodayBarginDatas {
    public ArrayList<Cate> cate = new ArrayList<Cate>();

    /**
     * 总页数
     */
    public int page_count;
    public ArrayList<Service> list = new ArrayList<Service>();
}
