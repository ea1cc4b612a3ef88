/*
 * Maps a JSON login result with Gson: the "data" object fills mLoginEntity, whose fields are bound
 * to JSON keys through @SerializedName, and both classes are Serializable.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    /**
     * Starts as an empty LoginEntity, so the field is non-null before any parsing.
     */
    @SerializedName("data")
    public LoginEntity mLoginEntity = new LoginEntity();

    /**
     * Inner class: each instance keeps a reference to its LoginInfo, which is Serializable as
     * well.
     */
    public class LoginEntity implements Serializable {

        @SerializedName("token")
        public String token;

        @SerializedName("car_no")
        public String car_no;

        @SerializedName("cars_enginenum")
        public String cars_enginenum;

        @SerializedName("cars_framenum")
        public String cars_framenum;

        @SerializedName("car_id")
        public String car_id ;

        @SerializedName("car_model_logo")
        public String car_model_logo;

        @SerializedName("portrait")
        public String portrait;

        @SerializedName("phone_mob")
        public  String phone_mob;

        @SerializedName("region_id")
        public String region_id;

        @SerializedName("travle_mileage")
        public String travle_mileage;

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("vehicle_id")
        public String vehicle_id;

        @SerializedName("upload_auth")
        public String upload_auth;

        @SerializedName("drive_time")
        public String drive_time;

        @SerializedName("vehicle_name")
        public String vehicle_name;

        /**
         * The JSON key is_user_set_password maps to a differently named field, and its value is a
         * string, not a boolean.
         */
        @SerializedName("is_user_set_password")
        public String isUserSetPassword;

        public String nike_name;

        @SerializedName("user_name")
        public String user_name;

    }
}
