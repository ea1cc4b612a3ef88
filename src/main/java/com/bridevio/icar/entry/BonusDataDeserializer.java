/*
 * Gson adapter for a store's bonus field that maps a JSON object to BonusData and any other shape
 * to null.
 */
package com.bridevio.icar.entry;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 门店的红包：是 JSON 对象时读成 BonusData，没有红包时（空串、空数组等）为 null
 */
public class BonusDataDeserializer implements JsonDeserializer<BonusData> {

    @Override
    public BonusData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A fresh Gson without this adapter parses the object, so the call does not recurse back
        // into deserialize.
        return json.isJsonObject() ? new Gson().fromJson(json, BonusData.class) : null;
    }
}
