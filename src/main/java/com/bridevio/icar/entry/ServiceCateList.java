/*
 * Groups services under one type id and name, built from either JSON text or a Parcel. The JSON
 * constructor reads the "service" value as an array and hands each element's text to the Service
 * JSON constructor. The Parcel path uses writeList and readList, so each Service goes through its
 * own Parcelable code.
 */
package com.bridevio.icar.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCateList extends BaseCell implements Parcelable{

	/**
	 * 服务分类
	 */

	public String svc_type_id;

	public String svc_type_name;

	public ArrayList<Service> service;

	public ServiceCateList() {
		super();
		service = new ArrayList<Service>();
	}

	/**
	 * Does not chain to the no-arg constructor, so service stays null if the outer text fails to
	 * parse before the list is created.
	 */
	public ServiceCateList(String jsonString) {
		super();
		try {
			JSONObject json = new JSONObject(jsonString);
			this.svc_type_id = getKeyValue("svc_type_id", json);
			this.svc_type_name = getKeyValue("svc_type_name", json);
			service = new ArrayList<Service>();
			JSONArray jsarr = new JSONArray(getKeyValue("service",json));
			for (int i = 0; i < jsarr.length(); i++) {
				service.add(new Service(jsarr.getString(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same two strings and the service list, in the same order, that writeToParcel writes.
	 */
	protected ServiceCateList(Parcel in) {
		svc_type_id = in.readString();
		svc_type_name = in.readString();
		service = new ArrayList<Service>();
		// The Service class loader lets readList find Service.CREATOR for each entry.
		in.readList(service, Service.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(svc_type_id);
		dest.writeString(svc_type_name);
		dest.writeList(service);
	}

	public static final Creator<ServiceCateList> CREATOR = new Creator<ServiceCateList>() {
		@Override
		public ServiceCateList createFromParcel(Parcel in) {
			return new ServiceCateList(in);
		}

		@Override
		public ServiceCateList[] newArray(int size) {
			return new ServiceCateList[size];
		}
	};
}
