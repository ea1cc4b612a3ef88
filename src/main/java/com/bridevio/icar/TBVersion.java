/*
 * Holds version-check data: the latest version string, level, description, download URL and an int
 * force-upgrade value. parseVersion fills all five from one JSON object. It returns null on null
 * input, on malformed JSON, or when any key is missing or "level" or "force_upgrade" is not an
 * int.
 */
package com.bridevio.icar;

import org.json.JSONException;
import org.json.JSONObject;

public class TBVersion 
{
	private String	latest_version ;
	private int	    level;
	private String	description;
	private String	download_url;
	private int     force_upgrade;
	
	public int getForce_upgrade() {
		return force_upgrade;
	}
	public void setForce_upgrade(int force_upgrade) {
		this.force_upgrade = force_upgrade;
	}
	public String getLatest_version() {
		return latest_version;
	}
	public void setLatest_version(String latest_version) {
		this.latest_version = latest_version;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download) {
		this.download_url = download;
	}

	public static TBVersion parseVersion(String StrJason)
	{
		if (StrJason == null) 
		{
			return null;
		}
		
		TBVersion tr = new TBVersion();

		try {
			JSONObject jsonObj =  new JSONObject(StrJason);
			tr.setLatest_version(jsonObj.getString("latest_version"));
			tr.setDescription(jsonObj.getString("description"));
			// The JSON key is "download", not "download_url".
			tr.setDownload_url(jsonObj.getString("download"));
			tr.setLevel(jsonObj.getInt("level"));
			tr.setForce_upgrade(jsonObj.getInt("force_upgrade"));

		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseVersion()!");
			e.printStackTrace();
			return null;
		}
		
		return tr;
	}
}
