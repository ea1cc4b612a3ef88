/*
 * Parses car series from JSON into TBCarSeries objects, each holding its models as built by
 * TBCarModels.parseModelsList, and offers lookups and a debug dump over those models.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBCarSeries {
	private String id;
	private String name;
	private ArrayList<TBCarModels> models_list;

	/**
	 * Reads the top-level "series" array. On a parse error it logs and returns the series read so
	 * far, so the list may be partial but is never null.
	 */
	public static ArrayList<TBCarSeries> parseSeriesList(String jsonContent) {
		ArrayList<TBCarSeries> seriesList = new ArrayList<TBCarSeries>();
		try {
			JSONObject jsonTopObj = new JSONObject(jsonContent);
			JSONArray jsonTops=jsonTopObj.getJSONArray("series");
			for(int i=0;i<jsonTops.length();i++){
				JSONObject jsonTopObj1 = jsonTops.getJSONObject(i);
			    TBCarSeries tbCarSeries = new TBCarSeries();
			    tbCarSeries.id = jsonTopObj1.getString("id");
			    tbCarSeries.name = jsonTopObj1.getString("name");
			    // Each series object is turned back into text so that TBCarModels.parseModelsList
			    // can parse it from a string.
			    tbCarSeries.models_list=TBCarModels.parseModelsList(jsonTopObj1.toString());
			    seriesList.add(tbCarSeries);
			}
			
		} catch (JSONException e) {
			Debug.out("ERROR:::Jsons parse error in parseSeriesList!");
			e.printStackTrace();
		}
		return seriesList;

	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("series id=").append(id).append(",name=")
				.append(name).append("\n");
		int i = 0;
		// A null model list is tolerated here and yields only the header line; each model is
		// indented by two tabs.
		while ((models_list != null) && (i < models_list.size())) {
			TBCarModels tbmodels = models_list.get(i);
			stringBuffer.append("\t\t").append(tbmodels.toString()).append("\n");
			i++;
		}
		return stringBuffer.toString();

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<TBCarModels> getModels_list() {
		return models_list;
	}

	public void setModels_list(ArrayList<TBCarModels> models_list) {
		this.models_list = models_list;
	}

	/**
	 * Returns the position of the first model whose id equals the argument, or -1 when none
	 * matches.
	 */
	public int findModelsNoById(String id) {
		for (int i = 0; i < models_list.size(); i++) {
			TBCarModels tbCarModels = models_list.get(i);
			if (tbCarModels.getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	public String[] getCarModelsName() {
		String[] result = null;
		// A null or empty model list gives null, not an empty array.
		if ((models_list != null) && (models_list.size() != 0)) {
			result = new String[models_list.size()];
			for (int i = 0; i < models_list.size(); i++) {
				TBCarModels tbCarModels = models_list.get(i);
				result[i] = tbCarModels.getName();
			}
		}
		return result;
	}
}
