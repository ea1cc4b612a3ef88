/*
 * Builds a Store from a Gson JSON object by copying a fixed set of keys as strings. It then fills
 * the bonus and coupon sub-objects only when those keys hold JSON objects. Gson calls deserialize
 * when this class is registered as the adapter for Store, and typeOfT and context are not used.
 */
package com.bridevio.icar.entry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StoreDeserializer implements JsonDeserializer<Store> {
    @Override
    public Store deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the element is not a JSON object, so the input must be an
        // object at the top level.
        JsonObject jobject = json.getAsJsonObject();
        Store store = new Store();
        // JsonObject.get returns null for an absent key, so each of these keys must be present and
        // hold a primitive for getAsString to succeed. Numeric values such as latitude come back
        // in their text form.
        store.store_id = jobject.get("store_id").getAsString();
        store.store_name = jobject.get("store_name").getAsString();
        store.store_address = jobject.get("store_address").getAsString();
        store.region_id = jobject.get("region_id").getAsString();
        store.region_name = jobject.get("region_name").getAsString();
        store.store_logo = jobject.get("store_logo").getAsString();
        store.latitude = jobject.get("latitude").getAsString();
        store.longitude = jobject.get("longitude").getAsString();
        store.store_score_avg = jobject.get("store_score_avg").getAsString();
        store.distance = jobject.get("distance").getAsString();
        store.store_store_used = jobject.get("store_store_used").getAsString();
        store.store_platform_used = jobject.get("store_platform_used").getAsString();
        store.store_bonus_used = jobject.get("store_bonus_used").getAsString();
        store.store_bonus_used = jobject.get("store_bonus_used").getAsString();
        store.store_open_type = jobject.get("store_open_type").getAsString();
        store.store_tel = jobject.get("store_tel").getAsString();
        store.sales_amount = jobject.get("sales_amount").getAsString();

        // The bonus and coupon keys must also exist. When one holds anything other than an object,
        // such as null or a string, that sub-object is left as the Store constructor made it.
        if (jobject.get("bonus").isJsonObject()) {
            BonusData data = new BonusData();
            data.bonus_name = jobject.get("bonus").getAsJsonObject().get("bonus_name").getAsString();
            store.bonus = data;
            // store.bonus is the same object as data here, so this sets bonus_id on the instance
            // just attached.
            store.bonus.bonus_id = jobject.get("bonus").getAsJsonObject().get("bonus_id").getAsString();
        }
        if (jobject.get("coupon").isJsonObject()) {
            CouponData data = new CouponData();
            data.coupon_name = jobject.get("coupon").getAsJsonObject().get("coupon_name").getAsString();
            store.coupon = data;
            store.coupon.coupon_id = jobject.get("coupon").getAsJsonObject().get("coupon_id").getAsString();
            store.coupon.coupon_type = jobject.get("coupon").getAsJsonObject().get("coupon_type").getAsString();
        }

        return store;
    }
}
