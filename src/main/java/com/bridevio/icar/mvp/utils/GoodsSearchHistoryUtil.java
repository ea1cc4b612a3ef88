/*
 * Keeps a newest-first list of searched goods names in a static in-memory cache and as JSON in
 * SPUtils under one key. The first read fills the cache from storage. putHistoryData edits the
 * cached list in place, then writes the whole list back through setSearchHistory.
 * clearSearchHistory drops both copies.
 */
package com.bridevio.icar.mvp.utils;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.GoodsSearchModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchHistoryUtil {
    public static String FILE_GOODS_SEARCH_HISTORY = "file_goods_search_history";

    /**
     * Null until the first read and again after clearSearchHistory.
     */
    private static List<GoodsSearchModel> historylist;

    public static void putHistoryData(String product_name){
        GoodsSearchModel goodsSearchModel = new GoodsSearchModel();
        goodsSearchModel.setName(product_name);
        putHistoryData(goodsSearchModel);
    }

    public static void putHistoryData(GoodsSearchModel goodsSearchModel){
        // This is the cached list itself, so the edits below change the cache even before it is
        // saved.
        List<GoodsSearchModel> list = getSearchHistory();
        if (list.size() > 0){
            // At most one earlier entry with the same name is removed, so searching a name again
            // moves it to the front; TextUtils.equals treats two null names as equal.
            for (int i = list.size() -1 ; i >= 0; i--){
                if (TextUtils.equals(goodsSearchModel.getName(),list.get(i).getName())){
                    list.remove(i);
                    break;
                }
            }
            // With 101 entries left, the last one is dropped and the new one added, which leaves
            // 101.
            if (list.size() > 100){
                list.remove(list.size() - 1);
            }
            // Index 0 always holds the most recent search.
            list.add(0,goodsSearchModel);
        } else {
            list.add(goodsSearchModel);
        }
        setSearchHistory(list);
    }

    public static void setSearchHistory(List<GoodsSearchModel> history){
        if (!Arith.hasList(history))
            return;
        historylist = history;
        String log = MyJsonUtils.toJson(historylist);
        SPUtils.putString(FILE_GOODS_SEARCH_HISTORY,log);
    }

    public static List<GoodsSearchModel> getSearchHistory(){
        if (historylist != null)
            return historylist;
        // A null parse result is replaced by an empty list below, so callers never receive null.
        historylist = (List) MyJsonUtils.JsonA(SPUtils.getString(FILE_GOODS_SEARCH_HISTORY,""),GoodsSearchModel.class);
        if (historylist == null)
            historylist = new ArrayList<>();
        return historylist;
    }

    public static void clearSearchHistory(){
        SPUtils.remove(FILE_GOODS_SEARCH_HISTORY);
        // Nulling the cache makes the next read reload from storage, which was just removed.
        historylist = null;
    }
}
