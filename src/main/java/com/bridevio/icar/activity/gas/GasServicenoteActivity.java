/*
 * Shows a service FAQ screen: the question and answer string arrays from resources feed a
 * GasServicenoteAdapter inside an ExpandableListView. Two listeners keep at most one group open
 * and tell the adapter which group is expanded, so it can redraw accordingly. The back button
 * simply calls onBackPressed.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.GasServicenoteAdapter;

public class GasServicenoteActivity extends BaseActivity implements View.OnClickListener {

	Button btn_back;
	TextView tv_title;
	private ExpandableListView mListView;
	/**
	 * Index of the group most recently expanded; -1 means none has been opened yet.
	 */
	private int mLastExpandGroupid = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_servicenote);
		initUI();  
			
	}
	
	
	private void initUI(){
		
		btn_back =(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		tv_title =(TextView)findViewById(R.id.tv_title);
		tv_title.setText("服务说明");
		
		mListView = (ExpandableListView)findViewById(R.id.lv_list);
		
		  String[] mQuestion = getResources().getStringArray(R.array.servicequestion);
		  String[] mAnswer = getResources().getStringArray(R.array.serviceanswer);

		 final GasServicenoteAdapter adapter=new GasServicenoteAdapter(mQuestion, mAnswer); 
		 mListView.setAdapter(adapter);
		 
		 // Keep only one group expanded at a time
		 mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				if (mLastExpandGroupid >= 0 && mLastExpandGroupid != groupPosition) {  
	                mListView.collapseGroup(mLastExpandGroupid);  
	            }  
				
				mLastExpandGroupid = groupPosition;
				adapter.setmExpandPosition(mLastExpandGroupid);
				adapter.notifyDataSetChanged();
			}
		});
		
		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				  if(mLastExpandGroupid == groupPosition)  
	                {  
	                    adapter.setmExpandPosition(-1);  
	                    adapter.notifyDataSetChanged();  
	                }  
			}
		});
	    
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
		
	} 
	
}
