/*
 * Edits one car's record, which opens with the car passed in by the caller or as a new empty car.
 * Each tappable row opens an editor: a dialog, or the model picker started for a result. Edits
 * come back through onDialogPositiveClick, onActivityResult or the static handler. Each of these
 * writes into tbMyCar and then redraws only the affected row through setUI. Saving checks the
 * plate and posts every field with request code 18. httpResponse then records the returned id,
 * hands the car back to the caller and finishes.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCarsEditActivity extends BaseActivity {

	private Context myContext = this;

	/**
	 * Set when the save request is sent and cleared on any response, so taps on Save are ignored
	 * while a request is outstanding.
	 */
	private boolean fSending=false;
	/**
	 * Built once from resources; it turns the brand, series and model ids into the names shown in
	 * the model row.
	 */
	private TBCarBSM tbCarBSM;
	/**
	 * The record being edited: every edit path writes here, setUI reads from it, and its contents
	 * are what get sent and returned.
	 */
	private TBMyCar tbMyCar;
    private Resources rc;
 
    /**
     * Order matters: the car name row is filled before the plate row, and filling the plate row
     * sets the stored car name to the plate when the car has no name of its own.
     */
    private int[] rid={R.id.id_car_name_bar,R.id.id_license_plate_number_bar,
    		R.id.id_vin_bar,R.id.id_engine_number_bar,R.id.id_model_bar,R.id.id_road_worthiness_certificate_photo_left_bar};
   
	
    public static Handler mainHandler;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycars_edit);
		
		rc=getResources();
		// Static so code without a reference to this activity can post to it; it points at the
		// most recently created instance's handler until that instance is destroyed.
		mainHandler=myHandler;
		tbCarBSM=TBCarBSM.parseBSM(rc);
		
		//显示标题
		String title=getIntent().getStringExtra("TITLE");
		if(title==null)
			title="";
		TextView wt=(TextView) findViewById(R.id.id_win_title_text);
		wt.setText(title);
		
		
		// The caller must supply a DATA bundle. A CAR_ID of 0, or no CAR_ID, means a new car;
		// otherwise the whole record is read from the bundle.
		Bundle b=getIntent().getBundleExtra("DATA");
		int car_id=b.getInt("CAR_ID",0);
		if (car_id==0){
			tbMyCar=new TBMyCar();
		}else{
			tbMyCar=TBMyCar.getData(b);
		}
		Debug.out("car_id=", car_id);
		Debug.out("car_name=",tbMyCar.getCar_name());
		
		
		//设置界面
		for(int i=0;i<rid.length;i++){
			RelativeLayout rl=(RelativeLayout) findViewById(rid[i]);
			rl.setOnClickListener(ItemClickListener);
			setUI(rid[i]);
		}
		
		/* 设置返回的参数 */
		setResult(-1);
		
		
		Button btnSave=(Button)findViewById(R.id.id_save_bt);
		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(fSending)
					return;
			    String str=tbMyCar.getProvince_code()+tbMyCar.getCity_code()+tbMyCar.getLicense_plate_number();
				// All three plate parts must be non-null and non-empty, and the number part needs
				// at least 5 characters. For example, a number of "AB12" (length 4) shows
				// error_car_num2 and nothing is sent.
				if(tbMyCar.getProvince_code()==null||tbMyCar.getProvince_code().isEmpty()
						||tbMyCar.getCity_code()==null||tbMyCar.getCity_code().isEmpty()
						||tbMyCar.getLicense_plate_number()==null||tbMyCar.getLicense_plate_number().isEmpty()){
					showMessage(R.string.error_car_num);
				}else if(tbMyCar.getLicense_plate_number().length()<5){
					showMessage(R.string.error_car_num2);
				}else{		
					//提交数据
					fSending=true;			
            		// Request code 18 selects the URL, tags the task, and is matched again in
            		// httpResponse. Ids go out as decimal strings, so a new car sends id "0".
            		String url=Constant.getURL(18,myContext);                		
                	HttpClientTask ht=new HttpClientTask(18);
                	ht.execute(new BasicNameValuePair("URL", url),
                			new BasicNameValuePair("car_name",tbMyCar.getCar_name()),
                			new BasicNameValuePair("id",Integer.toString(tbMyCar.getCar_id())),
                			new BasicNameValuePair("province_code",tbMyCar.getProvince_code()),
                			new BasicNameValuePair("city_code",tbMyCar.getCity_code()),
                			new BasicNameValuePair("license_plate_number",tbMyCar.getLicense_plate_number()),                			
                			new BasicNameValuePair("vin",tbMyCar.getVin()),
                			new BasicNameValuePair("engine_number",tbMyCar.getEngine_number()),
                			new BasicNameValuePair("brand_id",Integer.toString(tbMyCar.getBrand_id())),
                			new BasicNameValuePair("line_id",Integer.toString(tbMyCar.getLine_id())),
                			new BasicNameValuePair("model_id",Integer.toString(tbMyCar.getModel_id())));					
				}
			}
		});
	}
	/**
	 * 设置UI的数据显示
	 * @param bid　控件的ID
	 */
	private void setUI(int bid){
		// Fills one row's text from tbMyCar and, for the plate row, may also update the stored
		// name.
		if(bid==R.id.id_car_name_bar){
			 setTextByString(R.id.id_car_name,tbMyCar.getCar_name());
		}else if(bid==R.id.id_license_plate_number_bar){
			// Only the number part is upper-cased, and it must be non-null here. For example, "P"
			// + "C" + "ab123" gives "PCAB123".
			String car_num=tbMyCar.getProvince_code()+ tbMyCar.getCity_code()
					+tbMyCar.getLicense_plate_number().toUpperCase();
			String shown=((TextView) findViewById(R.id.id_license_plate_number)).getText().toString();
			setTextByString(R.id.id_license_plate_number,car_num);
			// The stored car name follows the full plate text while it is empty or still the plate
			// shown before, including the first pass in onCreate. A name of the car's own, from the
			// server or message 304, is kept.
			if(tbMyCar.getCar_name().isEmpty()||tbMyCar.getCar_name().equals(shown))
				tbMyCar.setCar_name(car_num);
		}else if(bid==R.id.id_vin_bar){
			// An empty or missing value shows the optional-field hint rather than a blank row.
			if(tbMyCar.getVin()==null||tbMyCar.getVin().isEmpty()){
				setTextByString(R.id. id_vin,"(选填)");
			}else{
				setTextByString(R.id. id_vin,tbMyCar.getVin());
			}
		}else if(bid==R.id.id_engine_number_bar){
			if(tbMyCar.getEngine_number()==null||tbMyCar.getEngine_number().isEmpty()){
				setTextByString(R.id. id_engine_number,"(选填)");
			}else{
				setTextByString(R.id. id_engine_number,tbMyCar.getEngine_number());
			}
	    }else if(bid==R.id.id_model_bar){
	    	// The row shows name entries 1 and 2 joined together, but when entry 0 is empty the
	    	// hint overwrites them.
	    	String bsmid[]=tbMyCar.getArrayBSMId();
		    String stBSM[]=tbCarBSM.getCarBSMName(bsmid);
		    setTextByString(R.id. id_model,stBSM[1]+stBSM[2]);
		    if(stBSM[0].isEmpty()){
		    	setTextByString(R.id. id_model,"(选填)");
		    }
		}
	   
	}
	
	@Override
	public void httpResponse(String result,int en){	
		// Cleared before parsing, so an error or an unparsable reply lets the user press Save
		// again.
		fSending=false;
		super.httpResponse(result, en);
		
		TBHttpResponse t=TBHttpResponse.parseHttpResponse(result);
		// Only code 1 counts as success; any other reply leaves the activity open with nothing
		// changed.
		if (t!=null && t.getCode()==1){
			switch(en){		
				case 18:
					// The new id comes from the data part when it parses. Otherwise codeInfo is
					// tried as an integer, and if that also fails the car id stays as it was.
					TBId tid=TBId.parseId(t.getData());
					if (tid!=null){
						tbMyCar.setCar_id(tid.getId());
					}else{
						try{
							int id=Integer.parseInt(t.getCodeInfo());
							tbMyCar.setCar_id(id);
						}catch (Exception e){
							
						}
					}
					//保存后返回
					Bundle b=TBMyCar.getData(tbMyCar);
					Intent retIntent=new Intent();
			  		retIntent.putExtra("DATA",b);
			  		// Result 0 with the saved car replaces the -1 set in onCreate, which is what a
			  		// caller sees when the user leaves without saving.
			  		setResult(0, retIntent);
	  		        finish();
					break;
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so destroying an older instance does
		// not detach a newer one.
		if(mainHandler==myHandler)
			mainHandler=null;
		super.onDestroy();
	}
	
	/**
	 * Copies the text now shown in the name, VIN and engine rows back into tbMyCar.
	 */
	private void setDataFromUI(){
		//从UI显示的值赋予内部变量
		TextView tv=(TextView) findViewById(R.id.id_car_name);
		tbMyCar.setCar_name(tv.getText().toString());
		tv=(TextView) findViewById(R.id.id_vin);
		tbMyCar.setVin(tv.getText().toString());
		tv=(TextView) findViewById(R.id.id_engine_number);
		tbMyCar.setEngine_number(tv.getText().toString());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.out("onActivityResult resultCode =",resultCode); 
		// Only positive result codes are processed, so -1 and 0 are both ignored here.
		if(resultCode>0)
		switch (requestCode) {
		case 200:
			// Both arrays are expected to hold at least three entries; only the ids are stored,
			// and the names are only logged.
			String[] bsmid = data.getStringArrayExtra("BSMID");
			String[] bsmname = data.getStringArrayExtra("BSMNAME");
			Debug.out("bsmid=",bsmid[0]+","+bsmid[1]+","+bsmid[2]);
			Debug.out("bsmname=",bsmname[0]+","+bsmname[1]+","+bsmname[2]);
			tbMyCar.setBSMId(bsmid);
			setUI(R.id.id_model_bar);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog,int dailogIndex,Bundle b) {
		Debug.out("dialog return ...........");
		switch (dailogIndex) {
		// Index 4 is the DIALOG_INDEX given to the plate dialog when it is opened.
		case 4:
			Debug.out("Constant.DIALOG_IDX_CARNUMBER here>");
			tbMyCar.setProvince_code(b.getString("PROVINCE_CODE"));
			tbMyCar.setCity_code(b.getString("CITY_CODE"));
			tbMyCar.setLicense_plate_number(b.getString("NUMBER_CODE"));
			// The full plate is cached through Setting before the row is redrawn.
			Setting.setPlateNumberCache(tbMyCar.getProvince_code()+tbMyCar.getCity_code()+tbMyCar.getLicense_plate_number());
			setUI(R.id.id_license_plate_number_bar);
			// A short number is kept and only warned about; Save rejects it again.
			if(tbMyCar.getLicense_plate_number().length()<5){
				showMessage(R.string.error_car_num2);
			}
			break;	
		}
	}
	
	//更新车辆信息显示的消息处理函数
	Handler myHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				// msg.obj must be a Bundle. Codes 304, 305 and 306 carry the name, VIN and engine
				// number under their own keys, and each redraws only its row.
				Bundle b=(Bundle)msg.obj;
				switch(msg.what){
				case 304:
					tbMyCar.setCar_name(b.getString("CAR_NAME"));
					setUI(R.id.id_car_name_bar);
					break;
				case 305:
					Debug.out("car vin message=", b.getString("CAR_VIN"));
					tbMyCar.setVin(b.getString("CAR_VIN"));
					setUI(R.id.id_vin_bar);
					break;
				case 306:
					tbMyCar.setEngine_number(b.getString("CAR_ENGINE_NUMBER"));
					setUI(R.id.id_engine_number_bar);
					break;
				}
			}
		};
		
		View.OnClickListener ItemClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each row opens its editor seeded with the current value from tbMyCar.
				int id=v.getId();
							
				switch(id){	
				case R.id.id_car_name_bar:	
					DialogFragment dialog= new EditCarNameDialog();
					Bundle d1=new Bundle();
					d1.putString("DATA",tbMyCar.getCar_name());
					dialog.setArguments(d1);
					dialog.show(getFragmentManager(), "car_name");
					break;
				case R.id.id_license_plate_number_bar:				
					DialogFragment dialog2= new EditCarNumberDialog();
					Bundle d2=new Bundle();
					d2.putString("PROVINCE_CODE",tbMyCar.getProvince_code());
					d2.putString("CITY_CODE",tbMyCar.getCity_code());
					d2.putString("NUMBER_CODE",tbMyCar.getLicense_plate_number());
					// Echoed back as dailogIndex so onDialogPositiveClick knows the plate dialog
					// answered.
					d2.putInt("DIALOG_INDEX",4);
					dialog2.setArguments(d2);
					dialog2.show(getFragmentManager(), "car_license_plate_number");
					break;
				case R.id.id_vin_bar:
					DialogFragment dialog3= new EditCarVinDialog();
					Bundle d3=new Bundle();
					d3.putString("DATA",tbMyCar.getVin());
					dialog3.setArguments(d3);
					dialog3.show(getFragmentManager(), "car_vin");
					break;
				case R.id.id_engine_number_bar:
					DialogFragment dialog4= new EditCarEngineNumberDialog();
					Bundle d4=new Bundle();
					d4.putString("DATA",tbMyCar.getEngine_number());
					dialog4.setArguments(d4);
					dialog4.show(getFragmentManager(), "car_engine_number");
					break;					
				case R.id.id_model_bar:
					Intent intent = new Intent();
					intent.setClass(myContext,ModelsActivity.class);
					intent.putExtra("TITLE",rc.getString(R.string.title_activity_models));
					String[] b=tbMyCar.getArrayBSMId();
					intent.putExtra("BSMID", b);
					// Request code 200 is what onActivityResult matches to read the chosen ids.
					startActivityForResult(intent,200);
					break;
				default:
					break;
				}
			}		
		};
}
