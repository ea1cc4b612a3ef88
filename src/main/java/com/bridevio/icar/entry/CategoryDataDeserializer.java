/*
 * Hand-written Gson deserializer that builds a CategoryData from a JSON object. It copies five
 * string fields, then, when "children" is an array, builds one ChildCategoryData per element with
 * the same five fields.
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

public class CategoryDataDeserializer implements JsonDeserializer<CategoryData> {

	@Override
	public CategoryData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject storeObj = json.getAsJsonObject();
		CategoryData store = new CategoryData();
		// Each of these keys must be present: JsonObject.get returns null for an absent key, and
		// the chained getAsString then throws a NullPointerException.
		store.cate_id = storeObj.get("cate_id").getAsString();
		store.cate_name = storeObj.get("cate_name").getAsString();
		store.sort_order = storeObj.get("sort_order").getAsString();
		store.code = storeObj.get("code").getAsString();
		store.cate_icon = storeObj.get("cate_icon").getAsString();
		// If children is present but not an array, for example JSON null, store.children stays
		// null rather than becoming an empty list.
		if (storeObj.get("children").isJsonArray()) {
			JsonArray array = storeObj.get("children").getAsJsonArray();

			ArrayList<ChildCategoryData> list = new ArrayList<ChildCategoryData>();

			for (int i = 0; i < array.size(); i++) {
				// The type field of each child is not read here, so it keeps its default 0.
				ChildCategoryData category = new ChildCategoryData();
				JsonObject categoryObj = array.get(i).getAsJsonObject();
				category.cate_id = categoryObj.get("cate_id").getAsString();
				category.cate_name = categoryObj.get("cate_name").getAsString();
				category.sort_order = categoryObj.get("sort_order").getAsString();
				category.code = categoryObj.get("code").getAsString();
				category.cate_icon = categoryObj.get("cate_icon").getAsString();
				list.add(category);
			}
			store.children = list;
		}

		return store;

	}

}
