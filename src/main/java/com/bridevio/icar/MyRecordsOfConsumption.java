/*
 * Lists the user's consumption records page by page. onCreate requests page 1 through request 60.
 * httpResponse appends each non-empty page and advances the page counter, and the scroll listener
 * requests the next page when the list stops at its bottom and fewer pages than the first record's
 * page count are loaded. Rows label the goods name by goods type and show a comment button for
 * records whose evaluate status is 0, which opens CommentOn for that store and order.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MyRecordsOfConsumption extends BaseActivity {
	public Context myContext = this;

	/**
	 * Pages received so far; the next request asks for this value plus one.
	 */
	private int myDataCurrentPage;
	/**
	 * Every record loaded, in arrival order; element 0 also supplies the total page count.
	 */
	private ArrayList<TBRecordsOfConsumption> myDataList;
	private ACListAdapter acListAdapter;
	private ListView listView;
	private DialogFragment progressDialog = new ICarDialogRunning();
	public Resources rc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBodyContentView(R.layout.my_records_of_coupon);
		setHeaderTitle(R.string.title_activity_my_records_of_coupon);
		rc = getResources();

		listView = (ListView) findViewById(R.id.id_loader_list);
		listView.setOnScrollListener(ListScrollListener);
		myDataList = new ArrayList<TBRecordsOfConsumption>();
		acListAdapter = new ACListAdapter();

		listView.setAdapter(acListAdapter);
		myDataCurrentPage = 0;
		httpGetData(myDataCurrentPage + 1);

	}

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
			RelativeLayout layout;
			// Recycled rows are reused, so every view on the row is set again below, including the
			// comment button's visibility, tag and listener.
			if (convertView == null) {
				layout = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.item_bar_records, null);
			} else {
				layout = (RelativeLayout) convertView;
			}

			TBRecordsOfConsumption tbRecords = myDataList.get(position);

			

			TextView textview_dateline = (TextView) layout
					.findViewById(R.id.id_records_date);
			textview_dateline.setText("日期:"+tbRecords.getDateline_formated());

			TextView sstroe_name = (TextView) layout
					.findViewById(R.id.id_records_sstore_name);
			sstroe_name.setText(tbRecords.getSstore_name());

			String service_name = tbRecords.getGoods_name();
			// The goods types "service" and "wash" each append a bracketed label to the name; any
			// other type shows the name alone. getGoods_type must not return null here.
			if(tbRecords.getGoods_type().equals("service"))
				service_name+="【当面付】";
			
			if(tbRecords.getGoods_type().equals("wash"))
				service_name+="【洗车券】";
			TextView textview_serviceName = (TextView) layout
					.findViewById(R.id.id_records_service_name);
			textview_serviceName.setText(service_name);

			  ImageView imageview=(ImageView)layout.findViewById(R.id.id_comment_on);
	            if(imageview!=null) {
	                // Evaluate status 0 shows the button. The row position is stored as the tag
	                // and read back on click, so the handler fetches the record from myDataList at
	                // click time.
	                if (tbRecords.getEvaluate_status()==0) {
	                	imageview.setVisibility(View.VISIBLE);
	                    imageview.setTag(position);
	                    imageview.setOnClickListener(new View.OnClickListener() {
	                        @Override
	                        public void onClick(View v) {
	                             int no=(Integer)v.getTag();
	                             TBRecordsOfConsumption tbRecords = myDataList.get(no);
	                             Intent intent = new Intent();
	                             intent.putExtra("SSTOREID", tbRecords.getSstore_id());
	                             intent.putExtra("ORDERID", tbRecords.getEvaluate_order_id());
	                             // CommentOn receives the store id, the evaluate order id and
	                             // ORDERREQ "0".
	                             intent.putExtra("ORDERREQ", "0");
	                             intent.setClass(myContext, CommentOn.class);
	                             startActivity(intent);
	                        }
	                    });
	                }
	                else{
	                	imageview.setVisibility(View.INVISIBLE);
	                }
	            }
			return layout;
		}
	}

	/**
	 * Shows a new progress dialog and sends request 60 as a GET with the page number; the reply
	 * arrives in httpResponse with index 60. The field then refers only to this newest dialog,
	 * which is the one httpResponse dismisses.
	 */
	private void httpGetData(int pg) {
		progressDialog = new ICarDialogRunning();
		progressDialog.show(getFragmentManager(), "run");
		String url = Constant.getURL(60, myContext);
		HttpClientTask clientTask = new HttpClientTask(60);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url),
				new BasicNameValuePair("page", Integer.toString(pg)));
	}

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {
		boolean isBottomItem = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last row is visible, e.g. first 10 + visible 6 >= 16; it is false for
			// an empty list.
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
				// At least one record is required because the page count comes from the first
				// record; requests stop once myDataCurrentPage reaches that count.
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
		// Any exception from dismissing the dialog is ignored, so the response is still processed.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(textResponse);
		// Only code 1 with index 60 changes the list; other replies leave it and the page counter
		// as they are.
		if (tbHttpResponse != null)
			if (tbHttpResponse.getCode() == 1) { // 成功
				switch (httpIndex) {
				case 60:
					ArrayList<TBRecordsOfConsumption> list = TBRecordsOfConsumption
							.parseRecordsOfConsumptionList(tbHttpResponse
									.getData());
					// An empty page shows a message and does not advance the counter, so the same
					// page is asked for again on the next scroll to the bottom.
					if (list.size() == 0) {
						Debug.out("List<TBRecordsOfConsumption> list size ================== 0");
						showMessage("您还没有消费记录!");
						break;
					}
					myDataList.addAll(list);
					if (myDataList.size() == 0) {
						listView.removeAllViews();
						View view = getLayoutInflater().inflate(R.layout.nodata,
								null);
						listView.addView(view);
					} else {
						// The counter advances only after a non-empty page has been appended.
						myDataCurrentPage++;
						acListAdapter.notifyDataSetChanged();
						Debug.out("++++myDataCurrentPage=", myDataCurrentPage);
					}
					break;
				}
			}
	}

}
