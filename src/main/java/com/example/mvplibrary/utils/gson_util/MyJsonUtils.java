package com.example.mvplibrary.utils.gson_util;

import android.text.TextUtils;

import com.example.mvplibrary.utils.gson_util.gsonBuilderUtils.TypeBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * JSON转换工具
 */
@SuppressWarnings("ALL")
public class MyJsonUtils {
    /**
     * json字符串转换为对象
     * @param jsonStr json字符串
     * @param clazz 要转换的类
     * @param <T> T 泛型 (例：T是user类 则返回user)
     * @return T 泛型 (例：T是user类 则返回user)
     */
    public static <T> T JsonO(String jsonStr, Class<T> clazz) {
        // Only strings whose first character is '{' are parsed. Null, empty, array text or text
        // with leading spaces all give null.
        if (!TextUtils.isEmpty(jsonStr)&&jsonStr.indexOf("{")==0) {
            Gson gson = buildGson();
            return gson.fromJson(jsonStr, clazz);
        } else {
            return null;
        }
    }

    /**
     * 把json字符串数组转换为集合   (例：传递参数的过程中 是一个json字符串数组转换为集合)
     * @param jsonStr json字符串
     * @param clazz 要转换的类
     * @param <T> T 泛型 (例：T是user类 则返回user)
     * @return  返回T泛型的集合   (例：T是user类 则返回List<user>)
     */
    public static <T> T JsonA(String jsonStr, Class<T> clazz) {
        if (!TextUtils.isEmpty(jsonStr)&&jsonStr.indexOf("[")==0) {
            Gson gson = buildGson();
            // Builds the type List<clazz>, so elements are deserialized as clazz rather than as
            // generic maps.
            return gson.fromJson(jsonStr, TypeBuilder.newInstance(List.class).addTypeParam(clazz).build());
        } else {
            return null;
        }
    }

    /**
     * 将对象转为json字符串
     * @param object
     * @return json字符串，对象为null时返回空字符串
     */
    public static String toJson(Object object) {
        // A null object gives "", not the text "null".
        if (object == null) {
            return "";
        }
        Gson gson = buildGson();
        return gson.toJson(object);
    }


    /**
     * 获取注册了数据类型适配器的Gson
     * @return
     */
    private static Gson buildGson(){
        // A new Gson is built on each call, with the DataTypeAdaptor factory registered so that
        // all three methods use the same type handling.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(DataTypeAdaptor.FACTORY);
        return gsonBuilder.create();
    }

}
