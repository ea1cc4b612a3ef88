/*
 * Lets the user pick a province, city and district, either by stepping through lists shown by
 * SpinnerActivity or from the device location, and returns the chosen location id to the caller.
 * onCreate sizes the window as a centered dialog, loads the names for the id passed in the LOCAID
 * extra from the TBLoca table, and wires the four selection bars and the cancel and save bars.
 * Each list pick comes back through onActivityResult, where the result code indexes arrayLocaId,
 * the id array captured when that list was opened. LocaId, Province, City and District are shared
 * state that the save handler packs into the result.
 */
package com.bridevio.icar;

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

public class LocatingActivity extends BaseActivity{
	/**
	 * Static and set in onCreate before any listener is attached, so the click listener can read
	 * strings through it.
	 */
	public static Resources rc;
	public Context myContext = this;
	/**
	 * Ids parallel to the names handed to the most recently opened list, so position i picked in
	 * that list maps to arrayLocaId[i].
	 */
	private int arrayLocaId[];
	/**
	 * -1 means no location is chosen.
	 */
	private int LocaId = -1;
	private String Province = "";
	private String City = "";
	private String District = "";
	private TBLoca tbLoca;
	/**
	 * Bars that each get mySpinnerListener; the listener tells them apart by view id.
	 */
	int[] rid = new int[] {
			R.id.id_province_bar,
			R.id.id_city_bar,
			R.id.id_district_bar,
			R.id.id_autolocating_bar
	};

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.locating_icar);
		
		rc = getResources();
		tbLoca = TBLoca.getTBLoca(rc);

		Window   dialogWindow   =   getWindow();
		WindowManager   m   =   getWindowManager();
		WindowManager.LayoutParams   p   =   dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		// Only an explicit height of at least 95% of the screen is cut to 90%, e.g. on a
		// 1920-pixel-high display 1824 or more becomes 1728; negative size constants such as
		// MATCH_PARENT fail the test and stay unchanged.
		if( p.height >= (int)(d.getHeight()*0.95) ){
			p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9
		}
		p.width = (int) (d.getWidth() * 0.95);    //宽度设置为屏幕的0.95
		dialogWindow.setAttributes(p);
		
		// Default result, so leaving through cancel or back returns RESULT_OK without extras.
		setResult(RESULT_OK);
		Intent intent = getIntent();
		LocaId = intent.getIntExtra("LOCAID", -1);

		// Returns three names in province, city, district order for the id.
		String a[] = tbLoca.getProvinceCityAndDistrict(LocaId);
		Province = a[0];
		City = a[1];
		District = a[2];

		String title = intent.getStringExtra("TITLE");
		TextView t = (TextView)findViewById(R.id.id_title_and_default);
		t.setText(((title==null)?"":title) + Province + City + District);
		
		updateUI(Province, City, District, "");
		
		for(int i = 0; i < rid.length; i++){
			RelativeLayout rl = (RelativeLayout)findViewById(rid[i]);
			rl.setOnClickListener(mySpinnerListener );
		}
		
		RelativeLayout bt = (RelativeLayout)findViewById(R.id.id_cancel_bar);
		bt.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		bt = (RelativeLayout)findViewById(R.id.id_save_bar);
		bt.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle myb = new Bundle();
				myb.putInt("LOCAID", LocaId);
				myb.putString("PROVINCE", Province);
				myb.putString("CITY", City);
				myb.putString("DISTRICT", District);
				i.putExtras(myb);
				// The result code is the location id itself, so saving with LocaId -1 returns the
				// same code as the RESULT_OK default.
				setResult(LocaId, i);
				finish();
			}
		});
    }
	
	private void updateUI(String Province, String City, String District, String Locating){
		TextView t = (TextView)findViewById(R.id.id_province_name);
		t.setText(Province);
		t = (TextView)findViewById(R.id.id_city_name);
		t.setText(City);
		t = (TextView)findViewById(R.id.id_district_name);
		t.setText(District);
		t = (TextView)findViewById(R.id.id_auto_locating);
		t.setText(Locating);
	}
	
	 private View.OnClickListener mySpinnerListener = new View.OnClickListener(){
			public void onClick(View v) {
				int id = v.getId();
				Intent intent = new Intent();

				if( id == R.id.id_province_bar ){
					intent.setClass(myContext, SpinnerActivity.class);
					intent.putExtra("ItemName", tbLoca.getArrayNameByParentId(0));
					intent.putExtra("ItemTitle", rc.getString(R.string.province));
					intent.putExtra("DefaultValue", -1);
					// Captured before the list starts so onActivityResult can turn the picked
					// position back into an id; parent 0 gives the top-level provinces.
					arrayLocaId = tbLoca.getArrayIdByParentId(0);
					startActivityForResult(intent, 100);
				} else if( id == R.id.id_city_bar ) {
					// Cities are children of the province that owns the current LocaId; if the
					// name lookup gives null, no list opens.
					int id1 = tbLoca.getProvinceId(LocaId);
					String d[] = tbLoca.getArrayNameByParentId(id1);
					if( d != null ){
						intent.setClass(myContext, SpinnerActivity.class);
						intent.putExtra("ItemName", d);
						intent.putExtra("ItemTitle", rc.getString(R.string.city));
						intent.putExtra("DefaultValue", -1);
						arrayLocaId = tbLoca.getArrayIdByParentId(id1);
						startActivityForResult(intent, 200);
					}
				} else if( id == R.id.id_district_bar ){
					// Districts are children of the city that owns the current LocaId.
					int id1 = tbLoca.getCityId(LocaId);
					String d[] = tbLoca.getArrayNameByParentId(id1);
					if( d != null ){
						intent.setClass(myContext, SpinnerActivity.class);
						intent.putExtra("ItemName", d);
						intent.putExtra("ItemTitle", rc.getString(R.string.district));
						intent.putExtra("DefaultValue", -1);
						arrayLocaId = tbLoca.getArrayIdByParentId(id1);
						startActivityForResult(intent, 300);
					}
				} else if( id == R.id.id_autolocating_bar ){
					Setting.gaodeLocation.repeat();
					if(Setting.gaodeLocation.getLocation()!=null){
						if(Setting.gaodeLocation.getDistrict()!=null){
							String province=Setting.gaodeLocation.getProvince();
					    	String city=Setting.gaodeLocation.getCity();
					    	String district=Setting.gaodeLocation.getDistrict();
							Debug.out(" baidu: province = ", province);
							Debug.out(" baidu: city = ", city);
							Debug.out(" baidu: district = ", district);
					    	// Maps the located names back to a table id; -1 means the names are
					    	// not in the table, so the current choice is kept and a message shows
					    	// the names.
					    	int locaid = tbLoca.getLocaIdByPorvinceAndCity(province, city, district);
							if( locaid == -1 ){
								showMessage(rc.getString(R.string.cannot_locating_to_database) + ":"+province+city+district);
							} else {
								LocatingActivity.this.Province = province;
								LocatingActivity.this.City = city;
								LocatingActivity.this.District = district;
								LocatingActivity.this.LocaId = locaid;
								// The fourth field shows the located names joined, which the list
								// picks clear back to empty.
								updateUI(LocatingActivity.this.Province, LocatingActivity.this.City, LocatingActivity.this.District, province+city+district);
								}
						} else {
							showMessage(rc.getString(R.string.cannot_locating));
						}
					}
				}
			}
		};
		
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// RESULT_OK (-1) is excluded; any other code is taken as the picked position.
			if(resultCode != RESULT_OK){
				switch(requestCode){
				case 100:
				case 200:
				case 300:
					// A position past the end of the captured ids clears the choice to -1.
					if(resultCode >= arrayLocaId.length){
						LocaId = -1;
					}else{
						LocaId = arrayLocaId[resultCode];
					}
					// Reloading all three names from the new id means picking a province replaces
					// the city and district too.
					String a[] = tbLoca.getProvinceCityAndDistrict(LocaId);
					Province = a[0];
					City = a[1];
					District = a[2];
					updateUI(Province, City, District, "");
					break;
				}
			}
		}
}
