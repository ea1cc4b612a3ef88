/*
 * Lists the car series of one brand, fetched from the server, and passes the chosen series on to
 * the next selection screen. onCreate reads the brand and routing flags from the intent, binds the
 * views, builds the adapter over an empty list and starts the request. The response replaces
 * dataList and refreshes the adapter; a failure shows the no-data panel, whose refresh button
 * repeats the request. The activity also observes the shared Sessions object and closes itself
 * when the car selection action is sent, so later screens can close the whole flow.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.JYCarSeriseAdapter;
import com.bridevio.icar.entry.JYSeriseCarData;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * 选择车系页面
 */
public class JYCarSeriseActivity extends BaseActivity implements AdapterView.OnItemClickListener, Observer {

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_car_serise_select)
    TextView tvCarSeriseSelect;
    @InjectView(R.id.lv_content)
    ListView lvContent;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    private JYCarSeriseAdapter jyAdapter;
    private List<JYSeriseCarData.DataBean.Car> dataList = new ArrayList<>();
    private String brand_id;
    private String brand_name;
    private String from;
    private boolean needSaveEdit;
    private boolean needSetAsDefault;
    private boolean needGotoEditextCar;
    private boolean needGotoFileCar;
    private MyCar.Data.Entity cartData;
    private boolean needGotoMaintain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jycar_serise);
        // Injection must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before init, which writes into tvCarSeriseSelect and tvTitle.
        ButterKnife.inject(this);
        // Registered here and removed in onDestroy; without the removal the shared Sessions object
        // would keep a reference to a finished activity and keep notifying it.
        Sessions.getinstance().addObserver(this);
        // init must run before initData because getCarinfo reads brand_id, which init takes from
        // the intent extras.
        init();
        initData();
        initEvent();
    }

    private void initEvent() {
        lvContent.setOnItemClickListener(this);
    }

    private void initData() {

        jyAdapter = new JYCarSeriseAdapter();
        jyAdapter.setLayoutInflater(getLayoutInflater());
        // Starts with the empty dataList so the list view has an adapter before the response
        // arrives.
        jyAdapter.update(dataList);
        lvContent.setAdapter(jyAdapter);
        getCarinfo(brand_id);
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        brand_id = bundle.getString("brand_id");
        brand_name = bundle.getString("brand_name");
        from = bundle.getString("from");
        needSaveEdit = getIntent().getBooleanExtra("need_save", false);
        needSetAsDefault = getIntent().getBooleanExtra("need_set_default", false);
        needGotoEditextCar = getIntent().getBooleanExtra("need_goto_editext_car", false);
        needGotoFileCar = getIntent().getBooleanExtra("needGotoFileCar", false);
        needGotoMaintain = getIntent().getBooleanExtra("need_goto_maintain", false);
        cartData = (MyCar.Data.Entity) getIntent().getSerializableExtra("car_data");
        tvCarSeriseSelect.setText("已选择：" + brand_name);
        tvTitle.setText("选择车型");
    }

    private void getCarinfo(String brand_id) {
        showLoading();
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/JyCar/cars_line";
        mHashMap.put("brand_id", brand_id);

        // Both callbacks call hideLoading to balance the showLoading above. A successful parse
        // hides the no-data panel, which is how a refresh clears it after an earlier failure.
        HttpRequest.getInstance().request(url, "GET", mHashMap.entrySet(), this, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                hideLoading();
                L.v(values);

                try {
                    parseData(values);
                    visibilityNoDataPage(View.GONE);
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(JYCarSeriseActivity.this, "解析异常");
                    visibilityNoDataPage(View.VISIBLE);
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
                hideLoading();
                ToastUtil.showToast(JYCarSeriseActivity.this, "网络异常");
                visibilityNoDataPage(View.VISIBLE);
            }
        });
    }

    /**
     * Only View.VISIBLE shows the panel; any other value, GONE or INVISIBLE, takes the else branch
     * and hides it. The message is the same network text for every failure, including a parse
     * failure.
     */
    private void visibilityNoDataPage(int visibility) {
        if (visibility == View.VISIBLE) {
            rlNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("网络异常，请刷新重试");
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.GONE);
        }
    }

    /**
     * The whole list is replaced rather than appended to, so onItemClick indexes the same list the
     * adapter was last given. When errcode is non-zero the server message is shown and the
     * previous list stays. Nothing is thrown in that case, so the caller still hides the no-data
     * panel.
     */
    private void parseData(String json) throws JSONException {

        Gson gson = new Gson();
        JYSeriseCarData data = gson.fromJson(json, JYSeriseCarData.class);
        if (data.errcode == 0) {
            dataList = data.data.data;
            jyAdapter.update(dataList);
            jyAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(this, data.errmsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every flag and the car data from the intent are passed on unchanged, so the screens
        // after this one get the same routing options. Only line_id and line_name come from the
        // clicked row.
        Bundle bundle = new Bundle();
        bundle.putString("line_id", dataList.get(position).line_id);
        bundle.putString("line_name", dataList.get(position).line);
        bundle.putString("from", from);
        bundle.putBoolean("need_save", needSaveEdit);
        bundle.putBoolean("need_set_default", needSetAsDefault);
        bundle.putBoolean("need_goto_editext_car", needGotoEditextCar);
        bundle.putBoolean("needGotoFileCar", needGotoFileCar);
        bundle.putSerializable("need_goto_maintain", needGotoMaintain);
        bundle.putSerializable("car_data", cartData);
        gotoActivityWithData(this, SelectCarBranActivity.class, bundle, false);
    }

    @OnClick({R.id.btn_back, R.id.btn_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                getCarinfo(brand_id);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.SELECT_CAR_JY) {
            finish();
        }
    }
}
