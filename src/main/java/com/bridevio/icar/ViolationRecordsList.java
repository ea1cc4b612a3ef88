/*
 * Shows the violation records passed from ViolationRecords. onCreate reads the plate, status and
 * raw response from the intent, parses the response and fills the hint with the plate. It then
 * either lists each record or shows the status text.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViolationRecordsList extends BaseActivity {
	
	private Context myContext=this;
	private Resources rc;
	private TBViolationRecords tbViolationRecords;
	private String carPlateNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_records_list);
		
		rc=getResources();
		
		setWinHeader(500);
		carPlateNumber=getIntent().getStringExtra("CARINFO");
		int status=getIntent().getIntExtra("STATUS",0);
		String response=getIntent().getStringExtra("RESPONSE");
		tbViolationRecords=TBViolationRecords.parseViolationRecords(response);
		
		
		TextView tv=(TextView)findViewById(R.id.id_plate_number_hint);
		String str=rc.getString(R.string.vr_hint);
		// Each '$' in the hint resource is replaced by the plate number.
		tv.setText(str.replace("$",carPlateNumber));
			
		// A missing STATUS extra reads as 0 and so takes the no-data branch.
		if(status!=2001){// no success
			setUINoData(status);
		}else{ //success to get data.
			showViolationRecords();
		}
	}

	/**
	 * Clears the container, adds one violation_item view with no text set, then one numbered row
	 * per record, so n records give n+1 child views. If parsing failed, nothing is added.
	 */
	private void showViolationRecords(){
		LinearLayout layout=(LinearLayout)findViewById(R.id.id_item_layout);
		layout.removeAllViews();
		if(tbViolationRecords!=null){
			LayoutInflater inflater=getLayoutInflater();
			View vcol=inflater.inflate(R.layout.violation_item, null);
			
			layout.addView(vcol);
			
			ArrayList<TBViolationItem> list=tbViolationRecords.getTbViolationItemList();
			StringBuffer text=new StringBuffer();
			
			for(int i=0;i<list.size();i++){
				TBViolationItem item=list.get(i);
				View v=inflater.inflate(R.layout.violation_item,null);				
				TextView tx=(TextView)v.findViewById(R.id.id_violation_no);
				tx.setText(" "+String.valueOf(i+1)+"  ");
				
				// The buffer is reused across rows, so it is emptied before each record's five
				// lines, which are joined with "\r\n".
				text.setLength(0);
				
				text.append("违章日期:  "+item.getOccur_date());
				text.append("\r\n违章地点:  "+item.getOccur_area());
				text.append("\r\n违章行为:  "+item.getInfo());
				text.append("\r\n违章扣分:  "+item.getFen());
				text.append("\r\n违章罚款:  "+item.getMoney());
				
				TextView tx1=(TextView)v.findViewById(R.id.id_violation_desc);
				tx1.setText(text);
				
				LinearLayout ly=(LinearLayout)v.findViewById(R.id.id_item_bar);
				// Each row's tag is its zero-based list index, which ItemClick reads back.
				ly.setTag(i);
				ly.setOnClickListener(ItemClick);
				layout.addView(v);
			}
			  
		}
	}
	
	private void setUINoData(int retid){
		
			TextView textView=(TextView)findViewById(R.id.id_text_title);
			String str=TBViolationRecords.getStatusInfo(myContext, retid);
			textView.setText(str);
	}
	
	private View.OnClickListener ItemClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int position=(Integer)v.getTag();
		}
	};
}
