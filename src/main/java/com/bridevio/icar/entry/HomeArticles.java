/*
 * Parses a JSON array of articles into two parallel lists, so index i of Articles and index i of
 * ids belong to the same article.
 */
package com.bridevio.icar.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 首页资讯：标题和 id 两个一一对应的列表
 */
public class HomeArticles {

    public ArrayList<String> Articles = new ArrayList<String>();
    public ArrayList<String> ids = new ArrayList<String>();

    /**
     * @param str 资讯数组，每条含 id 和 title；解析出错时保留已读到的条目
     */
    public HomeArticles(String str) {
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString returns an empty string for a missing key, so both lists always grow
                // together; only an entry that is not an object throws and ends the loop.
                Articles.add(item.optString("title"));
                ids.add(item.optString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
