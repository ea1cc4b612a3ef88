/*
 * Loads the service category tree once from the category index endpoint and shows it in a list.
 * The response's nested "data" payload is turned into CategoryData objects by Gson with a custom
 * deserializer, and the adapter is built only after that succeeds. The adapter reports clicks back
 * through onClickCategory: a type 0 click opens the second-level service list for that child
 * category, and any other type expands the group.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.CategoryListAdapter;
import com.bridevio.icar.entry.CategoryData;
import com.bridevio.icar.entry.CategoryDataDeserializer;
import com.bridevio.icar.entry.ChildCategoryData;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.util.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener,CategoryListAdapter.OnCategoryClickListener {
	private TextView tv_title;
	private Button btn_back;

	private ListView lv_list;
	private CategoryListAdapter mAdapter;
	/**
	 * Stays null until a successful response, and mAdapter is created at the same time.
	 * onClickCategory relies on both, which holds because clicks can only come from an adapter
	 * that exists.
	 */
	private ArrayList<CategoryData> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categorylist);
		initViews();
		// Runs after initViews because the success callback attaches the adapter to lv_list.
		intdata();
	}

	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back.setOnClickListener(this);
		tv_title.setText("分类");
		lv_list = (ListView) findViewById(R.id.lv_list);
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

	// 分类
	private void intdata() {
		// The loading indicator is hidden on failure and at the start of the success path, so a
		// parse error cannot leave it showing.
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// The request sends no parameters.
		HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/cate/index/",
				mHashMap, new HttpBase.OnResult() {
				@Override
				public void onSuccess(Object o) {
					try {
						hideLoading();
						JSONObject mJsonObject = new JSONObject((String) o);
						// The deserializer is registered for CategoryData, so it builds each
						// element of the list.
						Gson gson = new GsonBuilder().registerTypeAdapter(CategoryData.class, new CategoryDataDeserializer()).create();
						Type type = new TypeToken<ArrayList<CategoryData>>() {}.getType();
						// The category array is nested two levels deep: the "data" string inside
						// the response's "data" object.
						list = gson.fromJson(mJsonObject.getJSONObject("data").getString("data"), type);
						mAdapter = new CategoryListAdapter(CategoryListActivity.this, list);
						mAdapter.setListener(CategoryListActivity.this);
						lv_list.setAdapter(mAdapter);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String rs) {
					hideLoading();
				}
		});

	}

	@Override
	public void onClickCategory(int groupPosition, int childPosition, int type) {
		// Type 0 means a child row was clicked: the child's id and name go to
		// ServiceSecondListActivity as a SvcCate under "DATA", with "REQ" set to 1.
		if(type==0){
			CategoryData data = (CategoryData) mAdapter.getItem(groupPosition);
			ChildCategoryData child = data.children.get(childPosition);
			SvcCate cate = new SvcCate(child.cate_id, child.cate_name);
			Bundle bun = new Bundle();
			bun.putSerializable("DATA", cate);
			bun.putInt("REQ", 1);
			gotoActivityWithData(this, ServiceSecondListActivity.class, bun, false);
		}else{
			// Any other type marks the group as expanded and redraws the list; nothing here ever
			// collapses it again.
			list.get(groupPosition).isExpand = true;
			mAdapter.notifyDataSetChanged();
		}
	}
}
