/*
 * Searches cities in the background with DBUtil.getResultCityList, using the first string
 * argument. On the main thread it then calls onSuccess with a non-null list or onFail on null.
 * Without a listener the result is dropped.
 */
package com.bridevio.icar.httprequest;

import android.content.Context;
import android.os.AsyncTask;

import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.util.DBUtil;

import java.util.ArrayList;

public class SearchCityListTask extends AsyncTask<String, Void, ArrayList<CityClassData>>
{
	private Context mContext;
	private DbListener listener;
			
	public interface DbListener
	{
		void onSuccess(ArrayList<CityClassData> results);
		void onFail();
	}
	
	public SearchCityListTask(Context context) {
		super();
		this.mContext = context;
	}
	
	public void setListener(DbListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(ArrayList<CityClassData> result) {
		
		super.onPostExecute(result);
			
		if (listener != null)
		{
			if(result != null)
				listener.onSuccess(result);
			else
				listener.onFail();
		}
		
	}

	@Override
	protected ArrayList<CityClassData> doInBackground(String... params) {
		// Only params[0] is used, so execute needs at least one argument or this index throws.
		return DBUtil.getResultCityList(mContext, params[0]);
	}
	
}
