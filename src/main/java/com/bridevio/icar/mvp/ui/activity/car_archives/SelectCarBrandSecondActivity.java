/*
 * Shows the car series of a brand chosen on the previous screen and forwards the user's pick to
 * SelectCarBrandThreeActivity. The brand model arrives as the "model" extra. Its name is shown as
 * the current selection, and its id is sent in the presenter's lineList request. lineListSuccess
 * flattens the grouped result into carList for the adapter, and a tap passes both the brand and
 * the tapped series on. The screen finishes when a "select_car_brand_three" broadcast arrives.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondModel;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondOutModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandSecondContact;
import com.bridevio.icar.mvp.presenter.presenter.SelectCarBrandSecondPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CarBrandSecondAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCarBrandSecondActivity extends BaseActivity<SelectCarBrandSecondContact.presenter> implements SelectCarBrandSecondContact.view {


    private TextView mTvCarBrandSecondSelectFirst;
    private RecyclerView mRvCarBrandSecond;
    /**
     * Brand chosen on the first screen, read from the intent in initView; loadData and the item
     * click both use it.
     */
    private CarBrandFirstModel mCarBrandFirstModel;
    private CarBrandSecondAdapter mCarBrandSecondAdapter;
    /**
     * Flat list of all series across the returned groups, rebuilt on each result.
     */
    private List<CarBrandSecondModel> carList = new ArrayList<>();

    /**
     * 静态启动本活动
     */
    public static void start(Context context, CarBrandFirstModel brandFirstModel) {
        // Launches only when FastClick.isFastClick() returns true; otherwise nothing happens.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SelectCarBrandSecondActivity.class);

            // The brand travels as a serializable extra under the "model" key, which initView
            // reads back with the same key.
            intent.putExtra("model", brandFirstModel);
            context.startActivity(intent);
        }
    }

    @Override
    public SelectCarBrandSecondContact.presenter initPresenter() {
        return new SelectCarBrandSecondPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "选择车系";
    }


    @Override
    protected void loadData() {
        // Uses the brand's id, so mCarBrandFirstModel must already be set from the intent.
        presenter.lineList(mCarBrandFirstModel.getId());

    }

    @Override
    protected void initView() {
        // Read before the label and list are set up, because the label needs the brand's name; a
        // missing extra would leave the field null.
        mCarBrandFirstModel = (CarBrandFirstModel) getIntent().getSerializableExtra("model");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvCarBrandSecondSelectFirst = (TextView) findViewById(R.id.tv_car_brand_second_select_first);
        mRvCarBrandSecond = (RecyclerView) findViewById(R.id.rv_car_brand_second);


        // The label shows the prefix text followed by the brand name.
        ViewSetTextUtils.setTextViewText(mTvCarBrandSecondSelectFirst, "已选择：", mCarBrandFirstModel.getName());
        setRecyclerView();
    }

    private void setRecyclerView() {
        mRvCarBrandSecond.setLayoutManager(new LinearLayoutManager(this));
        mCarBrandSecondAdapter = new CarBrandSecondAdapter();
        mRvCarBrandSecond.setAdapter(mCarBrandSecondAdapter);

        mCarBrandSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Passes both the brand and the tapped series, so the next screen receives the
                // full selection.
                SelectCarBrandThreeActivity.start(mContext, mCarBrandFirstModel, mCarBrandSecondAdapter.getItem(position));

            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_car_brand_second;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void lineListSuccess(List<CarBrandSecondOutModel> data) {
        // Cleared first so that a repeat result replaces the rows rather than appending to them.
        // Groups for which Arith.hasList fails are skipped; for example, groups of 4 and 0 lines
        // give 4 rows.
        carList.clear();
        if (Arith.hasList(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (Arith.hasList(data.get(i).getLine_list())) {
                    carList.addAll(data.get(i).getLine_list());
                }

            }
        }

        mCarBrandSecondAdapter.setNewData(carList);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Only this action finishes the screen; others are ignored.
                switch (action) {
                    case "select_car_brand_three":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_car_brand_three");
        return intentFilter;
    }
}
