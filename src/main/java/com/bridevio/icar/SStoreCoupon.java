/*
 * Shows a paged list of store coupons fetched with request 72 and opens StoreCouponDesc when a row
 * is tapped. onCreate reads the SSTOREID, LICENSESID and SEARCH_TYPE extras, requests the first
 * page and wires up the list, adapter and search button. httpGet sends at most one request at a
 * time, guarded by the searching flag, and httpResponse appends each successful page to
 * tbCouponInfoList, which ACListAdapter renders. The scroll listener asks for the next page once
 * the list comes to rest at its bottom, and a new search empties the list and starts again from
 * page 1.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SStoreCoupon extends BaseActivity implements OnItemClickListener {
	public Context myContext = this;
	private DialogFragment progressDialog = null;
	private ArrayList<TBStoreCouponInfo> tbCouponInfoList = new ArrayList<TBStoreCouponInfo>();
	private long exitKeyClick = 0;
    public Resources rc;  
    /**
     * Empty when the SSTOREID extra is missing; it picks the empty-result message and is passed on
     * to the detail screen.
     */
    private String sstoreID = "";
    private String licensesID = "";
    /**
     * Unlike the other extras this may stay null, so it is only compared null-safely in httpGet.
     */
    private String search_type = "";
    /**
     * Set when a request is sent and cleared when reply 72 arrives; while it is set, httpGet
     * ignores new calls, so scrolling cannot start overlapping page loads.
     */
    private boolean searching = false;					//是否在搜索中
    private ListView listView;
    private ACListAdapter acListAdapter;
    /**
     * The page sent is always nowpage + 1, so 0 means page 1 is the latest page requested.
     */
    private int nowpage = 0;
    private HttpClient picHttpClient;
    private static Map<Integer, View> mapCacheView;
    private Drawable blankDrawableImage;
    private String search = "";

    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //将Activity要显示的内容加入在窗体布局中
        setBodyContentView(R.layout.activity_sstore_coupon);
		setHeaderTitle(R.string.sstorecoupon);
        rc = getResources(); 
        mapCacheView = new HashMap<Integer, View>();
        blankDrawableImage = this.getResources().getDrawable(R.drawable.blank);
        
        sstoreID = getIntent().getStringExtra("SSTOREID");
        if(sstoreID==null)sstoreID="";
        search_type = getIntent().getStringExtra("SEARCH_TYPE");
        
        licensesID = getIntent().getStringExtra("LICENSESID");
        if(licensesID==null)licensesID="";

				
        ImageView backBtn = (ImageView)baseViewHeader.findViewById(R.id.id_win_title_image);
        backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
      
        // Asks for page 1 with no keyword; nowpage stays 0 until the scroll listener moves it on.
        httpGet("",nowpage + 1);
        setBackStep();
        listView = (ListView)findViewById(R.id.id_loader_list);
        listView.setOnScrollListener(ListScrollListener);
        acListAdapter = new ACListAdapter();	  
        listView.setAdapter(acListAdapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        View tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				EditText et_search = (EditText)findViewById(R.id.et_search);
				String key = et_search.getText().toString();
				// Empties the list and resets the page before the request, and keeps the keyword
				// in search so later pages loaded by scrolling use the same filter.
				tbCouponInfoList.clear();
				acListAdapter.notifyDataSetChanged();
				nowpage = 0;
				search = key;
		        httpGet(search,nowpage + 1);			
				
			}
        });
        

    }
    

    
    public void httpGet(String search,int page){ 
        // A null keyword is sent as an empty keywords parameter.
        if (search==null || search.isEmpty()) search = "";
    	if (searching == false){	//是否在搜索中
    		searching = true;
			
			String latitude = "";		
			String longitude = "";
			if (Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag() != null){
				latitude = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
				longitude = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);			
			}
			
			String sstoreid = "";
			// In couponlist mode the search link is hidden and the request is narrowed to the one
			// store with no location; in any other mode store_id is blank and the location from
			// Setting.gaodeLocation is sent when one is known.
			if (search_type != null && search_type.equals("couponlist")){
				findViewById(R.id.tv_search).setVisibility(View.GONE); //去掉搜索 链接
				latitude = "";//位置的纬度
				longitude = "";
				sstoreid = sstoreID;
			}
			
	    	String url = Constant.getURL(72,myContext);
	    	HttpClientTask httpClientTask = new HttpClientTask(72);
	    	httpClientTask.setIsPost(false);
	    	httpClientTask.execute(
	    			new BasicNameValuePair("URL", url), 
	    			new BasicNameValuePair("keywords", search),	 
	    			new BasicNameValuePair("latitude", latitude),	
	    			new BasicNameValuePair("longitude", longitude),	   
	    			new BasicNameValuePair("store_id", sstoreid),	 
	    			new BasicNameValuePair("page", String.valueOf(page))
	    			);
	    	// The dialog is shown after the request starts and is dismissed at the top of
	    	// httpResponse.
	    	progressDialog = new ICarDialogRunning(); 
			progressDialog.show(getFragmentManager(),"coupon list");    	
    	}
    } 
    @Override
	public void httpResponse(String response,int responseIndex) {
		//关闭等待对话框
		if (progressDialog != null) {
			// Any exception from dismiss is swallowed so the reply is still processed.
			try {
				progressDialog.dismiss();
			}catch (Exception e) {}
		}
		super.httpResponse(response, responseIndex);
		if (responseIndex == 72) searching = false;
		TBHttpResponse tbresponse = TBHttpResponse.parseHttpResponse(response);
		// Only replies that parse and carry code 1 change the list; any other reply leaves it as
		// it was.
		if (tbresponse != null && tbresponse.getCode() == 1){
			switch(responseIndex){
				case 72:
					// searching is cleared for every reply to request 72, whatever its code.
					searching = false;
					// Each page is appended, so page 2 adds its rows below those of page 1.
					tbCouponInfoList.addAll(TBStoreCouponInfo.parseCouponInfoList(response));
			    	acListAdapter.notifyDataSetChanged();
			    	Debug.out("tbCouponInfoList.size()=", tbCouponInfoList.size());
			    	// The message appears only when page 1 comes back empty. An empty later page
			    	// adds nothing and stays silent, and since scrolling needs a non-empty list,
			    	// nowpage is still 0 whenever the list is empty.
			    	if (tbCouponInfoList.size()==0 && nowpage == 0)
			    	{
			    		if (sstoreID.isEmpty())
			    		{
			    			showMessage("抱歉，没有搜索到门店单店卡");
			    		}else
			    			showMessage("抱歉，该门店没有单店卡"); 
			    	}
					break;
				case 41:
					// Unlike case 72, this replaces the whole list instead of appending to it.
					tbCouponInfoList = TBStoreCouponInfo.parseCouponInfoList(response);
			    	acListAdapter.notifyDataSetChanged();
			    	Debug.out("tbCouponInfoList.size()=", tbCouponInfoList.size());
			    	break;
			}	
		}
	}
	OnClickListener ItemClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the coupon id that getView stored on the row, so each row opens its own
			// coupon.
			int coupon_id = (Integer)v.getTag();
			Intent intent = new Intent();
			intent.putExtra("COUPON_ID", coupon_id);
			intent.putExtra("SSTOREID", sstoreID);	
			intent.putExtra("LICENSESID", licensesID);	
			intent.setClass(myContext,StoreCouponDesc.class);
			startActivity(intent); 			
			
		}
	};

    /**
     * Row taps are handled by ItemClick, which getView attaches to each row, so this list callback
     * has nothing to do.
     */
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}
	
    private class ACListAdapter extends BaseAdapter
	  {    
		  @Override
		  public int getCount() {
			  return tbCouponInfoList.size();
		  }
		  @Override
		  public Object getItem(int position) {
			
			return tbCouponInfoList.get(position);
		  }
	
		  @Override
		  public long getItemId(int position) {
	
			return position;
		  }
	
		@Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;
	
		    if (convertView == null) {
		    	layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_sstorecoupon_list, null);	
		    }
		    else
		    {
		    	layout = (LinearLayout)convertView;
		    }
			
			TBStoreCouponInfo tbinfo = tbCouponInfoList.get(position);
			// parseInt throws NumberFormatException if the activity id is not numeric, so every
			// row needs a numeric id.
			int coupon_id = Integer.parseInt(tbinfo.getActivity_id());
			//门店名称
			TextView textview = (TextView)layout.findViewById(R.id.tv_store_name);
			textview.setText(tbinfo.getStore_name());
			//价格
			TextView textview1 = (TextView)layout.findViewById(R.id.id_goods_price);
			textview1.setText(tbinfo.getPrice());
			// 卡名称
			TextView textview2 = (TextView)layout.findViewById(R.id.id_goods_name);
			textview2.setText(tbinfo.getActivity_name());
			
			//卡介绍
			TextView textview3 = (TextView)layout.findViewById(R.id.tv_goods_description);
			textview3.setText(tbinfo.getService_list());
			
			int int_draw_bg_color = R.drawable.pc_61cd8f;// 默认
			String color = tbinfo.getStyle_color();
			
			/*获取卡包背景颜色*/
			String[] plaformcoupon_color = getResources().getStringArray(R.array.storecoupon_color);
			for (int i = 0; i < plaformcoupon_color.length; i++) {
				String[] colors = plaformcoupon_color[i].split(",");
				if (colors[2].equals(color)) {
					int_draw_bg_color = getResources().getIdentifier(colors[1],"drawable",getPackageName());		
					break;
				}
			}
			
			//卡包背景
			LinearLayout ll_goods_item_bar = (LinearLayout)layout.findViewById(R.id.ll_goods_item_bar);
			ll_goods_item_bar.setBackgroundDrawable(getResources().getDrawable(int_draw_bg_color));
			
			// The tag carries the coupon id to ItemClick; the row's own click listener handles
			// taps instead of the list's item callback.
			layout.setTag(coupon_id); 		//设置id
			layout.setOnClickListener(ItemClick);
			return layout;
		  }
	  }
    private OnScrollListener ListScrollListener = new OnScrollListener() {

        boolean isBottomItem = false;

        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

            // For example, first item 10 with 5 visible out of 15 reaches the bottom. Requiring
            // totalItemCount > 0 keeps an empty list from counting as the bottom.
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount   && totalItemCount > 0) {
                isBottomItem = true;
            } else {
                isBottomItem = false;
            }

        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        	// Loading waits until scrolling stops at the bottom, so a fling past the end requests
        	// at most one page. An empty list never triggers it.
        	if (isBottomItem && scrollState == OnScrollListener.SCROLL_STATE_IDLE   && tbCouponInfoList.size() != 0) {
        		if (searching == false) {    //是否在搜索中
        		    // nowpage moves on before the request, so with nowpage at 0 it becomes 1 and
        		    // page 2 is requested.
        		    nowpage = nowpage + 1;
                	httpGet(search,nowpage + 1);
        		}
            } 

        }

    };
}
