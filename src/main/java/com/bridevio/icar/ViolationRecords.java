/*
 * Collects a car's plate, VIN and engine number, checks them against the length rules of the city
 * the plate maps to, and queries violation records over HTTP. onCreate restores the plate from a
 * cached string and loads a province and city table from an asset. The plate dialog's result picks
 * the matching city, which sets the required lengths and which fields show. The confirm click
 * validates the input, builds a braced car_info string, signs it with MD5 and starts request 35.
 * httpResponse parses the reply and, on status 2001, opens ViolationRecordsList with the raw
 * response.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ViolationRecords extends BaseActivity {
	
	/**
	 * Both constants go into the signature; APP_ID is also sent as the app_id parameter, while
	 * APP_KEY is never sent.
	 */
	private static final String APP_ID="YOUR_APP_ID";
	private static final String APP_KEY="YOUR_APP_KEY";
	
	private Context myContext=this;
	private Resources rc;
	private String [] aryCarNumType;
	private TBViolationRecords tbViolationRecords;
	/**
	 * Each field gets tag index+100 in onCreate, so the plate-type field is 100 and the plate
	 * field is 101, matching the cases in BarClickListener and setUI.
	 */
	private int [] rid={R.id.id_car_numtype,R.id.id_license_plate_number,};
	/**
	 * The plate is kept as three parts: the first character, the second character and the rest.
	 * makePlateNumber joins them back.
	 */
	private String province_code="";
	private String city_code="";
	private String number_code="";
	/**
	 * Index into aryCarNumType for the chosen plate type; it stays 0 unless onActivityResult
	 * changes it.
	 */
	private int carNumTypeNo=0;
	private ArrayList <TBCarProvince> carCityList;
	/**
	 * Null until onDialogPositiveClick finds a city for the plate; the confirm click refuses to
	 * send while it is null.
	 */
	private TBCarCity tbCarCity;
	/**
	 * Required lengths for the VIN (sent as classno) and engine fields. A positive value demands
	 * exactly that many characters, -1 demands any non-empty value, and 0 hides the field and
	 * sends it empty. These defaults hold only until a city is chosen.
	 */
	private int vin_request_length=6;
	private int engine_request_length=4;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation_records);
		
		rc=getResources();
		
		setWinHeader(500);
				
		// Splits the cached plate, e.g. "ABC123" gives province "A", city "B", number "C123". A
		// null cache, or one shorter than two characters, throws and resets all three parts to
		// empty, which later blocks the confirm click.
		try{
			   province_code=Setting.PlateNumberCache.substring(0,1);
			   city_code=Setting.PlateNumberCache.substring(1,2);
			   number_code=Setting.PlateNumberCache.substring(2);	   
		}catch(Exception err){
			  province_code="";
			  city_code="";
			  number_code="";
		}
		aryCarNumType=rc.getStringArray(R.array.aryCarNumType);	
		
		// setUI runs for each tag so both fields show their starting text, which needs
		// aryCarNumType loaded first.
		for(int i=0;i<rid.length;i++){		
			   EditText editText=(EditText)findViewById(rid[i]);
			   editText.setTag(i+100);
			   editText.setOnClickListener(BarClickListener);	
			   setUI(i+100);
		}
		////////////////////  确定 按钮 /////////////////////////
		Button button=(Button)findViewById(R.id.id_confirm);
		button.setTag(1000);
		button.setOnClickListener(BarClickListener);
				
		String str=DataProvider.readAssetsFile(rc, "car_city.json");
		carCityList=TBCarProvince.parseCarProvinceList(str);	
		
	}

	View.OnClickListener BarClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			String car_info;
			String reqTime;
			String md5Sign;
			// A click on the plate-type field (tag 100) matches no case and does nothing.
			int view_id=(Integer)v.getTag();
				  switch (view_id) {
		            		////////////////// 机动车号牌  ///////////////
		            	case 101:
		            		// Passes in the current plate parts with index 4, which
		            		// onDialogPositiveClick switches on to read the edited parts back.
		            		DialogFragment dialog = new EditCarNumberDialog();
		            		Bundle bundle=new Bundle();
		            		bundle.putString("PROVINCE_CODE", province_code);
		            		bundle.putString("CITY_CODE", city_code);
		            		bundle.putString("NUMBER_CODE",number_code);
		            		bundle.putInt("DIALOG_INDEX", 4);		            		
		            		dialog.setArguments(bundle);
		            		dialog.show(getFragmentManager(), "car_license_plate_number");		            		
					   		break;
					   		/////////////// 确定 //////////////////
					   case 1000:
						   String engineno="";
						   // chassis_number holds the engine field and vin_number the VIN field;
						   // engineno stays empty and is sent as registno.
						   EditText et=(EditText)findViewById(R.id.id_engine_number);			   
						   String chassis_number=et.getText().toString();
						   et=(EditText)findViewById(R.id.id_vin);			   
						   String vin_number=et.getText().toString();
						   if((tbCarCity==null)||province_code.isEmpty()||city_code.isEmpty()||number_code.isEmpty()){
							   showMessage(rc.getString(R.string.data_unavailable));
							   break;
						   }
						   // Example with length 6: a 5-character VIN fails. With -1 only an empty
						   // VIN fails; with 0 any text passes and is then cleared below.
						   if(((vin_request_length==-1)&&vin_number.isEmpty())||((vin_request_length>0)&&(vin_request_length!=vin_number.length()))){
							   showMessage(rc.getString(R.string.data_unavailable));
							   break;
						   }
						   if(((engine_request_length==-1)&&chassis_number.isEmpty())||((engine_request_length>0)&&(engine_request_length!=chassis_number.length()))){
							   showMessage(rc.getString(R.string.data_unavailable));
							   break;
						   }
						   if(vin_request_length==0){
							   vin_number="";
						   }
						   if(engine_request_length==0){
							   chassis_number="";
						   }						   
						   String city_id=String.valueOf(tbCarCity.getCity_id());
						   String hphm=makePlateNumber();
						   String car_type=getCarNumType();
						   // The plate goes to Setting.setPlateNumberCache before the request is
						   // sent, so this happens even if the request fails.
						   Setting.setPlateNumberCache(hphm);
						   
							// Builds a value such as
							// {hphm=ABC123&classno=...&engineno=...&registno=&city_id=10&car_type=02}.
							// The braces belong to the value, which is sent as the single car_info
							// parameter.
							StringBuffer urlBuffer=new StringBuffer();
							urlBuffer.append("{hphm="+hphm);
							urlBuffer.append("&classno="+vin_number);
							urlBuffer.append("&engineno="+chassis_number);
							urlBuffer.append("&registno="+engineno);
							urlBuffer.append("&city_id="+city_id);
							urlBuffer.append("&car_type="+car_type+"}");
							car_info=urlBuffer.toString();
							  Debug.out("car_info::::", car_info);
							// One millisecond timestamp feeds both the signature and the timestamp
							// parameter, so both must use this value.
							reqTime=String.valueOf(System.currentTimeMillis());
							urlBuffer.setLength(0);
							// Signature input is APP_ID, car_info, timestamp and APP_KEY joined
							// with no separators, in this order.
							urlBuffer.append(APP_ID);
							urlBuffer.append(car_info);
							urlBuffer.append(reqTime);
							urlBuffer.append(APP_KEY);
							md5Sign=md5(urlBuffer.toString());   
							  Debug.out("md5 sign::::", md5Sign);
							  Debug.out("timestamp::::", reqTime);
							  Debug.out("appId::::", APP_ID);
					
									try{	
										// 35 is passed both here and to Constant.getURL, and
										// httpResponse handles the reply under retIndex 35.
										HttpClientTask petTask=new HttpClientTask(35);;
										petTask.setIsPost(false);
										petTask.execute(new BasicNameValuePair("URL",Constant.getURL(35,myContext)),
												new BasicNameValuePair("car_info", car_info),
												new BasicNameValuePair("sign", md5Sign),
												new BasicNameValuePair("timestamp", reqTime),
												new BasicNameValuePair("app_id", APP_ID)); 
	                                }
									catch(Exception err) {
										  Debug.out(" get Error:",Constant.getURL(35, myContext));
										err.printStackTrace();
									};   	
						   
						   break;						   
				  }
		}
	};
	
	 @Override
	    public void onDialogPositiveClick(DialogFragment dialog,int d_index,Bundle bundle) {
	    	Debug.out("dialog return ...........");
	    switch(d_index){
		   case 4:	 		 
			    Debug.out("Constant.DIALOG_IDX_CARNUMBER here>>>");
	    		// The plate field is refreshed before the city lookup, so an unmatched plate is
	    		// still shown while tbCarCity becomes null and sending stays blocked.
	    		province_code=bundle.getString("PROVINCE_CODE");
	    		city_code=bundle.getString("CITY_CODE");
	    		number_code=bundle.getString("NUMBER_CODE");	    		
	    		setUI(101);
	    		
	    		tbCarCity=TBCarProvince.getTBCarCityByCarHead(carCityList, province_code, city_code);
	    		if(tbCarCity==null){
	    			showMessage(rc.getString(R.string.error_car_num));
	    			break;
	    		}
	    		
	    		// The city's rules replace the defaults and drive the visibility and hints below:
	    		// 0 hides a field, any other value shows it.
	    		vin_request_length=tbCarCity.getClassno();
	    		engine_request_length=tbCarCity.getEngineno();

				   
				   FrameLayout flayout=(FrameLayout)findViewById(R.id.id_vin_bar);
				   if(vin_request_length==0){
					   flayout.setVisibility(View.GONE);
				   }else{
					   flayout.setVisibility(View.VISIBLE);
				   }
				   
				   flayout=(FrameLayout)findViewById(R.id.id_engine_number_bar);
				   if(engine_request_length==0){
					   flayout.setVisibility(View.GONE);
				   }else{
					   flayout.setVisibility(View.VISIBLE);
				   }
				   
				   EditText editText;
				   editText=(EditText)findViewById(R.id.id_engine_number);
				   // A -1 rule gets a fixed hint; any other rule gets a hint built around the
				   // required length.
				   if(engine_request_length==-1){
					   editText.setHint("全部");
				   }else{
					   editText.setHint("后"+String.valueOf(engine_request_length)+"位");
				   }
				   
				   editText=(EditText)findViewById(R.id.id_vin);
				   if(vin_request_length==-1){
					   editText.setHint("全部");   
				   }else{
					   editText.setHint("后"+String.valueOf(vin_request_length)+"位");
				   }
				   
				   
	    		
	    		break;
	      }
	    }
	 
		@Override
		public void httpResponse(String response, int retIndex) {		
			if(response==null){
				Debug.out(">>>> null");
				showNetworkError(rc.getString(R.string.network_error));
			}else{
					Debug.out(">>> httpResponse().....");
					Debug.out(response);

					int status;
					switch(retIndex){
					     case 35:
					 		// A reply that fails to parse counts as a network error. A parsed
					 		// status other than 2001 shows the text getStatusInfo returns for it.
					 		tbViolationRecords=TBViolationRecords.parseViolationRecords(response);
					 		if(tbViolationRecords==null){
					 				showNetworkError(rc.getString(R.string.network_error));
					 			break;
					 		}
					 		
					 		status=tbViolationRecords.getStatus();
					 		if(status!=2001){
						 		showMessage(TBViolationRecords.getStatusInfo(myContext, tbViolationRecords.getStatus()));
					 			break;		
					 		}
					 		Intent intent=new Intent();
							intent.setClass(myContext, ViolationRecordsList.class);
							// The raw response, not the parsed object, is passed on;
							// ViolationRecordsList parses it again.
							intent.putExtra("RESPONSE", response);
							intent.putExtra("CARINFO", makePlateNumber());
							intent.putExtra("STATUS", tbViolationRecords.getStatus());
							startActivity(intent);
					 		break;
					}
			}
		}
		
		/**
		 * Tag 100 shows the text after the first ']' of the chosen entry, e.g. "[02]Small car"
		 * shows "Small car". Tag 101 shows the joined plate.
		 */
		private void setUI(int id){
			switch(id){
			case 100:
				setTextByString(R.id.id_car_numtype,aryCarNumType[carNumTypeNo].split("]")[1]);            		
  	            break;
  	            ////////////////// 机动车号牌  ///////////////
			case 101:
				setTextByString(R.id.id_license_plate_number,makePlateNumber());
        		break;
			}
		}
		private String makePlateNumber(){
			return new StringBuilder(String.valueOf(province_code)).append(city_code).append(number_code).toString();
		}
		@Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
			Debug.out("resultCode="+Integer.toString(resultCode));
			// Only results other than RESULT_OK reach the switch, where resultCode itself becomes
			// the type index.
			if(resultCode==RESULT_OK)		return;
			
	   	     switch(requestCode){      
	                case 100:
	                	carNumTypeNo=resultCode;
	                	setTextByString(R.id.id_car_numtype, aryCarNumType[carNumTypeNo]);
	                	break;
	             }
	    }	 
		
		/**
		 * Takes the text between the first '[' and the next ']', e.g. "[02]Small car" gives "02",
		 * which is sent as car_type. An entry with no '[' throws ArrayIndexOutOfBoundsException.
		 */
		private String getCarNumType(){
			return aryCarNumType[carNumTypeNo].split("\\[")[1].split("\\]")[0];
		}
    	/**
    	 * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. Any exception is printed
    	 * and null is returned.
    	 */
    	private static String md5(String s) {
    		String str=null;
    		try {

    	            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
    	            digest.update(s.getBytes("UTF-8"));
    	            byte messageDigest[] = digest.digest();

    	            str=byteArrayToHex(messageDigest);

    	        } catch (Exception e) {
    	            e.printStackTrace();
    	        }  
    	     return str;
    	  }
    	 
    	  private static String byteArrayToHex(byte[] a) {
    	      StringBuilder sb = new StringBuilder();
    	      // Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff"; %02x pads
    	      // small values, so 10 becomes "0a".
    	      for(byte b: a)
    	         sb.append(String.format("%02x", b&0xff) );
    	      return sb.toString();
    	  }
}
