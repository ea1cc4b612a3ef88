/*
 * One usage record: a time string and the services used at that time. Each UseService gives a name
 * and a count, and the count is kept as a string, not a number.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 核销使用记录
 */
public class WrieoffUseDetailRecordModel implements Serializable {
    private String time;
    private List<UseService> service_list;

    public String getTime() {
        return time;
    }

    public List<UseService> getService_list() {
        return service_list;
    }

    public static class UseService implements Serializable {
        private String name;
        private String user_count;

        public String getName() {
            return name;
        }

        public String getUser_count() {
            return user_count;
        }
    }
}
