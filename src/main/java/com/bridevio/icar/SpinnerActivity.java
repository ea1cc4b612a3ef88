/*
 * Presents a list of choices passed in the Intent as a centered window and reports the picked
 * index as the activity result code. onCreate reads the extras, sizes the window and shows the
 * title with the current choice. loadData then builds one SpinnerItem per name, whose click sets
 * the result and finishes.
 */
package com.bridevio.icar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpinnerActivity extends Activity {
	
	public static Resources rc;
	private String 		ItemTitle;
	private int 		DefaultValue;
	private String[]	aryItemName;
	private int[]		aryItemImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.spinner_icar);
		rc = getResources();
	    
		aryItemName 		= getIntent().getStringArrayExtra("ItemName");
		aryItemImage 		= getIntent().getIntArrayExtra("ItemImage");
		// A DefaultValue of -1 means no current choice; ItemName is required because its length is
		// read below, while ItemImage may be absent.
		DefaultValue 		= getIntent().getIntExtra("DefaultValue", -1);
		try {
			ItemTitle 		= getIntent().getStringExtra("ItemTitle");
			if (ItemTitle == null)
				ItemTitle 	= rc.getString(R.string.empty);
		} catch( Exception e ) {
			ItemTitle 		= rc.getString(R.string.empty);
		}
		
		// Set layout size
		Window dialogWindow		= this.getWindow();
		WindowManager m 		= getWindowManager();
		WindowManager.LayoutParams lp 		= dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		Display d 				= m.getDefaultDisplay();
		// Caps tall windows: on a 1000 px high display a height of 960 becomes 900, while the
		// negative MATCH_PARENT and WRAP_CONTENT values are left alone.
		if (lp.height >= (int) (d.getHeight() * 0.95) ) 
			lp.height	= (int) (d.getHeight() * 0.9);

		lp.width	= (int) (d.getWidth() * 0.95);
		dialogWindow.setAttributes(lp);
		
		TextView textview = (TextView) findViewById(R.id.id_title_and_default);
		if (DefaultValue >= 0 && DefaultValue < aryItemName.length) {
			textview.setText(ItemTitle + " : " + aryItemName[DefaultValue]);
		} else {
			textview.setText(ItemTitle);
		}
		
		// This result stands if the user backs out; a tap replaces it with the item index.
		setResult(RESULT_OK);
		loadData();
	}
	
	private void loadData(){
		LinearLayout layout = (LinearLayout) findViewById(R.id.id_list);
        int no	= 0;

        SpinnerItem item;
        while( no < aryItemName.length ) {
        	if ( aryItemImage == null ) {
        		item = new SpinnerItem(this, aryItemName[no], no);
        	} else {
        		// When images are given they are indexed like names, so that array must be at
        		// least as long.
        		item = new SpinnerItem(this, aryItemName[no], no, aryItemImage[no]);
        	}
    		if (no == 0) {
    			item.setLineVisible(false);
    		}
    		item.setTag(no);
    		layout.addView(item);
    		item.setOnClickListener(new View.OnClickListener() {
    			@Override 
    			public void onClick(View v) {
    				int itemno = -1;
    				try {
    					// The tag holds the index, and whether v is the row or its inner bar,
    					// getTag returns it; -1 remains if the cast fails.
    					itemno = (Integer) v.getTag();
    				} catch( Exception e ) {}
    				
    				Debug.out("itemno = ", itemno);
        			setResult(itemno);
    				finish();
    			}
    		});
    		no++;
		}
    }
	
}
