/*
 * Shows a centered list of named entries, each paired with a value string from the Intent, in a
 * window 75% as wide as the display. Tapping any entry just closes the activity; the result stays
 * RESULT_OK whichever row is tapped, so no choice index is returned.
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

public class SpinnerSticker extends Activity {
	
	public static Resources rc;
	private String 		ItemTitle;
	private int 		FirstValue = 0;
	private int 		LastValue;
	private int 		DefaultValue;
	private String[]	aryItemName;
	private String[]	aryItemValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.spinner_sticker);
		rc = getResources();
	    
		aryItemName 		= getIntent().getStringArrayExtra("ItemName");
		aryItemValue 		= getIntent().getStringArrayExtra("ItemValue");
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
		// Heights at or above 95% of the display drop to 90%, as in SpinnerActivity; width is then
		// set so that a 1080 px wide display gives 810.
		if (lp.height >= (int) (d.getHeight() * 0.95) ) 
			lp.height	= (int) (d.getHeight() * 0.9);

		lp.width	= (int) (d.getWidth() * 0.75);
		dialogWindow.setAttributes(lp);
		
		TextView textview = (TextView) findViewById(R.id.id_title_and_default);
		// The current choice is shown only when DefaultValue indexes into ItemName; the -1 default
		// shows the bare title.
		if (DefaultValue >= 0 && DefaultValue < aryItemName.length) {
			textview.setText(ItemTitle + " : " + aryItemName[DefaultValue]);
		} else {
			textview.setText(ItemTitle);
		}
		
		setResult(RESULT_OK);
		loadData();
	}
	
	private void loadData(){
		LinearLayout layout = (LinearLayout) findViewById(R.id.id_list);
        int no	= 0;

        SpinnerStickerItem item;
        while( no < aryItemName.length ) {
        	// ItemValue is indexed like ItemName, so it must be at least as long.
        	item = new SpinnerStickerItem(this, aryItemName[no], aryItemValue[no], no);
    		if (no == 0) {
    			item.setLineVisible(false);
    		}
    		item.setTag(no);
    		layout.addView(item);
    		item.setOnClickListener(new View.OnClickListener() {
    			@Override 
    			public void onClick(View v) {
    				finish();
    			}
    		});
    		no++;
		}
    }
	
}
