/*
 * Opens pages of a mini program by building a JSON parameter object for each page and handing the
 * page key and the JSON text to UpdateH5UrlService through jumpMiniProgram. Store-like ids pass
 * through getId, which defers to IntIdUtil.getWechat_sstore_id, before they go into the JSON. Most
 * jumps also add a storeId key through putHomeParameter. A JSONException is only printed, so the
 * jump still goes ahead with whatever keys were put before the failure.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;

import com.bridevio.icar.mvp.ui.service.UpdateH5UrlService;
import com.welbetix.public_library.mvp.utils.IntIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpMiniProgramUtil {
    /**
     * The raw storeId goes in here, and putHomeParameter converts it with getId.
     */
    public static void jumpHome(Context context, String storeId) {
        jumpMiniProgram(context, "home", putHomeParameter(new JSONObject(), storeId).toString());
    }

    /**
     * Writes the storeId key into the given object and returns that same object, so the caller's
     * reference stays valid.
     */
    private static JSONObject putHomeParameter(JSONObject jsonObject, String storeId) {
        try {
            jsonObject.put("storeId", getId(storeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * activity_id and marketing_name go in as given; sstoreId and storeId are converted.
     */
    public static void jumpServicePlanRecommend(Context context, String storeId, String sstoreId, String activity_id, String marketing_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sstoreId", getId(sstoreId));
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("marketing_name", marketing_name);
            jsonObject = putHomeParameter(jsonObject, getId(storeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "service_plan_recommend", jsonObject.toString());
    }

    /**
     * php_storeId and storeId are both converted with getId.
     */
    public static void jumpVoucherCenter(Context context, String php_storeId, String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("php_storeId", getId(php_storeId));
            jsonObject = putHomeParameter(jsonObject, getId(storeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "voucher_center", jsonObject.toString());
    }

    /**
     * The one wid value fills both the wid and storeId keys.
     */
    public static void jumpReservation(Context context, String wid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", getId(wid));
            jsonObject = putHomeParameter(jsonObject, getId(wid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "reservation", jsonObject.toString());
    }

    /**
     * sstoreId fills both sstoreId and storeId; sstoreName goes in as given.
     */
    public static void jumpOfferPay(Context context, String sstoreId, String sstoreName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sstoreId", getId(sstoreId));
            jsonObject.put("sstoreName", sstoreName);
            jsonObject = putHomeParameter(jsonObject, getId(sstoreId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "offer_pay", jsonObject.toString());
    }

    /**
     * Same keys as jumpOfferPay; only the page key differs.
     */
    public static void jumpServiceList(Context context, String sstoreId, String sstoreName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sstoreId", getId(sstoreId));
            jsonObject.put("sstoreName", sstoreName);
            jsonObject = putHomeParameter(jsonObject, getId(sstoreId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "service_list", jsonObject.toString());
    }

    /**
     * sstoreId fills both wechat_sstore_id and storeId.
     */
    public static void jumpMaintain(Context context, String sstoreId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wechat_sstore_id", getId(sstoreId));
            jsonObject = putHomeParameter(jsonObject, getId(sstoreId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "maintain", jsonObject.toString());
    }

    /**
     * Like the other single-id jumps below, the JSON holds only the storeId key.
     */
    public static void jumpStoreRecord(Context context, String storeId) {
        jumpMiniProgram(context, "store_record", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    /**
     * storeId is taken from wechat_sstore_id, not from sstoreId.
     */
    public static void jumpActivityList(Context context, String sstoreId, String wechat_sstore_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wechat_sstore_id", getId(wechat_sstore_id));
            jsonObject.put("sstoreId", getId(sstoreId));
            jsonObject = putHomeParameter(jsonObject, getId(wechat_sstore_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "activity_list", jsonObject.toString());
    }

    /**
     * activity_id, activity_name and activity_type go in as given; the two store ids are
     * converted, and storeId repeats the wechat store id.
     */
    public static void jumpActivityDetail(Context context, String activity_id, String activity_name, String sstoreId,
                                          String wechat_sstore_id, String activity_type, int mp_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("activity_name", activity_name);
            jsonObject.put("sstore_id", getId(sstoreId));
            jsonObject.put("wechat_sstore_id", getId(wechat_sstore_id));
            jsonObject.put("activity_type", activity_type);
            jsonObject = putHomeParameter(jsonObject, getId(wechat_sstore_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only mp_type 1 opens activity_detail; any other value, such as 0 or 2, opens
        // new_activity_detail.
        if (mp_type == 1) {
            jumpMiniProgram(context, "activity_detail", jsonObject.toString());
        } else {
            jumpMiniProgram(context, "new_activity_detail", jsonObject.toString());
        }
    }


    /**
     * Unlike most jumps, no storeId key is added here.
     */
    public static void jumpLotteryActivityDetail(Context context, String activity_id, String sstore_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("sstore_id", getId(sstore_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "lottery_activity_detail", jsonObject.toString());
    }

    public static void jumpVerificationRecord(Context context, String storeId) {
        jumpMiniProgram(context, "verification_record", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    public static void jumpConsumptionHistory(Context context, String storeId) {
        jumpMiniProgram(context, "consumption_history", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    public static void jumpConstructionOrders(Context context, String storeId) {
        jumpMiniProgram(context, "construction_orders", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    public static void jumpReservationList(Context context, String storeId) {
        jumpMiniProgram(context, "reservation_list", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    public static void jumpIcarOrder(Context context, String storeId) {
        jumpMiniProgram(context, "icar_order", putHomeParameter(new JSONObject(), getId(storeId)).toString());
    }

    /**
     * Puts both store ids but no storeId key.
     */
    public static void jumpLivePlayerList(Context context, String wechat_sstore_id, String sstore_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sstore_id", getId(sstore_id));
            jsonObject.put("wechat_sstore_id", getId(wechat_sstore_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "livePlayer_list", jsonObject.toString());
    }

    /**
     * Sends an empty JSON object, so the page gets no parameters.
     */
    public static void jumpMyStoreDebitCard(Context context) {
        jumpMiniProgram(context, "my_store_debit_card", new JSONObject().toString());
    }

    /**
     * The converted store id goes under the short key sid.
     */
    public static void jumpStoreCards(Context context, String sstore_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", getId(sstore_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpMiniProgram(context, "store_cards", jsonObject.toString());
    }

    /**
     * Every store-like id in this class is converted through this method.
     */
    private static String getId(String id) {
        return IntIdUtil.getWechat_sstore_id(id);
    }

    /**
     * Being public, it also accepts any page key and JSON text built outside this class.
     */
    public static void jumpMiniProgram(Context context, String page, String params) {
        UpdateH5UrlService.start(context,page,params);
    }


}
