/*
 * Searches cities by keyword and returns the picked one. On open it loads stored search keywords
 * from the database and shows that panel only when there are some. A search can start from the
 * keyboard's search action or Enter, from the right-hand button, or by tapping a stored keyword.
 * It checks the keyword, hides the other panels, shows loading in tipsLayout, saves the keyword
 * and runs SearchCityListTask. onSuccess fills the result list or shows a no-result tip, and
 * tapping a result returns it under "city" with result code 12345.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ResultListAdapter;
import com.bridevio.icar.adapter.SearchHistoryAdapter;
import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.httprequest.SearchCityListTask;
import com.bridevio.icar.util.DBUtil;
import com.bridevio.icar.util.DatabaseHelper;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.TipsLayout;

import java.util.ArrayList;

/**
 * 搜索城市页面
 */
public class CitySearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.onSearchDeleteListener,AdapterView.OnItemClickListener,SearchCityListTask.DbListener{

    private Button btn_back;
    private TextView tv_right;
    private EditText et_search;

    /** 搜索历史父布局 **/
    private ViewGroup vg_search_history;
    private TextView tv_history_clear;

    /** 搜索历史列表 **/
    private ListView lv_history;

    /** 搜索结果列表 **/
    private ListView lv_search;

    /**
     * Shows the loading state (1) during a search and the empty state (5) when nothing is found,
     * in place of the result list.
     */
    private TipsLayout tipsLayout;

    /**
     * Only created when history exists at start; onKeyDelete and onKeySelected are reached through
     * it.
     */
    private SearchHistoryAdapter mHistoryAdapter;

    private ResultListAdapter mResultListAdapter;
    
    private ArrayList<String> mListHistory;

    /**
     * The same list object is given to mResultListAdapter and is refilled in place, so
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<CityClassData> mListResult = new ArrayList<CityClassData>();

    private DatabaseHelper mHelper;

    private SearchCityListTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        initUI();
        initData();
    }

    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_right = (TextView) findViewById(R.id.tv_right);
        et_search = (EditText) findViewById(R.id.et_search);

        lv_history = (ListView) findViewById(R.id.lv_history);
        lv_search = (ListView) findViewById(R.id.lv_search);

        vg_search_history = (ViewGroup) findViewById(R.id.vg_search_history);
        tv_history_clear = (TextView) findViewById(R.id.tv_history_clear);
        tipsLayout = (TipsLayout) findViewById(R.id.tipsLayout);

        tv_history_clear.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    private void initData() {
        mHelper = new DatabaseHelper(this);
        // May be null or empty, both of which hide the history panel below.
        mListHistory = DBUtil.getCitySearchHistory(mHelper);

        if(mListHistory != null && mListHistory.size() > 0) {
            mHistoryAdapter = new SearchHistoryAdapter(CitySearchActivity.this, mListHistory, CitySearchActivity.this);
            lv_history.setAdapter(mHistoryAdapter);
            vg_search_history.setVisibility(View.VISIBLE);
        } else {
            vg_search_history.setVisibility(View.GONE);
        }

        mResultListAdapter = new ResultListAdapter(this, mListResult);
        lv_search.setAdapter(mResultListAdapter);
        lv_search.setOnItemClickListener(this);


        //设置输入框里面添加点击完成后的处理
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CharSequence keyword=v.getText();
                    //收起键盘并搜索
                    search(keyword);
                }
                // Returning false leaves the key event to the default handling after the search
                // starts.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
            	// The button searches with whatever is in the box at the moment.
            	search(et_search.getText().toString());
                break;
            case R.id.tv_history_clear:
                // Clears the stored keywords and hides the panel.
                DBUtil.clearCitySearchHistory(mHelper);
                vg_search_history.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void search(CharSequence keyword){
        // A null or empty keyword only shows a toast; nothing is hidden, saved or searched.
        if(TextUtils.isEmpty(keyword) || "".equals(keyword.toString())){
            ToastUtil.showToast("请输入关键字搜索");
            return;
        }
        // Both panels are hidden before the loading state shows, so only tipsLayout is visible
        // while the task runs.
        hideSoftKeyboard();
        vg_search_history.setVisibility(View.GONE);
        lv_search.setVisibility(View.GONE);
        // 显示加载状态
        tipsLayout.show(1);
        // The keyword is saved before the search runs, so it is kept even when no city matches.
        DBUtil.InsertCitySearch(mHelper, keyword.toString());

    	// A new task is made for each search; results arrive in onSuccess through the DbListener.
    	mTask = new SearchCityListTask(CitySearchActivity.this);
        mTask.execute(keyword.toString());
        mTask.setListener(this);

    }

    @Override
    public void onKeyDelete(int position) {
        // The database row and the in-memory entry are removed by the same position, then the list
        // is redrawn.
        DBUtil.deleteCitySearch(mHelper, mListHistory.get(position));
        mListHistory.remove(position);
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKeySelected(int position) {
    	// Puts the chosen keyword into the box so the box matches the search being run.
    	et_search.setText(mListHistory.get(position));
        //利用当前关键词搜索
    	search(mListHistory.get(position));
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the activity is destroyed.
        hideSoftKeyboard();
        super.onDestroy();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The chosen CityClassData goes under "city" with result 12345, the pair
		// CityChooseActivity checks before reading it.
		intent.putExtra("city", mListResult.get(position));
		setResult(12345, intent);
		finish();
	}

	@Override
	public void onSuccess(ArrayList<CityClassData> result) {
		// Old results are cleared first so a new search never mixes with the previous one.
		mListResult.clear();
    	if(result.size() > 0){
    		mListResult.addAll(result);
    		mResultListAdapter.notifyDataSetChanged();
    		lv_search.setVisibility(View.VISIBLE);
    		
    		tipsLayout.hide();
    	}else{
    		// 显示无数据状态
    		tipsLayout.show(5, "抱歉,暂时没有找到相关城市");
    		lv_search.setVisibility(View.GONE);
    	}
    	// The history panel stays hidden after any result, found or not.
    	vg_search_history.setVisibility(View.GONE);
	}

	@Override
	public void onFail() {
		
	}
}
