/*
 * Parses one road photo post with all of its picture URLs. It reuses TBRoadPhoto.readCommon for
 * the shared fields, then collects each "photos" entry's photo_url in order. The URLs can be read
 * as the held List itself or as a new array from getPhotoUrl.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A road photo post with all its pictures: {"id":..,"author":..,"photos":[{"photo_url":..}]}.
 */
public class TBRoadPhotoDetail extends TBRoadPhoto {
	private List<String> photo_url_list = new ArrayList<String>();

	/**
	 * Returns null for null input or a missing key.
	 */
	public static TBRoadPhotoDetail parseTBRoadPhotoDetail(String StrJason) {
		if (StrJason == null)
			return null;
		TBRoadPhotoDetail detail = new TBRoadPhotoDetail();
		try {
			JSONObject jo = new JSONObject(StrJason);
			detail.readCommon(jo);
			JSONArray photos = jo.getJSONArray("photos");
			for (int i = 0; i < photos.length(); i++) {
				// Unlike the list parser, one photo entry without photo_url fails the whole parse,
				// and the method returns null.
				detail.photo_url_list.add(photos.getJSONObject(i).getString("photo_url"));
			}
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseTBRoadPhotoDetail()!");
			return null;
		}
		return detail;
	}

	public List<String> getPhoto_url_list() {
		return photo_url_list;
	}

	public String[] getPhotoUrl() {
		return photo_url_list.toArray(new String[0]);
	}
}
