/*
 * Bottom-sheet picker with three linked wheels for province, city and district, fed from the data
 * returned by MyApplication.getCity(). onCreate first finds the wheels and then fills them, so
 * initView must run before initData. Turning the province wheel resets and rebuilds the city and
 * district lists, and turning the city wheel resets and rebuilds the district list. The three
 * position fields shared by the listeners pick the entries sent to the callback on confirm.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ArrayWheelAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.ProvinceCityDistrict;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.view.spinnerwheel.AbstractWheel;
import com.bridevio.icar.view.spinnerwheel.OnWheelChangedListener;
import com.bridevio.icar.view.spinnerwheel.WheelVerticalView;

import java.util.ArrayList;

public class ProvinceCityDistrictDialog extends Dialog implements View.OnClickListener
{

	private WheelVerticalView mLvLeft;
	private WheelVerticalView mLvRight;
	private WheelVerticalView mLvMiddle;
	private Button mBtnCancle;
	private Button mBtnSure;
	private int mLeftPosition = 0;
	private int mMiddlePosition = 0;
	private int mRightPosition = 0;
	private ArrayList<String> mLeftArray;
	private ArrayList<String> mRightArray;
	private ArrayList<String> mMiddleArray;
	/**
	 * Receives the chosen names and an id on confirm. Without it, confirming only closes the
	 * dialog.
	 */
	private ProvinceCityDistrictPopWindow.DistinctCallBack mCallBack ;
	public ProvinceCityDistrictDialog(Context context)
	{
		super(context, R.style.DialogStyleBottom);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	}
	
	public ProvinceCityDistrictDialog(Context context , ProvinceCityDistrictPopWindow.DistinctCallBack callback)
	{
		this(context);
		mCallBack = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_province_city_district);
		initView();
		initData();
	}

	private void initView()
	{
		mLvLeft = (WheelVerticalView) findViewById(R.id.lv_left);
		mLvMiddle = (WheelVerticalView)findViewById(R.id.lv_middle);
		mLvRight = (WheelVerticalView) findViewById(R.id.lv_right);
		mBtnCancle = (Button) findViewById(R.id.btn_cancle);
		mBtnSure = (Button) findViewById(R.id.btn_sure);
		mBtnCancle.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mLvLeft.setVisibleItems(5);
		mLvRight.setVisibleItems(5);
		mLvMiddle.setVisibleItems(5);
	}

	/**
	 * Set once in initData and then read by both list builders and by onClick. Every position
	 * field indexes into it.
	 */
	ProvinceCityDistrict mProvinceCityDistrict;
	private void initData()
	{
		// The first province and its first city are read at once to fill the other wheels, so the
		// data must hold at least one province whose city list is not empty.
		mProvinceCityDistrict = MyApplication.getCity();
		ArrayList<ProvinceCityDistrict.Province> provinces = mProvinceCityDistrict.provinces;
		mLeftArray = new ArrayList<String>();
		for(int i = 0 ; i < provinces.size() ; i ++)
		{
			mLeftArray.add(mProvinceCityDistrict.provinces.get(i).name);
		}
		final ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(getContext(),mLeftArray);
		mLvLeft.setViewAdapter(adapter1);
		
		// The same list objects are kept for the dialog's life. The update methods clear and
		// refill them and then wrap them in a new adapter.
		if(mMiddleArray == null)
			mMiddleArray = new ArrayList<>();
		updateMiddleList(0);
		if(mRightArray == null)
			mRightArray = new ArrayList<String>();
		updateRightList(0,0);
		mLvLeft.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				// The new province index is stored before the other wheels are reset. If resetting
				// the city wheel fires its own listener, that listener already reads the new
				// province.
				mLeftPosition = newValue;
				adapter1.setmSelected(newValue);
				adapter1.notifyDataChangedEvent();
				// City and district both go back to 0 because the old indexes may not exist in the
				// new province. For example, city 5 would be out of range in a province with three
				// cities.
				mMiddlePosition = 0;
				mLvMiddle.setCurrentItem(0);
				
				updateMiddleList(mLeftPosition);
				
				mRightPosition = 0;
				mLvRight.setCurrentItem(0);
				updateRightList(mLeftPosition,mMiddlePosition);
			}
		});
		mLvMiddle.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) 
			{
				mMiddlePosition = newValue;
				// The adapter is fetched from the wheel rather than captured, because
				// updateMiddleList installs a new adapter on every province change.
				ArrayWheelAdapter adapter = (ArrayWheelAdapter) mLvMiddle.getViewAdapter();
				adapter.setmSelected(newValue);
				adapter.notifyDataChangedEvent();
				mRightPosition = 0;
				mLvRight.setCurrentItem(0);
				updateRightList(mLeftPosition,mMiddlePosition);
			}
		});
		mLvRight.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				mRightPosition = newValue;
				ArrayWheelAdapter adapter = (ArrayWheelAdapter) mLvRight.getViewAdapter();
				adapter.setmSelected(newValue);
				adapter.notifyDataChangedEvent();
			}
		});
	}
	
	/**
	 * Refills the district list for one province and city. A city whose district list is null
	 * leaves the wheel with an empty adapter.
	 */
	private void updateRightList(int provinceposition , int cityposition)
	{
		mRightArray.clear();
		ArrayList<ProvinceCityDistrict.Province.City.District> districts = mProvinceCityDistrict.provinces.get(provinceposition).cities.get(cityposition).districts;
		// some cities have no district list
		if(districts != null){
		for(int i = 0 ; i < districts.size() ; i ++)
		{
			mRightArray.add(districts.get(i).name);
		}
		}
		ArrayWheelAdapter adapter3 = new ArrayWheelAdapter(getContext(),mRightArray);
		// A fresh adapter is installed so the wheel picks up the refilled list and starts from its
		// first item.
		mLvRight.setViewAdapter(adapter3);
	}
	
	/**
	 * Refills the city list for one province and installs a new adapter. It does not touch the
	 * district wheel, so callers must rebuild that list afterwards.
	 */
	private void updateMiddleList(int provinceposition)
	{
		mMiddleArray.clear();
		ArrayList<ProvinceCityDistrict.Province.City> cities = mProvinceCityDistrict.provinces.get(provinceposition).cities;
		for(int i = 0 ; i < cities.size() ; i ++)
		{
			mMiddleArray.add(cities.get(i).name);
		}
		ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(getContext(),mMiddleArray);
		mLvMiddle.setViewAdapter(adapter2);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_sure:
			dismiss();
			if(mCallBack != null)
			{
				ProvinceCityDistrict.Province province = mProvinceCityDistrict.provinces.get(mLeftPosition);
				ProvinceCityDistrict.Province.City city = province.cities.get(mMiddlePosition);
				// A city with no districts reports an empty district name and its own id. For
				// example, a city with a null list gives province, city, "" and city.id.
				if(city.districts != null && city.districts.size()>0){
					ProvinceCityDistrict.Province.City.District district = city.districts.get(mRightPosition);
					mCallBack.selectDistinct(province.name, city.name, district.name, district.id);
				}
				else
				{
					mCallBack.selectDistinct(province.name, city.name,"", city.id);
				}
				
			}
			break;
		case R.id.btn_cancle:
			dismiss();
			break;
		default:
			break;
		}

	}
}
