/*
 * Shows the details of one store coupon order whose id arrives in the "ORDER_ID" intent extra.
 * onCreate checks the id, shows a progress dialog and sends request 67 as a GET with that id.
 * httpResponse closes the dialog and keeps the parsed TBOrderInfo when the response code is 1, and
 * setUI fills the text views and adds one row per install code. One click listener serves the
 * title image, which closes the screen, and the go-store button, which opens SStoreExpo with the
 * order's store id.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyStoreCouponDetail extends BaseActivity{

	private Context myContext = this;
	private String orderId="";
	private DialogFragment progressDialog = new ICarDialogRunning();
	private Resources rc;
	TBOrderInfo tbOrderInfo;
	private View btn_gostore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_storecoupon_desc);
		setHeaderTitle(R.string.my_coupondetail);
		// With no ORDER_ID there is nothing to ask the server for, so the activity closes before
		// any view setup or request.
		orderId=getIntent().getStringExtra("ORDER_ID");
		if(orderId==null) {
			finish();
			return;
		}
		View ll_storeorder=findViewById(R.id.ll_storeorder_his);
		ll_storeorder.setVisibility(View.VISIBLE);
		this.baseViewBody.findViewById(R.id.id_order_firm).setVisibility(View.GONE);
		// The dialog stays up until the response for request 67 arrives, whether or not it
		// succeeds.
		progressDialog.show(getFragmentManager(),"");
		String url = Constant.getURL(67, myContext);
		HttpClientTask task = new HttpClientTask(
				67);
		// The "URL" pair gives the endpoint from Constant.getURL, and "order_id" names the order
		// to fetch.
		task.setIsPost(false);
		//创建参数
		task.execute(new NameValuePair[]{new BasicNameValuePair("URL", url),
				new BasicNameValuePair("order_id", orderId)});
		// Kept as a field so setUI can show and enable the button once the order's store is known.
		btn_gostore=findViewById(R.id.btn_gostore);
		findViewAndSetListener(arrResId);
	}
	private int[] arrResId={
		R.id.id_win_title_image, R.id.btn_gostore, 
	};
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.id_win_title_image:
					finish();
					break;
				case R.id.btn_gostore:
				    // A store id of "0" has no store page, so the click does nothing; setUI also
				    // only shows the button for other ids.
				    if(!tbOrderInfo.getStore_id().equals("0")){
				        Intent intent = new Intent();
	                    intent.putExtra("SSTOREID", tbOrderInfo.getStore_id());
	                    intent.setClass(MyStoreCouponDetail.this, SStoreExpo.class);
	                    startActivity(intent);
	                }
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Each id is looked up in the body first, then in the header; an id found in neither is logged
	 * and gets no listener.
	 */
	private void findViewAndSetListener(int[] arrid) {
		View v = null;
		for (int i = 0; i < arrid.length; i++) {
			v = baseViewBody.findViewById(arrid[i]);
			if (v == null) {
				v = baseViewHeader.findViewById(arrid[i]);
			}
			if (v == null) {
				Debug.out("nulll");
			} else {
				// 设置监听
				v.setOnClickListener(ViewClickLitener);
			}
		}
	}
	@Override
	public void httpResponse(String result, int apiIndex) {
		super.httpResponse(result, apiIndex);
		// The dialog is dismissed before the result is checked, so a failed call or a code other
		// than 1 leaves the screen unfilled.
		progressDialog.dismiss();
		TBHttpResponse response = TBHttpResponse.parseHttpResponse(result);
		if (null != response && response.getCode() == 1) {
			switch (apiIndex) {
				case 67: {			
					   // A null parse result skips setUI and leaves tbOrderInfo null.
					   tbOrderInfo = TBOrderInfo.parseOrderInfo(response.getData());
					   if (tbOrderInfo != null) {
						   setUI();
					   }
					break;
				}
				default:
					break;
			}
		}
	}
	private void setUI() {
		progressDialog.dismiss();
		Debug.out("setUI");
		if (tbOrderInfo == null) {
			return;
		}
		TextView textview=(TextView) findViewById(R.id.tv_good_name);
		textview.setText(tbOrderInfo.getActivity_name());
		
		textview=(TextView) findViewById(R.id.tv_good_price);
		textview.setText(tbOrderInfo.getPrice()+"元");
				
	    textview=(TextView) findViewById(R.id.tv_store_name);
	    // For store id "0" a fixed label replaces the store name and the go-store button is left
	    // as it was.
	    if(tbOrderInfo.getStore_id().equals("0")){
	    	textview.setText("示例洗车券");
	    }else{
		    textview.setText(tbOrderInfo.getStore_name());
	    	btn_gostore.setVisibility(View.VISIBLE);
	    	btn_gostore.setEnabled(true);
	    }

		textview=(TextView) findViewById(R.id.tv_good_deadlinetext);
		textview.setText("有效期至：");

		textview=(TextView) findViewById(R.id.tv_good_deadline);
			String str=tbOrderInfo.getExpire_data();
		textview.setText(str);

		textview=(TextView) findViewById(R.id.tv_good_services);
		textview.setText(Html.fromHtml(tbOrderInfo.getService_list()));
        
        textview=(TextView) findViewById(R.id.tv_good_description);
        textview.setText(tbOrderInfo.getDescription());
        //使用渲染方式添加用户使用码
        ArrayList<TBInstallCode> tbInstallCodeList=tbOrderInfo.getTbInstallCodeList();
        
        Debug.out("code count=",tbInstallCodeList.size());
        LayoutInflater inflater = getLayoutInflater();
    	View v = null;
    	
    	LinearLayout  llcode= (LinearLayout) findViewById(R.id.storeorder_his);
    	
    	// Existing rows are cleared only when there are new codes; with 3 codes the container is
    	// emptied and 3 rows are added, while an empty list leaves it unchanged.
    	if(tbInstallCodeList.size()>0)
    	{
    		llcode.removeAllViews();
    	}
    	
    	for (int i = 0; i < tbInstallCodeList.size(); ++i) {
    		TBInstallCode element=tbInstallCodeList.get(i);
    		v = inflater.inflate(R.layout.item_bar_storecoupon_detail, null);
            if (v == null) {
            	// Returning here stops the loop, but rows already added stay on screen.
            	return;
            }
            TextView tvcode=(TextView) v.findViewById(R.id.tv_goodtime);
            tvcode.setText(element.getUsed_time_formated());
            tvcode=(TextView) v.findViewById(R.id.tv_goodname);
            tvcode.setText(element.getSstore_name());
            llcode.addView(v);
        }
    }
}
