/*
 * Lets the user pick a car brand, series and model in a centered, dialog-sized window and hands
 * the choice back to the caller. onCreate reads the starting id triple from the BSMID extra,
 * resolves it to names through TBCarBSM, and wires three bars that each open SpinnerActivity with
 * request code 100, 200 or 300. onActivityResult turns the chosen index into an id, clears the
 * levels below it and refreshes the labels. Save returns result 1 with both arrays, while cancel
 * leaves the earlier -1 result.
 */
package com.bridevio.icar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ModelsActivity extends BaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.models_icar);

        // The static rc is stored before any click can happen, because the listener built in the
        // constructor reads its title strings through it.
        ModelsActivity.rc = getResources();
        tbCarBSM = TBCarBSM.parseBSM(rc);
        
        
        Window dialogWindow = getWindow();
		WindowManager m = getWindowManager();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  
		dialogWindow.setGravity(Gravity.CENTER);  

		Display d = m.getDefaultDisplay();  
		// Only a height of at least 95% of the display is shrunk, to 90%. On a 1000-pixel-high
		// display a height of 960 becomes 900, while 940 is kept. Width is always set to 95%.
		if(p.height >= (int)(d.getHeight()*0.95)){
			p.height = (int) (d.getHeight()* 0.9);  
		}
		p.width = (int) (d.getWidth() * 0.95);    
         
		dialogWindow.setAttributes(p);
		// -1 equals Activity.RESULT_OK, so leaving by cancel or back reports that code without
		// data; only Save sets result 1 with extras.
		this.setResult(-1);
		
        arrBSMId = getIntent().getStringArrayExtra("BSMID");
        // A missing extra means ids "0","0","0", nothing chosen at any level. The array must hold
        // three entries, since indices 0 to 2 are read and written later.
        if(arrBSMId == null)
        	arrBSMId = new String[]{"0","0","0"};
        arrBSMName = tbCarBSM.getCarBSMName(arrBSMId);
        
        String title = getIntent().getStringExtra("TITLE");
        TextView textview = (TextView) findViewById(R.id.id_title_and_default);
        if(title == null)
        	title = "";
        textview.setText(title +" " +arrBSMName[1] + arrBSMName[2]);
        
        updateUI(arrBSMName[0], arrBSMName[1], arrBSMName[2]);
       
        for(int i=0; i<rid.length; i++){
	        RelativeLayout layout = (RelativeLayout) findViewById(rid[i]);
	        layout.setOnClickListener(mySpinnerListener);
        }
        
        RelativeLayout bt = (RelativeLayout)findViewById(R.id.id_cancel_bar);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        

        RelativeLayout bt1 = (RelativeLayout)findViewById(R.id.id_save_bar);
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	

            	Intent intent=new Intent(); 
            	Bundle bundle=new Bundle(); 
            	bundle.putStringArray("BSMID", arrBSMId);
            	bundle.putStringArray("BSMNAME", arrBSMName);
            	intent.putExtras(bundle); 
            	// Result 1 carries the three ids and their matching names, each in brand, series,
            	// model order.
            	setResult(1, intent);            	
            	 
            	ModelsActivity.this.finish();
          } 
        }); 
        
        
	}
	
	public ModelsActivity(){
		// The listener is built in the constructor, where myContext already equals this because
		// instance field initializers run before the constructor body. tbCarBSM is only used when
		// a bar is clicked, after onCreate has set it.
		mySpinnerListener = new View.OnClickListener() {
			public void onClick(View source) {
				int id = source.getId();
				Intent intent = new Intent();
				switch(id){
				case R.id.id_brands_bar:
					{
						intent.setClass(myContext, SpinnerActivity.class);
						intent.putExtra("ItemName", tbCarBSM.getArrayBrandsName());
						intent.putExtra("ItemTitle", ModelsActivity.rc.getString(R.string.brand));
						intent.putExtra("DefaultValue", -1);
						startActivityForResult(intent,100);
					}
					break;
				case R.id.id_lines_bar:
					{
						// Series are looked up by the current brand id. When the lookup returns
						// null, the click does nothing.
						String[] items = tbCarBSM.getArraySeriesNameByBrandsId(arrBSMId[0]);
						if(items != null)
						{
							intent.setClass(myContext, SpinnerActivity.class);
							intent.putExtra("ItemName", items);
							intent.putExtra("ItemTitle", ModelsActivity.rc.getString(R.string.line));
							intent.putExtra("DefaultValue", -1);
							startActivityForResult(intent,200);
						}
					}
					break;
				case R.id.id_models_bar:
					{
						// Models depend on both the brand id and the series id, so a null list
						// also leaves the click without effect.
						String[] items = tbCarBSM.getArrayModelsNameByBrandsIdAndSeriesId(arrBSMId[0], arrBSMId[1]);
							if(items != null)
							{
								intent.setClass(myContext, SpinnerActivity.class);
								intent.putExtra("ItemName", items);
								intent.putExtra("ItemTitle", ModelsActivity.rc.getString(R.string.model));
								intent.putExtra("DefaultValue", -1);
								startActivityForResult(intent,300);
							}
					}
					break;
				}
			}
		};
	}
	
	private TBCarBSM tbCarBSM;
	private String arrBSMId[];
	private String arrBSMName[];
	public static Resources rc;
	public Context myContext = this;
	private View.OnClickListener mySpinnerListener;
	
	int rid[] = new int[]{
			R.id.id_brands_bar,
			R.id.id_lines_bar,
			R.id.id_models_bar
	};
	
	private void updateUI(String sbi, String sln, String sml){
		TextView textview = null;
		textview = (TextView) findViewById(R.id.id_brands_name);
		textview.setText(sbi);

		textview = (TextView) findViewById(R.id.id_lines_name);
		textview.setText(sln);

		textview = (TextView) findViewById(R.id.id_models_name);
		textview.setText(sml);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode carries the index of the item chosen in SpinnerActivity
		if (resultCode != Activity.RESULT_OK) {
			switch(requestCode){
			case 100:
				{
					// A brand is applied only when it differs from the current one. A new brand
					// resets series and model to "0" so that no series of the old brand survives.
					// If index 2 maps to brand "5", then {"3","7","9"} becomes {"5","0","0"} and
					// the names are resolved again.
					String brands_id = tbCarBSM.getCarBrandsIdByNo(resultCode);
					if(!brands_id.equals(arrBSMId[0])){
						arrBSMId[0] = brands_id;
						arrBSMId[1] = "0";
						arrBSMId[2] = "0";
						arrBSMName = tbCarBSM.getCarBSMName(arrBSMId);
						updateUI(arrBSMName[0], arrBSMName[1], arrBSMName[2]);
					}
				}
				break;
			case 200:
				{
					String series_id = tbCarBSM.getSeriesIdByNo(arrBSMId[0], resultCode);
					// A new series keeps the brand and clears only the model.
					if(!series_id.equals(arrBSMId[1])){
						arrBSMId[1] = series_id;
						arrBSMId[2] = "0";
						arrBSMName = tbCarBSM.getCarBSMName(arrBSMId);
						updateUI(arrBSMName[0], arrBSMName[1], arrBSMName[2]);
					}
				}
				break;
			case 300:
				{
					String models_id = tbCarBSM.getModelsIdByNo(arrBSMId[0], arrBSMId[1], resultCode);
					// Picking the model that is already set changes nothing and skips the refresh.
					if(!models_id.equals(arrBSMId[2])){
						arrBSMId[2] = models_id;
						arrBSMName = tbCarBSM.getCarBSMName(arrBSMId);
						updateUI(arrBSMName[0], arrBSMName[1], arrBSMName[2]);
					}
				}
				break;
			}
			
		}
	}
}
