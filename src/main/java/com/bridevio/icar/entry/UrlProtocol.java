/*
 * Splits a string of the form title?key=value&key=value into the title and the app, type and data
 * parameters. A parameter that is absent leaves its field null.
 */
package com.bridevio.icar.entry;

import com.bridevio.icar.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 交互协议实体类
 */
public class UrlProtocol {
    // 应用名称
    public String app;
    // 类型
    public String type;
    // 附加参数
    public String data;


    // 标题
    public String title;


    /**
     * For "home?app=x&type=y", title is "home", app is "x", type is "y" and data is null. With no
     * "?" the titles[1] lookup throws, the outer catch logs it, and only title is set.
     */
    public UrlProtocol(String urlStr) {
        try {
            Map<String, String> paramers = new HashMap<String, String>();
            String[] titles = urlStr.split("[?]");
            this.title = titles[0];
            String[] param = titles[1].split("&");
            for (int i = 0; i < param.length; i++) {
                String key = "";
                String value = "";
                try {
                    key = param[i].split("=")[0];
                    // A pair without "=" keeps the whole pair as the key with an empty value. Text
                    // after a second "=" is dropped. A repeated key keeps its last value.
                    value = param[i].split("=")[1];
                } catch (Exception e) {

                }
                paramers.put(key, value);
            }
            this.app = paramers.get("app");
            this.type = paramers.get("type");
            this.data = paramers.get("data");
        } catch (Exception e) {
            L.w(e);
        }
    }
}
