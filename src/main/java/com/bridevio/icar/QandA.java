/*
 * Lists questions page by page from request 24. onCreate attaches an empty list to the adapter and
 * asks for page 1. Each successful reply appends its questions, advances the page counter and
 * refreshes the adapter. The scroll listener asks for the next page once the list rests at its
 * bottom, as long as the counter is below the page count carried by the first question. Tapping a
 * row opens QandADetail for that question's id.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class QandA extends BaseActivity {
	
	private Context myContext = this;
	DialogFragment progressDialog = new ICarDialogRunning();
	private ListView listview;
	private ACListAdapter acListAdapter;
	private ArrayList<TBQuestion> ListQuestionData;
	/**
	 * Counts the pages loaded so far. It starts at 0 and rises by one only when a page-24 reply
	 * succeeds, so a failed page is asked for again on the next scroll to the bottom.
	 */
	private int ListQuestionDataPage;
	

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener(){
		// onScroll sets this flag, and onScrollStateChanged reads it once scrolling stops.
		boolean isBottomItem=false;
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible item 5 plus 5 visible items reaches a total of 10, so the
			// last row is on screen. The totalItemCount>0 check keeps an empty list from counting
			// as the bottom.
			if(firstVisibleItem+visibleItemCount>=totalItemCount && totalItemCount>0){
				isBottomItem = true;
			} else {
				isBottomItem = false;
			}
		}
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(isBottomItem){
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if ( ListQuestionData.size() == 0 ) {
					}
					else {
						TBQuestion tbQuestion = ListQuestionData.get(0);
						// The total page count is taken from the first loaded question.
						int pgct = tbQuestion.getPage_count();
						// Example: with 2 pages loaded and a page count of 3, page 3 is requested;
						// once the counter reaches 3, no more requests are made.
						if( ListQuestionDataPage < pgct) {
							// httpResponse dismisses this dialog when the page arrives.
							progressDialog.show(getFragmentManager(), "");
							String url = Constant.getURL(24,myContext);
							HttpClientTask clientTask = new HttpClientTask(24);
							clientTask.setIsPost(false);
							int pgno = ListQuestionDataPage + 1;
							clientTask.execute(new BasicNameValuePair("URL", url)
							, new BasicNameValuePair("page",Integer.toString(pgno) ));
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qanda);

		listview = (ListView)findViewById(R.id.id_loader_list);
		listview.setOnScrollListener(ListScrollListener);
		
		// The counter starts at 0 and becomes 1 once the explicit page-1 request below succeeds.
		ListQuestionDataPage = 0;
		ListQuestionData  = new ArrayList<TBQuestion>();
		acListAdapter = new ACListAdapter(myContext, ListQuestionData);
		listview.setAdapter(acListAdapter);
		
		String url = Constant.getURL(24,myContext);
		HttpClientTask clientTask = new HttpClientTask(24);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url)
		, new BasicNameValuePair("page",Integer.toString(1) ));
		setWinHeader(100);

	}

	@Override
	public void httpResponse(String resultString, int cmdCode){
		if ( progressDialog != null ) {
			try{
				progressDialog.dismiss();
			}catch(Exception e){
				
			}
		}

		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resultString);
		// A reply that fails to parse shows a network error; a code other than 1 shows a system
		// error followed by the server's code info.
		if ( tbHttpResponse == null) {
			showNetworkError(getResources().getString(R.string.network_error));
			return;
		} else {
			if ( tbHttpResponse.getCode() != 1){
				showMessage(getResources().getString(R.string.system_error)+ tbHttpResponse.getCodeInfo());
				return;
			}
		}
		switch ( cmdCode ) {
		case 24:
			if (tbHttpResponse.getCode() == 1 ) {
				// Only the data part of the reply is parsed. The new items go into the same list
				// object that the adapter holds.
				List<TBQuestion> list = TBQuestion.parseTBQuestionList(tbHttpResponse.getData());
				ListQuestionData.addAll(list);
				ListQuestionDataPage ++;
				acListAdapter.notifyDataSetChanged();
			}
			break;			
		}
		
	}
	
	/**
	 * Holds a reference to the activity's list, not a copy, so addAll plus notifyDataSetChanged is
	 * enough to show new pages.
	 */
	private class ACListAdapter extends BaseAdapter {
		private List<TBQuestion> list;
		Context context;

		public ACListAdapter(Context context, List<TBQuestion> aclist) {
			this.list = aclist;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout;
			// Reuses a recycled row when one is given, and inflates a new row only when there is
			// none.
			if (convertView == null) {
				layout = (LinearLayout) QandA.this.getLayoutInflater().inflate(
						R.layout.item_bar_question, null);
			} else {
				layout = (LinearLayout) convertView;
			}
			TBQuestion tbQuestion = list.get(position);
			TextView textView = (TextView) layout
					.findViewById(R.id.id_item);
			textView.setText(tbQuestion.getIds());

			TextView textView1 = (TextView) layout
					.findViewById(R.id.id_item_text);
			textView1.setText(tbQuestion.getQuestion());
			LinearLayout layout_bar = (LinearLayout)layout.findViewById(R.id.id_item_bar);
			// The question id is stored as the tag and read back as an Integer. A new click
			// listener is attached each time the row is bound.
			layout_bar.setTag(tbQuestion.getId());
			layout_bar.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					int questionId = (Integer)v.getTag();						
					Intent intent = new Intent();
					// QandADetail reads this extra back with getInt("ID").
					intent.putExtra("ID", questionId);
					intent.setClass(QandA.this.myContext,QandADetail.class);
					QandA.this.startActivity(intent);						
				}
			});		
			return layout;
		}
	}
	
	

}
