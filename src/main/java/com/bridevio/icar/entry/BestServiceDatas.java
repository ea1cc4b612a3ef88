/*
 * Holds best-service categories and one page of services, and can convert them into
 * TodayBarginDatas.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

/**
 * 附近门店最拿手服务：分类和一页服务，和今日特价同样展示
 */
public class BestServiceDatas {

    public ArrayList<Cate> cate = new ArrayList<Cate>();
    public int page_count;
    public ArrayList<Service> list = new ArrayList<Service>();

    /**
     * 转成今日特价的数据，服务都标为最拿手
     */
    public TodayBarginDatas bestServiceDatasToTodayBarginDatas() {
        TodayBarginDatas datas = new TodayBarginDatas();
        datas.cate.addAll(cate);
        datas.page_count = page_count;
        for (Service service : list) {
            // The flag is set on the original Service objects, so the entries of this list change
            // as well.
            service.is_best_service = 1;
            datas.list.add(service);
        }
        return datas;
    }
}
