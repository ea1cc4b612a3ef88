package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A road photo post of the list: author, text, when, its first picture and how many it has. The
 * picture's size is known once it has been loaded.
 */
public class TBRoadPhoto {
	protected int id;
	protected String author;
	protected String description;
	protected String add_time;
	protected int photo_num;
	private String photo_url;
	protected int bmWidth;
	protected int bmHeight;

	/**
	 * The posts of a reply {"status":1,"data":[...]}; an entry that lacks a key is skipped, and a
	 * reply without a list gives an empty one.
	 */
	public static List<TBRoadPhoto> parseTBRoadPhotoList(String StrJason) {
		List<TBRoadPhoto> list = new ArrayList<TBRoadPhoto>();
		try {
			JSONArray data = new JSONObject(StrJason).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				try {
					JSONObject jo = data.getJSONObject(i);
					TBRoadPhoto photo = new TBRoadPhoto();
					photo.readCommon(jo);
					photo.photo_url = jo.getString("photo_url");
					list.add(photo);
				} catch (JSONException e) {
					Debug.out("ERROR:::Jsons parse error in parseTBRoadPhotoList() item");
				}
			}
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseTBRoadPhotoList()!");
		}
		return list;
	}

	void readCommon(JSONObject jo) throws JSONException {
		id = jo.getInt("id");
		author = jo.getString("author");
		description = jo.getString("description");
		add_time = jo.getString("add_time");
		photo_num = jo.getInt("photo_num");
	}

	/** The height that shows the picture at this width without distortion. */
	public int getScaleHeightByWidth(int width) {
		return Common.getScaleHeightByWidth(width, bmWidth, bmHeight);
	}

	public int getId() {
		return id;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public String getAdd_time() {
		return add_time;
	}

	public int getPhoto_num() {
		return photo_num;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public int getBmWidth() {
		return bmWidth;
	}

	public void setBmWidth(int bmWidth) {
		this.bmWidth = bmWidth;
	}

	public int getBmHeight() {
		return bmHeight;
	}

	public void setBmHeight(int bmHeight) {
		this.bmHeight = bmHeight;
	}
}
