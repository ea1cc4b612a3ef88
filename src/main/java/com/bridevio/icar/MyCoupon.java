/*
 * Shows the user's coupons in a paged list, fetching one page at a time over HTTP and appending it
 * to myDataList. onCreate builds the list and requests page 1, unless the intent carries
 * DO="Fresh"; in that case onResume clears the list and requests page 1 itself. httpGetData sends
 * request 66 with a page number. httpResponse appends the parsed coupons and advances
 * myDataCurrentPage, and the scroll listener asks for the next page when the list stops at its
 * bottom and fewer pages than the first coupon's page count are loaded. Tapping a coupon bar
 * either fetches its order (request 38) and opens PayActivity, or opens MyStoreCouponDetail.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCoupon extends BaseActivity {
	private HttpClient picHttpClient;

	public Context myContext = this;
	private Drawable blankDrawableImage;
	/**
	 * Number of pages received so far: 0 before the first response. The next request always asks
	 * for this value plus one.
	 */
	private int myDataCurrentPage;
	/**
	 * Coupons from every page loaded, in arrival order. The adapter reads it directly, and the
	 * scroll listener takes the total page count from its first element.
	 */
	private ArrayList<TBMyCoupon> myDataList;
	private ACListAdapter acListAdapter;
	private ListView listView;
	/**
	 * Row layouts keyed by coupon id; getView overwrites the entry for a coupon each time it
	 * builds that coupon's row.
	 */
	private Map<Integer, View> mapCacheView;
	/**
	 * Progress dialog for the latest request; httpGetData and the coupon click both replace it
	 * with a new instance before sending.
	 */
	private DialogFragment progressDialog = new ICarDialogRunning();
	public Resources rc;
	/**
	 * Order returned by request 38; it is also handed to PayActivity through
	 * TBOrderInfo.lastOrderInfo.
	 */
	private TBOrderInfo tbOrderInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBodyContentView(R.layout.activity_my_coupon);
		setHeaderContentView(R.layout.inc_header_mycoupon);
		setHeaderTitle(R.string.mycoupon);
		rc = getResources();
		rc.getStringArray(R.array.serviceKeyValue2);
		mapCacheView = new HashMap<Integer, View>();
		blankDrawableImage = getResources().getDrawable(R.drawable.blank);
		listView = (ListView) findViewById(R.id.id_loader_list);
		listView.setOnScrollListener(ListScrollListener);
		listView.setDividerHeight(0);
		myDataList = new ArrayList<TBMyCoupon>();
		acListAdapter = new ACListAdapter();

		listView.setAdapter(acListAdapter);
		myDataCurrentPage = 0;
		// A "Fresh" launch skips this load because onResume, which always follows onCreate, clears
		// the list and requests page 1 itself; loading here as well would fetch page 1 twice.
		if (!"Fresh".equals(getIntent().getStringExtra("DO")))
			httpGetData(myDataCurrentPage + 1);
		
		TextView textview=(TextView)findViewById(R.id.id_help_text);
	
		textview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(myContext, HelpActivity.class);
				startActivityForResult(intent, 0);
			}
		});	
		ImageView backImage = (ImageView) findViewById(R.id.id_win_title_image);
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Debug.out("back button press!");
				finish();
			}
		});
	}

	/**
	 * Adapter over myDataList. getView inflates a new row on each call (convertView is not used)
	 * and chooses the layout and color table from the coupon's store id.
	 */
	private class ACListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return myDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return myDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TBMyCoupon tbMyCoupon = myDataList.get(position);
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout layout;
			int irc;
			int drawable;
			// Store id "0" selects the platform-coupon layout and color table; any other id
			// selects the store-coupon ones. Both branches start from the same fallback drawable,
			// which is used when no color entry matches.
			if(tbMyCoupon.getStore_id().equals("0"))
			{
				layout = (LinearLayout) inflater.inflate(
						R.layout.item_platformcoupon_list, null);
				irc=R.array.plaformcoupon_color;
				drawable=R.drawable.pc_61cd8f;
			}else{
				layout = (LinearLayout) inflater.inflate(
						R.layout.item_sstorecoupon_list, null);
				irc=R.array.storecoupon_color;
				drawable=R.drawable.pc_61cd8f;
			}
			ImageView im = (ImageView) layout
					.findViewById(R.id.id_goods_small_image);
			mapCacheView.put(tbMyCoupon.getId(), layout);
			TextView textview = (TextView) layout
					.findViewById(R.id.id_goods_name);
			if (textview != null) {
				textview.setText(tbMyCoupon.getActivity_name());
			}
			TextView textview_price = (TextView) layout
					.findViewById(R.id.id_goods_price);
			if (textview_price != null) {
				textview_price.setText(tbMyCoupon.getPrice());
			}

			View line4 = layout.findViewById(R.id.rl_state);
			if (line4 != null) {
				line4.setVisibility(View.VISIBLE);
			}

			TextView textview_status = (TextView) layout
					.findViewById(R.id.id_goods_status);
			if (textview_status != null)
				textview_status.setText(tbMyCoupon.getPay_status_formated());
			TextView textview_date = (TextView) layout
					.findViewById(R.id.id_goods_date);
			if (textview_date != null)
				textview_date.setText(tbMyCoupon.getAddtime_formated());
			TextView textview_stoername = (TextView) layout
					.findViewById(R.id.tv_store_name);
			if (textview_stoername != null)
				textview_stoername.setText(tbMyCoupon.getStore_name());
			layout.findViewById(R.id.id_goods_line4);
			
			TextView tv_content=(TextView) layout.findViewById(R.id.tv_goods_description);
			// The license list is a JSON array string; setdata turns it into one line of names.
			if (tbMyCoupon.getLicense_list() != null
					&& tv_content != null) {
				String content=setdata(tbMyCoupon.getLicense_list());
				tv_content.setText(content);
			}
			// Each color entry is "?,drawableName,styleColor"; pick the drawable matching the coupon's style color
			String color=tbMyCoupon.getStyle_color();
			Resources rc= getResources();
			String[] plaformcoupon_color=rc.getStringArray(irc);
			// The first entry whose third comma field equals the style color wins, and its second
			// field is looked up as a drawable name in this package; getIdentifier gives 0 when no
			// such drawable exists. For example, with entries "a,bar_one,1" and "b,bar_two,2" and
			// style color "2", bar_two is chosen. Each entry needs at least three fields, or
			// colors[2] is out of range.
			for(int i=0;i<plaformcoupon_color.length;i++)
			{
				String[] colors=plaformcoupon_color[i].split(",");
				if(colors[2].equals(color))
				{
					drawable=getResources().getIdentifier(colors[1], "drawable", getPackageName());
					break;
				}
			}
			// The bar background is the matched drawable, or pc_61cd8f when the loop found no
			// match.
			LinearLayout ll_goods_item_bar=(LinearLayout)layout.findViewById(R.id.ll_goods_item_bar);
			ll_goods_item_bar.setBackgroundDrawable(getResources().getDrawable(
					drawable));
			
			LinearLayout rlayout = (LinearLayout) layout.findViewById(R.id.id_goods_item_bar);
			// The order id rides on the view's tag, and the click handler reads it back from v.
			rlayout.setTag(tbMyCoupon.getOrder_id());
			rlayout.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					// Pay status "0" sends request 38 for the order, and httpResponse then opens
					// PayActivity. Any other status opens MyStoreCouponDetail with the order id,
					// for platform and store coupons alike.
					if (tbMyCoupon.getPay_status().equals("0")) {
						String oid = (String) v.getTag();
						progressDialog = new ICarDialogRunning();
						progressDialog.show(getFragmentManager(), "get order");
						String url = Constant.getURL(38, myContext);
						HttpClientTask clientTask = new HttpClientTask(38);
						clientTask.setIsPost(false);
						clientTask.execute(new BasicNameValuePair("URL", url),
								new BasicNameValuePair("order_id", oid));
					} else if (tbMyCoupon.getStore_id().equals("0")) {// 平台
						String orderId = (String) v.getTag();
						Intent intent = new Intent();
						intent.putExtra("ORDER_ID", orderId);
						intent.setClass(myContext, MyStoreCouponDetail.class);
						startActivity(intent);
					} else {
						String orderId = (String) v.getTag();
						Intent intent = new Intent();
						intent.putExtra("ORDER_ID", orderId);
						intent.setClass(myContext, MyStoreCouponDetail.class);
						startActivity(intent);
					}
				}
			});
			final String pic_url = tbMyCoupon.getPic_url();
			// Rows with a null or empty picture URL leave the image view as inflated.
			if (pic_url != null && !pic_url.isEmpty()) {
				Universial
						.getLoaer(getApplicationContext())
						.displayImage(pic_url, im,
								Universial.options(getApplicationContext()));
			}
			return layout;
		}
	}
    /**
     * Joins the lincense_name field of each object in a JSON array string, each followed by two
     * spaces. For [{"lincense_name":"A"},{"lincense_name":"B"}] it returns "A  B  ". On malformed
     * JSON or a missing key, it prints the stack trace and returns whatever was joined before the
     * failure.
     */
    String setdata(String data)
    {
    	String content="";
		try {
			JSONArray arr=new JSONArray(data);
			for (int i=0; i<arr.length();i++)
     		{
     			JSONObject temp=arr.getJSONObject(i);
     			content+=temp.getString("lincense_name")+"  ";
     		}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return content;
    	
    }
	/**
	 * Dismisses a dialog still attached, shows a new one, and sends request 66 as a GET with the
	 * page number. The reply arrives in httpResponse with index 66.
	 */
	private void httpGetData(int pg) {
		if (progressDialog != null && progressDialog.isAdded())
			progressDialog.dismiss();
		progressDialog = new ICarDialogRunning();
		progressDialog.show(getFragmentManager(), "run");
		String url = Constant.getURL(66, myContext);
		HttpClientTask clientTask = new HttpClientTask(66);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url),
				new BasicNameValuePair("page", Integer.toString(pg)));
	}

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {
		// Recomputed on every scroll event, so the idle-state check knows whether the last row was
		// visible.
		boolean isBottomItem = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// True when the last row is on screen, e.g. first 8 + visible 5 >= total 13. An empty
			// list never counts as the bottom.
			if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& totalItemCount > 0) {
				isBottomItem = true;
			} else {
				isBottomItem = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isBottomItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// The page count comes from the first coupon, so nothing loads while the list is
				// empty. For example, with a page count of 3, loading stops once 3 pages have been
				// received.
				if(myDataList.size() == 0)return;
				int pgct=myDataList.get(0).getPage_count();
				Debug.out("pgct============", pgct);
				Debug.out("myDataCurrentPage=", myDataCurrentPage);
				if(myDataCurrentPage<pgct)
					httpGetData(myDataCurrentPage + 1);
			}
		}
	};


	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		// Any exception from dismissing the dialog is swallowed, so the response is still
		// processed.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(textResponse);
		// Only code 1 is handled. A null parse or any other code leaves the list, the page counter
		// and the screen unchanged.
		if (tbHttpResponse != null)
			if (tbHttpResponse.getCode() == 1) { // 成功
				switch (httpIndex) {
				case 38:
					tbOrderInfo = TBOrderInfo.parseOrderInfo(tbHttpResponse
							.getData());
					if (tbOrderInfo != null) {
						tbOrderInfo.getStore_id();
						Intent intent = new Intent();
						TBOrderInfo.lastOrderInfo = tbOrderInfo;// 赋值当前订单
						intent.putExtra("ISOLDORDER", true);
						intent.setClass(myContext, PayActivity.class);
						startActivity(intent);
					}
					break;
				// Requests 37 and 66 both carry a page of coupons. An empty page shows a message
				// and leaves myDataCurrentPage unchanged, so a later scroll to the bottom asks for
				// the same page again.
				case 37:
				case 66:
					List<TBMyCoupon> list = TBMyCoupon
							.parseMyCoupon(tbHttpResponse.getData());
					if (list.size() == 0) {
						Debug.out("List<TBMyCoupon> list size ================== 0");
						showMessage("您未购买洗车券!");
						break;
					}
					myDataList.addAll(list);
					if (myDataList.size() == 0) {
						listView.removeAllViews();
						View view = getLayoutInflater().inflate(R.layout.nodata,
								null);
						listView.addView(view);
					} else {
						// The counter advances only after a non-empty page has been appended, so
						// it counts pages actually received.
						myDataCurrentPage++;
						acListAdapter.notifyDataSetChanged();
						Debug.out("++++myDataCurrentPage=", myDataCurrentPage);
					}
					break;
				}
			}
	}


	@Override
	protected void onResume() {
		// This runs after onCreate as well as on each later resume, so an intent carrying "Fresh"
		// clears the list and reloads from page 1 every time the activity resumes with it.
		String dowork = getIntent().getStringExtra("DO");
		if (dowork != null) {
			if (dowork.equals("Fresh")) {
				Debug.out("DO=", dowork);
				myDataList.clear();
				acListAdapter.notifyDataSetChanged();
				myDataCurrentPage = 0;
				httpGetData(myDataCurrentPage + 1);
			}
		}
		super.onResume();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}
}
