/*
 * Supplies the web page addresses held in a SmallProgramUrlModel: setSmallProgramUrlModel caches
 * the model in memory and saves it as JSON in SPUtils, and every getter reads through
 * getSmallProgramUrlModel, which reloads from storage when the cache is empty. packingParameter
 * turns a map into a URL query string to append to those addresses.
 */
package com.welbetix.public_library.mvp.data.common;

import com.welbetix.public_library.mvp.data.bean.SmallProgramUrlModel;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import java.util.HashMap;
import java.util.Iterator;

public class H5UrlUtil {
    private static SmallProgramUrlModel smallProgramUrlModel;
    private static String FILE_SMALL_PROGRAM_URL = "file_small_program_url";

    //首页地址
    public static String getHome() {
        return getSmallProgramUrlModel().getHome();
    }

    //精品空间
    public static String getServicePlanRecommend() {
        return getSmallProgramUrlModel().getServicePlanRecommend();
    }

    //精品商城
    public static String getMall() {
        return getSmallProgramUrlModel().getMall();
    }

    //商品详情
    public static String getGoodsDetail() {
        return getSmallProgramUrlModel().getGoodsDetail();
    }

    //代金券中心
    public static String getVoucherCenter() {
        return getSmallProgramUrlModel().getVoucherCenter();
    }

    //门店预约
    public static String getReservation() {
        return getSmallProgramUrlModel().getReservation();
    }

    //门店优惠买单
    public static String getOfferPay() {
        return getSmallProgramUrlModel().getOfferPay();
    }
    //服务项目
    public static String getServiceList() {
        return getSmallProgramUrlModel().getServiceList();
    }


    /**
     * 组装url参数
     */
    public static String packingParameter(HashMap<String, String> paramsMap) {
        // A null or empty map returns an empty string, so the result can always be appended to an
        // address.
        String parameter = "";
        if (paramsMap != null && paramsMap.size() > 0) {
            Iterator<String> iterator = paramsMap.keySet().iterator();

            // For a map {a=1, b=2} this builds "?a=1&b=2", with an & only between pairs; the order
            // follows HashMap iteration, not insertion, and keys and values are appended as given,
            // without URL encoding, so a null value becomes "null".
            parameter = "?";
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramsMap.get(key);
                parameter += key + "=" + value;
                if (iterator.hasNext()) {
                    parameter += "&";
                }
            }
            return parameter;
        } else {
            return parameter;
        }
    }

    public static void setSmallProgramUrlModel(SmallProgramUrlModel smallProgramUrlModel) {
        if (smallProgramUrlModel == null) return;
        H5UrlUtil.smallProgramUrlModel = smallProgramUrlModel;
        String dataJson = MyJsonUtils.toJson(smallProgramUrlModel);
        SPUtils.putString(FILE_SMALL_PROGRAM_URL, dataJson);
    }

    public static void clearSmallProgramUrlModel() {
        SPUtils.remove(FILE_SMALL_PROGRAM_URL);
        // After clearing, the next getter call finds no stored JSON and returns a new empty model.
        smallProgramUrlModel = null;
    }

    //获取小程序地址实体类
    public static SmallProgramUrlModel getSmallProgramUrlModel() {
        if (smallProgramUrlModel != null) {
            return smallProgramUrlModel;
        }
        String dataJson = SPUtils.getString(FILE_SMALL_PROGRAM_URL, "");
        smallProgramUrlModel = MyJsonUtils.JsonO(dataJson, SmallProgramUrlModel.class);
        // An empty model is returned and cached when storage has no valid JSON, so the getters
        // above never throw on a null model, though the model's fields may hold no address.
        if (smallProgramUrlModel == null) {
            smallProgramUrlModel = new SmallProgramUrlModel();
        }
        return smallProgramUrlModel;
    }
}
