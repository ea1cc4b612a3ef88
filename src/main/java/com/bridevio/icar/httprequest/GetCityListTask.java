/*
 * Builds the city list off the main thread and hands it to a listener on the main thread.
 * doInBackground reads the history list from the first argument and puts fixed header rows in
 * front of the cities from DBUtil.getCityList. It returns null on IOException, and onPostExecute
 * then calls onFail instead of onSuccess. With no listener set by the time the task finishes, the
 * result is dropped.
 */
package com.bridevio.icar.httprequest;

import android.content.Context;
import android.os.AsyncTask;

import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.entry.CityData;
import com.bridevio.icar.util.DBUtil;
import com.bridevio.icar.util.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

public class GetCityListTask extends AsyncTask<ArrayList<CityClassData>, Void, ArrayList<CityData>>
{
	private Context mContext;
	private DatabaseHelper mHelper;
	private DbListener listener;
	
	public interface DbListener {
		void onSuccess(ArrayList<CityData> results);
		void onFail();
	}
	
	public GetCityListTask(DatabaseHelper helper, Context context) {
		super();
		this.mHelper = helper;
		this.mContext = context;
	}
	
	public void setListener(DbListener listener) {
		this.listener = listener;
	}

	@Override
	protected ArrayList<CityData> doInBackground(ArrayList<CityClassData>... params) {
		ArrayList<CityData> allCity_lists = new ArrayList<CityData>();
		try {
			// Only params[0] is read, and it must be non-null because initAllCity calls size() on
			// it.
			initAllCity(allCity_lists, params[0]);
		} catch (IOException e) {
			e.printStackTrace();
			// Null is the failure signal that onPostExecute turns into onFail.
			allCity_lists = null;
		}
		
		return allCity_lists;
	}

	@Override
	protected void onPostExecute(ArrayList<CityData> result) {
		
		super.onPostExecute(result);
			
		if (listener != null)
		{
			if(result != null)
				listener.onSuccess(result);
			else
				listener.onFail();
		}
		
	}
	
	/**
	 * 构造一系列有关城市数据
	 */
	private void initAllCity(ArrayList<CityData> allCity_lists, ArrayList<CityClassData> city_history) throws IOException {
		// Header rows come first: index 0, then index 1 only when the history is non-empty, then
		// index 2. An empty history gives two rows before the database cities; a non-empty one
		// gives three.
		CityData city = new CityData("", "定位", "0", 0);
		allCity_lists.add(city); // 添加定位城市数据
		if (city_history.size() != 0) {
			CityData city1 = new CityData("", "最近", "1", 1);
			allCity_lists.add(city1);
		}

		CityData city1 = new CityData("", "热门", "2", 2);
		allCity_lists.add(city1);
		
		city1 = new CityData("", "全部", "3", 3);
		
		allCity_lists.addAll(DBUtil.getCityList(mContext));
	}
}
