package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的车辆: {"data": {"car_list": [car, ...]}}
 */
public class MyCar implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("data")
    public Data mData = new Data();

    public class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * "0" when no more cars may be added
         */
        public String is_can_add_car;

        @SerializedName("car_list")
        public ArrayList<Entity> mEntity = new ArrayList<Entity>();

        /**
         * A car: its plate (province short name, letter, number), its model, VIN, engine number,
         * mileage and purchase date; isdefault "1" marks the default car.
         */
        public class Entity implements Serializable, Cloneable {

            private static final long serialVersionUID = 1L;

            public String cars_id;

            public String cars_short;

            public String cars_letter;

            public String cars_num;

            public String isdefault;

            public String vehicle_id;

            public String vehicle_name;

            /**
             * 车架号 / 发动机号
             */
            public String cars_framenum;

            public String cars_enginenum;

            /**
             * 行驶里程
             */
            public String driven_distance;

            /**
             * 购车时间
             */
            public String drive_time;

            /**
             * A field-by-field copy.
             */
            @Override
            public Object clone() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
