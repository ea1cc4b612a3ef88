/*
 * Shows a two-pane vehicle picker and sends the full chain of choices back through a local
 * broadcast. The first and second level models come in as intent extras. The second model's line
 * id is used to load a list of CarBrandThreeModel groups. The left pane lists those groups, and
 * the right pane lists the items of the selected group. The shared fields leftList, rightList and
 * leftPosition connect the left tap, the right tap and the data callback. initView must run before
 * loadData, because loadData reads the second model that initView pulls from the intent.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeRightModel;
import com.bridevio.icar.mvp.presenter.contact.SelectCarBrandThreeContact;
import com.bridevio.icar.mvp.presenter.presenter.SelectCarBrandThreePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CarBrandThreeLeftAdapter;
import com.bridevio.icar.mvp.ui.adapter.CarBrandThreeRightAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 选择车型
 */

public class SelectCarBrandThreeActivity extends BaseActivity<SelectCarBrandThreeContact.presenter> implements SelectCarBrandThreeContact.view {

    /**
     * Launches only when FastClick.isFastClick() returns true. Both models go out under
     * "first_model" and "model", the keys initView reads back with getSerializableExtra.
     */
    public static void start(Context context,CarBrandFirstModel first_modelm, CarBrandSecondModel model) {
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, SelectCarBrandThreeActivity.class);
            starter.putExtra("first_model",first_modelm);
            starter.putExtra("model",model);
            context.startActivity(starter);
        }
    }
    private TextView mTvCarBrandThreeSelectSecond;
    private RecyclerView mRvCarBrandThreeLeft;
    private RecyclerView mRvCarBrandThreeRight;
    /**
     * Index of the selected left group, read by the right-item click to pick "left_model". It
     * starts at 0 to match the first group that getCarVehicleSuccess preselects, and only a left
     * tap changes it.
     */
    private  int leftPosition=0;
   private TextView mTvCarBrandThree;
    private CarBrandSecondModel mCarBrandSecondModel;
    private CarBrandFirstModel mCarBrandFirstModel;
    private CarBrandThreeLeftAdapter mCarBrandThreeLeftAdapter;
    private CarBrandThreeRightAdapter mCarBrandThreeRightAdapter;
    /**
     * Both lists are replaced wholesale by getCarVehicleSuccess and by a left tap. rightList is
     * the selected group's own item list, so setSelect on it flags those model objects directly.
     */
    private List<CarBrandThreeModel> leftList =new ArrayList();
    private List<CarBrandThreeRightModel> rightList =new ArrayList();

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the login screen when the presenter reports the user is not logged in; this screen
     * stays open underneath.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Takes the presenter's list as leftList without copying it, then preselects group 0 and its
     * first item. Example: three groups whose first has two items gives a left pane of three with
     * row 0 selected and a right pane of two with row 0 selected. With an empty result, rightList
     * keeps its previous contents.
     */
    @Override
    public void getCarVehicleSuccess(List<CarBrandThreeModel> data) {
        leftList=data;
        if(Arith.hasList(leftList)){
            leftList.get(0).setSelect(true);
           List<CarBrandThreeRightModel> mlist= leftList.get(0).getList();
           rightList=mlist;
           if(Arith.hasList(mlist)){
               mlist.get(0).setSelect(true);
           }
        }
        // Both adapters are refreshed so each pane redraws its selection flags.
        mCarBrandThreeLeftAdapter.setNewData(leftList);
        mCarBrandThreeRightAdapter.setNewData(rightList);
    }

    @Override
    public SelectCarBrandThreeContact.presenter initPresenter() {
        return new SelectCarBrandThreePresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_car_brand_three;
    }

    @Override
    protected String getTitleText() {
        return "选择车型";
    }

    @Override
    protected void loadData() {
        // Requests groups by the line id of the second level model, which must already be set by
        // initView or this call fails on null.
        presenter.getCarVehicle(mCarBrandSecondModel.getLine_id());
    }

    @Override
    protected void initView() {
        // Keys must match those written in start(); the casts assume both extras are present and
        // of these types.
        mCarBrandSecondModel = (CarBrandSecondModel) getIntent().getSerializableExtra("model");
        mCarBrandFirstModel = (CarBrandFirstModel) getIntent().getSerializableExtra("first_model");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvCarBrandThreeSelectSecond = (TextView) findViewById(R.id.tv_car_brand_three_select_second);
        mRvCarBrandThreeLeft = (RecyclerView) findViewById(R.id.rv_car_brand_three_left);
        mRvCarBrandThreeRight = (RecyclerView) findViewById(R.id.rv_car_brand_three_right);
        mTvCarBrandThree = (TextView) findViewById(R.id.tv_car_brand_three);
        // Shows the label "已选车型：" followed by the chosen line name from the second level model.
        ViewSetTextUtils.setTextViewText(mTvCarBrandThreeSelectSecond,"已选车型：",mCarBrandSecondModel.getLine());
        setRecyclerView();
    }

    /**
     * Builds the right list first and then the left; both click listeners read the activity fields
     * at tap time, not at setup time.
     */
    private void setRecyclerView() {
        mRvCarBrandThreeRight.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCarBrandThreeRight.setLayoutManager(new LinearLayoutManager(this));
        mCarBrandThreeRightAdapter =new CarBrandThreeRightAdapter();
        mRvCarBrandThreeRight.setAdapter(mCarBrandThreeRightAdapter);
        mCarBrandThreeRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A right tap broadcasts all four levels under the action "select_car_brand_three"
                // through LocalBroadcastManager. A receiver must register locally for that action
                // to see it.
                Intent intent =new Intent("select_car_brand_three");
                intent.putExtra("first_model",mCarBrandFirstModel);
                intent.putExtra("second_model",mCarBrandSecondModel);
                // Guards the index. If leftPosition falls outside leftList, for example 0 with an
                // empty list, an empty CarBrandThreeModel is sent instead.
                intent.putExtra("left_model",leftPosition>=0&&leftPosition<leftList.size()?leftList.get(leftPosition):new CarBrandThreeModel());
                // The cast picks the Serializable overload of putExtra for the adapter's item.
                intent.putExtra("model",(Serializable) mCarBrandThreeRightAdapter.getItem(position));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                // Closes right after sending, so the caller gets the selection through the
                // broadcast rather than a result.
                finish();
            }
        });
        mRvCarBrandThreeLeft.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCarBrandThreeLeft.setLayoutManager(new LinearLayoutManager(this));
        mCarBrandThreeLeftAdapter =new CarBrandThreeLeftAdapter();
        mRvCarBrandThreeLeft.setAdapter(mCarBrandThreeLeftAdapter);
        mCarBrandThreeLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped index and makes it the only selected group. Tapping row 2 of
                // 4 leaves the flags false, false, true, false.
                leftPosition = position;
                for (int i = 0; i < leftList.size(); i++) {
                    if (i == position) {
                        leftList.get(i).setSelect(true);
                    } else {
                        leftList.get(i).setSelect(false);
                    }
                }
                mCarBrandThreeLeftAdapter.setNewData(leftList);
               // The right pane switches to the tapped group's items, and that group's first item
               // is flagged selected again.
               rightList =mCarBrandThreeLeftAdapter.getItem(position).getList();
               if(Arith.hasList(rightList)){
                   rightList.get(0).setSelect(true);
               }
                mCarBrandThreeRightAdapter.setNewData(rightList);
            }
        });
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
