/*
 * Shows a store's groups of services so the user can pick one to pay for or to view. The store and
 * its service list arrive as a serialized StoreInfo under the intent key "DATA". initLogic builds
 * the group adapter from that data and then asks the server for the store's current info. The
 * reply replaces store_info, and updateUI draws it. The adapter calls back into select, which
 * sends a logged-in user to PayActivity, and into toService, which opens ServiceDetailActivity.
 * Tapping the store header opens StoreDetailActivity.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.StoreServiceGroupAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.HashMap;

public class StoreSelectServiceActivity extends MyActivity implements View.OnClickListener, StoreServiceGroupAdapter.CallBack{

	private Button btn_back;
	private TextView tv_title,tv_store_name,tv_store_address;
	private MyListView lv_service;
	/**
	 * Replaced as a whole by the parsed server response in onComplete, so every later handler
	 * reads that reply's store and service_list.
	 */
	private StoreInfo store_info;
    private ViewGroup rl_store_info;
	private ImageView iv_store_open;
	private StoreServiceGroupAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_store_select_service);
	}

	@Override
	protected void initUIWidget() {
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_store_name = (TextView)findViewById(R.id.tv_store_name);
		tv_store_address = (TextView)findViewById(R.id.tv_store_address);
		lv_service = (MyListView)findViewById(R.id.lv_service);
		rl_store_info =(ViewGroup)findViewById(R.id.rl_store_info);
		iv_store_open = (ImageView)findViewById(R.id.iv_store_open);
		// Stays hidden until updateUI finds store_open_type equal to "0".
		iv_store_open.setVisibility(View.GONE);
		
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();
		tv_title.setText("选择服务支付");
		btn_back.setOnClickListener(this);
		rl_store_info.setOnClickListener(this);
		
	}

	@Override
	protected void initLogic() {
		 store_info = (StoreInfo) getIntent().getSerializableExtra("DATA");
		  // The adapter starts from the intent's data, with this activity as its callback. It is
		  // attached to the list only in updateUI, once the server has answered.
		  adapter = new StoreServiceGroupAdapter(this, store_info.service_list, this,null,store_info.store);
		 showLoading();
		 requestData();
	}

	@Override
	protected void setUI() {

	}

	 /**
	  * Runs only after store_info has been reloaded from the server; it attaches the adapter and
	  * feeds it the new service_list. Example: store_address "X Road" with distance "350" shows "X
	  * Road  350米".
	  */
	 private void updateUI()
		{
			    this.tv_store_name.setText(store_info.store.store_name);
				this.tv_store_address.setText(store_info.store.store_address+"  "+store_info.store.distance+"米");	

				// A store_open_type of "0" hides the adapter's pay controls and shows
				// iv_store_open. Any other value skips setPayHide and hides the icon.
				if("0".equals(store_info.store.store_open_type))
				{
					L.v("store_open_type"+store_info.store.store_open_type);
					adapter.setPayHide(true);
				}

				if("0".equals(store_info.store.store_open_type)) iv_store_open.setVisibility(View.VISIBLE);
				else iv_store_open.setVisibility(View.GONE);

				this.lv_service.setAdapter(adapter);
				adapter.update(store_info.service_list);
				adapter.notifyDataSetChanged();
		}
	 private void requestData() {
		 	L.v();
	    	    	showLoading();
			
			// Coordinates come from saved preferences. The token is added only when the stored one
			// is non-empty, so a logged-out request has no token key at all.
			HashMap<String,String> mHashMap = new HashMap<String,String>()
			{
				{
					
					put("latitude",PreferenceUtils.getString(ctx, "latitude"));
					put("longitude",PreferenceUtils.getString(ctx, "longitude"));
					put("sstore_id",store_info.store.store_id);
					if(!UserService.getToken(ctx).equals(""))
					put("token", UserService.getToken(ctx));
					put("api_version","3.771");
				}
			};
			
			HttpRequest.getInstance().requestForResult(ctx,
					Constants.URL_EVI_CAR_API2_VAUE+"/sstore/get_sstore_info/", mHashMap,
					new AsyncListener() {

						@Override
						public void onException(Object exceptionInfo) {
							hideLoading();// 请求失败时关闭加载动画
						}

						@Override
						public void onComplete(String values) {
							// The response becomes a new StoreInfo that replaces the intent's
							// copy. Coord is called on its store before the UI is drawn.
							store_info=new StoreInfo(values);
							store_info.store.Coord(context);
							hideLoading();
							updateUI();	
						}
					}, "GET", true);

		}
		 
	@Override
	public void onClick(View v) {
		
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.rl_store_info:
		{
			// ACCESS_TAYPE carries this class's toString, e.g. "class
			// com.bridevio.icar.activity.home.StoreSelectServiceActivity".
			bundle.putString("store_id", store_info.store.store_id);
			bundle.putString("ACCESS_TAYPE", getClass().toString());
			L.v(store_info.store.store_id+store_info.store.store_name);
			gotoActivityWithData(this, StoreDetailActivity.class,bundle,false);
		}
		default:
			break;
		}
	}

	@Override
	public void select(int position,int p) {
		
		 try {
			 	if(UserService.isLogin(StoreSelectServiceActivity.this))
				{
					Service service = this.store_info.service_list.get(position).service.get(p);
					L.v(service.svc_id+service.store.store_id);
					if(service.svc_id!=null)
					{
						// The current store is set on the service before it is serialized, so
						// PayActivity receives the store together with the service.
						service.store = store_info.store;
						Bundle bundle = new Bundle();
						bundle.putSerializable("DATA", service);
						L.v(service.svc_name);
						gotoActivityWithData(StoreSelectServiceActivity.this, PayActivity.class,bundle,false);
					}
				}
				else
				{
					gotoActivity(StoreSelectServiceActivity.this, LoginActivity.class, false);
				}
		}		
		catch (Exception e) {
		}
		
	}

	@Override
	public void toService(int position,int p) {
		
		Service service = this.store_info.service_list.get(position).service.get(p);
		if(service!=null)
		{
			service.store = store_info.store;
			Bundle bundle = new Bundle();
			ServiceInfo service_info = new ServiceInfo();
			service_info.service = service;
			bundle.putSerializable("DATA", service_info);
			L.v(service_info.service.svc_name);
			gotoActivityWithData(StoreSelectServiceActivity.this, ServiceDetailActivity.class,bundle,false);
		}
		
		
	}

}
