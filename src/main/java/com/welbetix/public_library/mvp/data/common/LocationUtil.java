/*
 * Caches the last known longitude, latitude and address in static fields backed by SPUtils
 * storage, so the values outlive the process. Getters fall back to storage while a field still
 * holds its empty marker. Setters write both the field and storage but ignore marker input.
 * quitData clears both layers.
 */
package com.welbetix.public_library.mvp.data.common;

import android.text.TextUtils;

import com.example.mvplibrary.utils.data_utils.SPUtils;

/**
 * 定位信息（经纬度、地址）的缓存
 */

public class LocationUtil {
    //经度
    private static double longitude = -1;
    //纬度
    private static double latitude = -1;
    // 地址
    private static String address = "";
    //初始化经纬度的值(无意义)
    public static double INIT_LOCATION_DATA = -1;
    /**
     * Storage keys; quitData removes exactly these three.
     */
    private static String FILE_ADDRESS_INFO = "file_address_info";
    private static String FILE_LATITUDE_INFO = "file_latitude_info";
    private static String FILE_LONGTTUDE_INFO = "file_longitude_info";


    public static double getLongitude(){
        if(longitude!=INIT_LOCATION_DATA)
            return longitude;
        // The field is set only when storage holds a real value; with nothing stored the getter
        // returns -1 and reads storage again on the next call.
        if(SPUtils.getDouble(FILE_LONGTTUDE_INFO,INIT_LOCATION_DATA)!=INIT_LOCATION_DATA)
            longitude=SPUtils.getDouble(FILE_LONGTTUDE_INFO,INIT_LOCATION_DATA);
        return  longitude;
    }

    public static double getLatitude(){
        if(latitude!=INIT_LOCATION_DATA)
            return latitude;
        if(SPUtils.getDouble(FILE_LATITUDE_INFO,INIT_LOCATION_DATA)!=INIT_LOCATION_DATA)
          latitude=SPUtils.getDouble(FILE_LATITUDE_INFO,INIT_LOCATION_DATA);
        return latitude;
    }
    public static String getAddress(){
        if(!TextUtils.isEmpty(address))
            return address;
        // Unlike the numeric getters, this caches whatever SPUtils.getString returns; while that
        // stays empty, each call reads storage again.
        address=SPUtils.getString(FILE_ADDRESS_INFO);
        return  address;
    }

    /**
     * A latitude of exactly -1 equals the marker and is dropped, so setLatitude(-1) changes
     * neither the field nor storage.
     */
    public static void setLatitude(double latitude){
       if(latitude!=INIT_LOCATION_DATA){
           LocationUtil.latitude=latitude;
           SPUtils.putDouble(FILE_LATITUDE_INFO, latitude);
       }

    }


    public static void setLongitude(double longitude){
        if(longitude!=INIT_LOCATION_DATA){
            LocationUtil.longitude=longitude;
            SPUtils.putDouble(FILE_LONGTTUDE_INFO, longitude);
        }

    }
    public static void setAddress(String address){
        if(!TextUtils.isEmpty(address)){
            LocationUtil.address=address;
            SPUtils.putString(FILE_ADDRESS_INFO, address);
        }

    }

    public static void quitData() {
        SPUtils.remove(FILE_LONGTTUDE_INFO);
        SPUtils.remove(FILE_LATITUDE_INFO);
        SPUtils.remove(FILE_ADDRESS_INFO);
        // Resetting the fields to the marker sends the next getter call back to storage, which is
        // now empty.
        latitude=longitude=INIT_LOCATION_DATA;
        address="";
    }
}
