/*
 * Gson deserializer that builds one Cate_Lv1 from a JSON object. It copies cate_id, cate_name and
 * code as strings and turns a "children" array into Cate_Lv2 entries with the same three fields.
 */
package com.bridevio.icar.entry;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ServiceCateDeserializer implements JsonDeserializer<Cate_Lv1> {

	@Override
	public Cate_Lv1 deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		JsonObject storeObj = json.getAsJsonObject();
		Cate_Lv1 store = new Cate_Lv1();
		store.cate_id = storeObj.get("cate_id").getAsString();
		store.cate_name = storeObj.get("cate_name").getAsString();
		store.code = storeObj.get("code").getAsString();

		// Only an array sets listChildService; any other "children" value leaves it untouched, and
		// an empty array yields an empty list.
		if (storeObj.get("children").isJsonArray()) {

			JsonArray array = storeObj.get("children").getAsJsonArray();
			ArrayList<Cate_Lv2> list = new ArrayList<Cate_Lv2>();
			// Nesting stops at two levels, so children inside each child are not read.
			for (int i = 0; i < array.size(); i++) {
				Cate_Lv2 category = new Cate_Lv2();
				JsonObject categoryObj = array.get(i).getAsJsonObject();

				category.cate_id = categoryObj.get("cate_id").getAsString();
				category.cate_name = categoryObj.get("cate_name").getAsString();
				category.code = categoryObj.get("code").getAsString();
				list.add(category);
			}
			store.listChildService = list;
		}

		return store;

	}

}
