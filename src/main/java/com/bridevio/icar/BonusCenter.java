/*
 * Shows a searchable, paged list of bonuses and lets the user claim one. Each page request (index
 * 77) sends the search text, the device coordinates and a 1-based page number. Each successful
 * reply appends its items to bonuss and refreshes the adapter; an empty page sets
 * myDataCurrentPage to -1 so scrolling stops asking for more. Typing in the search box or coming
 * back to the screen cancels the pending page request, empties the list and starts again at page
 * 1. A claim (index 46) stores the returned user_bonus_id and opens MyDialog, whose callback
 * launches RedEnvelopeActivity with that id.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.adapter.BonusAdapter;
import com.bridevio.entity.Bonus;
import com.service.tool.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusCenter extends BaseActivity implements TextWatcher, com.bridevio.adapter.BonusAdapter.Callback, View.OnClickListener ,MyDialog.OrderCallback{
	private Context myContext = this;
	ListView lv_bonus;
	/**
	 * Backing list shared by the adapter, the scroll listener and the click callbacks; the
	 * positions the adapter passes back are indexes into it.
	 */
	List<Bonus> bonuss = new ArrayList<Bonus>();
	EditText et_search;
	BonusAdapter adapter;
	TextView tv_mybonus;
	private String user_bonus_id;
	
	private DialogFragment progressDialog = new ICarDialogRunning();
	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {
		// Recomputed on every scroll event; it is true only while the last row is on screen and
		// the list holds at least one row.
		boolean isBottomItem=false;
		
		public void onScroll(AbsListView view, int firstVisibleItem,
				             int visibleItemCount, int totalItemCount) {
			// E.g. firstVisibleItem 10 and visibleItemCount 5 with 15 rows gives 15 >= 15, so the
			// list is at its bottom.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				if (totalItemCount > 0) {
					isBottomItem = true;
				}else{
					isBottomItem = false;
				}
			}else {
				isBottomItem = false;
			}
		}
		public void onScrollStateChanged(AbsListView view, int scrollState){
			// load the next page once scrolling stops at the bottom of the list
			if (isBottomItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (bonuss.size() == 0) {
					return;
				}
				// -1 means an earlier page came back empty, so nothing more is requested.
				// Otherwise the counter is the last requested page minus one: after the first load
				// it is 0, and this step sets it to 1 and asks for page 2.
				if(myDataCurrentPage != -1){
					myDataCurrentPage += 1;
					httpGetData(myDataCurrentPage + 1);
				}
			}
		}
	};
	
	/**
	 * Every call to httpGetData sends this value plus one, after any update.
	 */
	private int      myDataCurrentPage = 0;
	
	private ImageView im_bonus;
	
	/**
	 * Keywords sent with every page request; empty until the user types.
	 */
	private String search = "";
	// The last page request, cancelled when the list is cleared so its late reply is not added.
	private HttpClientTask bonusTask;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_center);
		this.initUI();
	}
	private void initUI(){
		lv_bonus = (ListView) this.findViewById(R.id.lv_bonus);
		et_search = (EditText) this.findViewById(R.id.et_search);
		tv_mybonus = (TextView) this.findViewById(R.id.tv_mybonus);
		tv_mybonus.setOnClickListener(this);
		et_search.addTextChangedListener(this);
		adapter = new BonusAdapter();
		adapter.setLayoutInflater(getLayoutInflater());
		adapter.update(bonuss);
		adapter.setCallback(this);
		adapter.isLogin(Setting.isLogined(myContext));
		lv_bonus.setAdapter(adapter);
		lv_bonus.setOnScrollListener(ListScrollListener);
		// Dismissed by the page-reply branch of httpResponse.
		progressDialog.show(getFragmentManager(), "run");
		this.httpGetData(myDataCurrentPage+1);
	}
	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
		// Replies that fail to parse or whose code is not 1 are dropped here without any change to
		// the screen.
		if(tbHttpResponse != null && tbHttpResponse.getCode() == 1){
			switch(httpIndex){
			case 77:{
				progressDialog.dismiss();
				try {
					// The wrapper's data text is an object whose own data field is read as a
					// string and parsed again as an array.
					JSONObject jsonObject = new JSONObject(tbHttpResponse.getData());
					JSONArray data = new JSONArray(jsonObject.getString("data"));
					// An empty page ends paging, and the loop below adds nothing.
					if (data.length() == 0) {
						myDataCurrentPage = -1;
					}
					for (int i = 0; i < data.length(); i++) {
						Bonus bonus = new Bonus();
						// getString throws JSONException when a key is missing, which ends the
						// loop; rows added before that stay in bonuss, but the adapter is not
						// refreshed in this call.
						bonus.setBonus_id(data.getJSONObject(i).getString("bonus_id"));
						bonus.setDescription(data.getJSONObject(i).getString("description"));
						bonus.setBonus_name(data.getJSONObject(i).getString("bonus_name"));
						bonus.setDistance(data.getJSONObject(i).getString("distance"));
						bonus.setDrawable(data.getJSONObject(i).getString("drawable"));
						bonus.setDrawed_num(data.getJSONObject(i).getString("drawed_num"));
						bonus.setPrice(data.getJSONObject(i).getString("price"));
						bonus.setRegion_name(data.getJSONObject(i).getString("region_name"));
						bonus.setStock(data.getJSONObject(i).getString("stock"));
						bonus.setStore_name(data.getJSONObject(i).getString("store_name"));
						bonuss.add(bonus);
					}
					adapter.update(bonuss);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;case 46:{
				try {
					// Unlike the page branch, this reads the raw response text. If user_bonus_id
					// cannot be read, the dialog still opens and the field keeps its earlier
					// value, null before the first claim.
					JSONObject jsonObject = new JSONObject(textResponse);
					JSONObject data = jsonObject.getJSONObject("data");
					user_bonus_id = data.getString("user_bonus_id");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				MyDialog.DialogControl(BonusCenter.this,this);

			}break;
			}
		}  
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke restarts the search from page 1 with the full current text.
		if (bonusTask != null) bonusTask.cancel(false);
		bonuss.clear();
		myDataCurrentPage = 0;
		search = s.toString();
		this.httpGetData(myDataCurrentPage+1);
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void setPosition(int position) {
		// Opens the detail screen for the tapped row. The bonus id travels as a String under
		// BONUSNO, and DRAWABLE decides there whether the claim button shows.
		Intent intent = new Intent(this,BonusExpo.class);
		intent.putExtra("TYPE", "led");
		intent.putExtra("DRAWABLE", bonuss.get(position).getDrawable());
		intent.putExtra("BONUSNO", bonuss.get(position).getBonus_id());
		startActivity(intent);
	}
	@Override
	public void getBonus(int position) {
		if (Setting.isLogined(myContext)) {
		
		}else{
		
		}
		// Claims by bonus id only; the reply is handled by case 46 of httpResponse.
		String url = Constant.getURL(46, myContext);
		HttpClientTask clientTask = new HttpClientTask(46);
		clientTask.setIsPost(true);
		clientTask.execute(new BasicNameValuePair("URL",url),
				           new BasicNameValuePair("bonus_id",bonuss.get(position).getBonus_id()));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_mybonus:{
			Intent intent = new Intent(this,MyBonus.class);
			this.startActivity(intent);
		}break;
		}
	}
	
	private void httpGetData(int page) {
		// Coordinates are sent as empty strings when no location fix is available.
		String lat = "";
		String lon = "";
		if(Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag() != null){
			lat = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
			lon = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		}
		if (Setting.isLogined(myContext)) {
			
		} else {
		
		}

		String url = Constant.getURL(77, this.myContext);
		HttpClientTask clientTask = bonusTask = new HttpClientTask(77);
		clientTask.setIsPost(true);
		clientTask.execute(new BasicNameValuePair("URL", url),
						   new BasicNameValuePair("keywords",search),
				           new BasicNameValuePair("latitude", lat),
						   new BasicNameValuePair("longitude", lon),
						   new BasicNameValuePair("page",String.valueOf(page)));
		
		// setOnClickListener replaces any earlier listener, so rebinding the back image on every
		// page request still leaves one handler, which closes the screen.
		im_bonus = (ImageView) this.findViewById(R.id.im_bonus);
		im_bonus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BonusCenter.this.finish();
			}
			
		});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen reloads from page 1 and passes the current login state to the
		// adapter again.
		if (bonusTask != null) bonusTask.cancel(false);
		bonuss.clear();
		myDataCurrentPage = 0;
		adapter.isLogin(Setting.isLogined(myContext));
		adapter.update(bonuss);
		adapter.notifyDataSetChanged();
		httpGetData(myDataCurrentPage+1);
	}
	@Override
	public void DialogListening() {

		// Passes the id saved from the claim reply on to the red-envelope screen.
		Intent intent = new Intent();
		intent.putExtra("USER_BONUS_ID", user_bonus_id);
		intent.setClass(this, RedEnvelopeActivity.class);
	     startActivityForResult(intent, 1);
		
	}

}
