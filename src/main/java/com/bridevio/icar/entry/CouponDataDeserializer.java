/*
 * Gson deserializer for CouponData whose deserialize method returns null for every element,
 * ignoring the JSON, type and context arguments.
 */
package com.bridevio.icar.entry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CouponDataDeserializer implements JsonDeserializer<CouponData>{

	@Override
	public CouponData deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		return null;
	}

}
