/*
 * Lets the user pick a car model within a chosen line. It posts the line id to the get_car
 * endpoint, turns the returned map into a left list of keys and, per key, a right list of model
 * cells, and opens the first key automatically. Tapping a model reports it to Sessions; when
 * saving is requested, it then posts the car to the add or edit endpoint, may set it as the
 * default and may open the edit screen. Intent extras read in init choose each of these branches.
 * A no-data page with a refresh button covers request and parse failures.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.CarBrandAdapterNew;
import com.bridevio.icar.entry.JYCarData;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.OneText;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarBranActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_select_bran)
    TextView tvSelectBran;
    @InjectView(R.id.lv_left)
    ListView lvLeft;
    @InjectView(R.id.lv_right)
    ListView lvRight;

    private CarBrandAdapterNew leftAdapter;
    private CarBrandAdapterNew rightAdapter;

    /**
     * Backing lists for the two adapters: leftCells holds one entry per key of the response map,
     * and rightCells holds the labels of the models under the selected key.
     */
    List<OneText> leftCells = new ArrayList<>();
    List<OneText> rightCells = new ArrayList<>();

    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Lets the first, programmatic click on position 0 through even if the adapter already reports
     * it as selected. After that, tapping the key that is already selected again is ignored.
     */
    private boolean isFistCome = true;
    private String line_id;
    private JYCarData jyCarData;
    private String line_name;
    /**
     * Flags read from the intent extras, each false by default. Each one turns on a step after a
     * model is picked: saving, setting the default, opening the edit screen, or closing the car
     * screen.
     */
    private boolean needSaveEdit;
    private boolean needSetAsDefault;
    private boolean needGotoEditextCar;
    private boolean needGotoFileCar;
    /**
     * Model lists in the same order as leftCells, so index i of both refers to the same key. It is
     * filled only in parseData.
     */
    private List<List<JYCarData.Cell>> allRightCell = new ArrayList<>();
    /**
     * Car being added or edited, passed in as a serializable extra. saveCart and the later
     * callbacks dereference it, so it must be present whenever NEED_SAVE is set.
     */
    private MyCar.Data.Entity carData;
    public static final String NEED_SAVE = "need_save";
    public static final String NEED_SET_DEFAULT = "need_set_default";
    public static final String CAR_DATA = "car_data";
    public static final String NEED_GOTO_EDITEXT_CAR = "need_goto_editext_car";
    public static final String NEED_GOTO_FILECAR = "needGotoFileCar";
    public static final String NEED_GOTO_MAINTAIN = "need_goto_maintain";
    private String from;

    /**
     * Models of the currently selected key. changeRightList sets it, and the right list's click
     * position indexes into it.
     */
    private List<JYCarData.Cell> rightData;

    /**
     * Last picked model, kept as a field because gotoMyCartEdit reads it instead of taking it as a
     * parameter.
     */
    private JYCarData.Cell cell;
    private boolean needGotoMaintain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_bran);
        // Views must be injected before init and initEvent touch them. The adapters must also
        // exist before requestData's callback updates them, hence this order.
        ButterKnife.inject(this);
        init();
        initEvent();
        initData();
    }

    private void initEvent() {
        // Both lists share this activity as listener; onItemClick tells them apart by comparing
        // the AdapterView.
        lvLeft.setOnItemClickListener(this);
        lvRight.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);

    }

    private void init() {
        // getExtras() is dereferenced directly, so the caller must supply at least one extra; a
        // missing string comes back null.
        line_id = getIntent().getExtras().getString("line_id");
        line_name = getIntent().getExtras().getString("line_name");
        needSaveEdit = getIntent().getBooleanExtra(NEED_SAVE, false);
        needSetAsDefault = getIntent().getBooleanExtra(NEED_SET_DEFAULT, false);
        needGotoEditextCar = getIntent().getBooleanExtra(NEED_GOTO_EDITEXT_CAR,false);
        needGotoFileCar = getIntent().getBooleanExtra(NEED_GOTO_FILECAR,false);
        needGotoMaintain = getIntent().getBooleanExtra(NEED_GOTO_MAINTAIN,false);

        carData = (MyCar.Data.Entity) getIntent().getSerializableExtra(CAR_DATA);
        from = getIntent().getExtras().getString("from");

        tvSelectBran.setText("已选择：" + line_name);
        tvTitle.setText("选择车型");
    }


    private void initData() {
        leftAdapter = new CarBrandAdapterNew();
        leftAdapter.setLayoutInflater(getLayoutInflater());
        leftAdapter.setAdapterType(1);
        leftAdapter.update(leftCells);
        lvLeft.setAdapter(leftAdapter);

        rightAdapter = new CarBrandAdapterNew();
        rightAdapter.setLayoutInflater(getLayoutInflater());
        rightAdapter.setAdapterType(2);
        rightAdapter.update(rightCells);
        lvRight.setAdapter(rightAdapter);
        requestData();
    }

    private void requestData() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<>();
        // line_id is the only parameter sent, and the response string goes to parseData on
        // success.
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/JyCar/get_car";
        mHashMap.put("line_id", line_id);
        HttpBase.doTaskPostToString(getApplicationContext(), url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object rs) {
                hideLoading();
                try {
                    // A parse error from parseData lands in the catch and shows the no-data page.
                    // An errcode other than 0 only shows a toast, and the page is still hidden.
                    parseData((String) rs);
                    visibilityNoDataPage(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(SelectCarBranActivity.this, "解析异常");
                    visibilityNoDataPage(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(SelectCarBranActivity.this, rs);
                visibilityNoDataPage(View.VISIBLE);
            }
        });
    }

    /**
     * Gson errors are rethrown as JSONException so that the single catch in requestData covers
     * both failure kinds.
     */
    private void parseData(String rs) throws JSONException {
        Gson gson = new Gson();
        try {
            jyCarData = gson.fromJson(rs, JYCarData.class);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
        // For data such as {"2015": [a, b], "other": [c]}, the left list shows both keys in the
        // map's iteration order, and allRightCell gets [a, b] and [c] at the same indexes.
        if(jyCarData.getErrcode() == 0 ){
            Map<String, List<JYCarData.Cell>> data = jyCarData.getData();
            Set<String> keys = data.keySet();
            leftCells.clear();
            for(String key : keys){
                OneText one = new OneText();
                one.setName(key);
                leftCells.add(one);
                allRightCell.add(data.get(key));
            }
            leftAdapter.update(leftCells);
            leftAdapter.notifyDataSetChanged();

            if (!leftCells.isEmpty()) {
                // Simulates a tap on the first key so the right list is filled without user
                // action; isFistCome lets this tap through.
                lvLeft.performItemClick(lvLeft,0,0);
            }
        }else{
            ToastUtil.showToast(this,jyCarData.getErrmsg());
        }
    }


    /**
     * 网络异常显示缺省页面
     *
     * @param visibility
     */
    private void visibilityNoDataPage(int visibility) {
        // Any value other than VISIBLE hides the page, and the refresh button is only shown
        // together with it.
        if (visibility == View.VISIBLE) {
            rlNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("网络异常，请刷新重试");
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (adapterView == lvLeft) {
            // Returning early leaves the right list as it is when the same key is tapped again.
            if (leftAdapter.getSelectionPostion() == position && !isFistCome) {
                return;
            }
            isFistCome = false;
            leftAdapter.setSelect(position);
            changeRightList(position);

        } else if (adapterView == lvRight) {
            // The selected left key becomes a prefix of the stored name. "other" adds nothing, and
            // any other key adds itself plus a space; for example, key 2015 gives "2015 " before
            // the engine description.
            String year = leftCells.get(leftAdapter.getSelectionPostion()).getName();
            if(TextUtils.equals("other",year)){
                year = "";
            }else{
                year += " ";
            }
            rightAdapter.setSelect(position);
            cell = rightData.get(position);
            // Only a logged-out user coming from bestcombo gets the pick stored in preferences.
            // The stored name joins brand, line, year prefix, engine, gearbox and config level
            // with spaces.
            if (!UserService.isLogin(getApplicationContext()) && "bestcombo".equals(from)) {
               PreferenceUtils.setString(getApplicationContext(),"model_id_jy",cell.getVehicle_id());
                PreferenceUtils.setString(getApplicationContext(),"model_name_jy",cell.getBrand() +" "+ cell.getLine() + " " + year+cell.getEngine_desc() + " " + cell.getGearbox_type() + " " + cell.getCfg_level());
            }

            //设置汽车
            Sessions.getinstance().selectCarJY(cell,from);
            // Without NEED_SAVE the screen closes right after Sessions is told; with it, closing
            // is left to saveCart's callbacks.
            if (needSaveEdit) {
                saveCart(cell);
            } else {
                finish();
            }
        }

    }

    /**
     * Sends the car's existing fields together with the picked vehicle_id. Whether carData has a
     * cars_id decides between the edit and add endpoints. Needs a logged-in user and a non-null
     * carData.
     */
    private void saveCart(final JYCarData.Cell cell) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", UserService.getInstance().getLoginUser(context).mLoginEntity.token);
        mHashMap.put("cars_id", carData.cars_id);
        mHashMap.put("cars_short", carData.cars_short);
        mHashMap.put("cars_letter", carData.cars_letter);
        mHashMap.put("cars_num", carData.cars_num);
        mHashMap.put("cars_framenum", carData.cars_framenum);
        mHashMap.put("cars_enginenum", carData.cars_enginenum);
        mHashMap.put("drive_time", carData.drive_time);
        mHashMap.put("vehicle_id", cell.getVehicle_id());
        mHashMap.put("driven_distance", carData.driven_distance);
        String url;
        //如果是编辑，就有cars_id，新增没有
        if (!TextUtils.isEmpty(carData.cars_id)) {
            url = "/mycar/editor_carsinfo/";
        } else {
            url = "/mycar/add_cars/";
        }
        HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                // Stays "" until the response is parsed; if it cannot be parsed, an edited car
                // keeps its known id, and a new car gets an error toast and nothing below runs.
                String cars_id = "";
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    cars_id = data.getString("cars_id");

                    if (needSetAsDefault)
                        setDefaultCar(cell, cars_id);
                    // The saved car becomes the stored car_id only when none is stored yet.
                    if (isEmpty(PreferenceUtils.getString(getApplicationContext(), "car_id"))) {
                        PreferenceUtils.setString(getApplicationContext(), "car_id", cars_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cars_id = carData.cars_id;
                    if (TextUtils.isEmpty(cars_id)) {
                        ToastUtil.showToast("解析异常");
                        return;
                    }
                    if (needSetAsDefault)
                        setDefaultCar(cell, cars_id);
                }
                // The toast is chosen from the id passed in, not the returned one, so a new car
                // reads as saved rather than modified.
                if (!TextUtils.isEmpty(carData.cars_id)) {
                    ToastUtil.showToast("修改车辆完成");
                } else {
                    ToastUtil.showToast("车辆保存成功");
                }
                if(needGotoEditextCar){
                    gotoMyCartEdit(cars_id, cell.getVehicle_id());
                }
                // Both flags lead to the same call.
                if(needGotoFileCar || needGotoMaintain){
                    Sessions.getinstance().finishMyCarActivity();
                }

                // When a default is being set, setDefaultCar's success callback reports the update
                // and finishes instead. If that request fails, the screen stays open with only a
                // toast.
                if (!needSetAsDefault) {
                    Sessions.getinstance().updateOrAddCarSuccess();
                    finish();
                }

            }

            @Override
            public void onFail(String s) {
                ToastUtil.showToast(s);
            }
        });
    }


    /**
     * 跳到编辑车辆页面
     * @param cars_id
     * @param vehicle_id
     */
    private void gotoMyCartEdit(String cars_id,String vehicle_id) {
        // This name leaves out the year, and isdefault is "1" only when this save also asked to
        // set the default.
        carData.vehicle_id = vehicle_id;
        carData.vehicle_name = cell.getBrand() + " " + cell.getLine() + " " + cell.getEngine_desc() + " " + cell.getGearbox_type() + " " + cell.getCfg_level();
        carData.cars_id = cars_id;
        carData.isdefault = needSetAsDefault? "1" : "0";
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",carData);
        bundle.putBoolean("add_car",true);
        gotoActivityWithData(SelectCarBranActivity.this, MyCarAddActivity.class, bundle, true);

    }


    /**
     * 设置车辆为默认车辆
     */
    public void setDefaultCar(final JYCarData.Cell cell, final String cars_id) {

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("cars_id", cars_id);
        // Uses GET with the token and car id. Only on success is carData filled with the picked
        // model, stored as the default and handed to Sessions before the screen closes.
        HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/setdefault/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                carData.vehicle_id = cell.getVehicle_id();
                carData.cars_id = cars_id;
                // Unlike the name built in gotoMyCartEdit, this one includes the cell's year
                // field.
                carData.vehicle_name = cell.getBrand() + " " + cell.getLine() + " " + cell.getYear() + " " + cell.getEngine_desc() + " " + cell.getGearbox_type() + " " + cell.getCfg_level();
                UserService.setDefaultCar(carData);
                Sessions.getinstance().SelectCustomCar(carData);
                Sessions.getinstance().updateOrAddCarSuccess();
                finish();
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }


    private void changeRightList(int leftPos) {
        // leftPos must be a valid index into allRightCell, which holds while that list matches
        // leftCells position for position.
        rightData = allRightCell.get(leftPos);
        rightCells.clear();
        for(JYCarData.Cell cell : rightData){
            OneText one = new OneText();
            // Each row shows engine, gearbox and config level on one line and the postscript on a
            // second.
            one.setName(cell.getEngine_desc() + " " + cell.getGearbox_type() + " " + cell.getCfg_level()+"\n"+cell.getPostscript());
            rightCells.add(one);
        }
        rightAdapter.update(rightCells);
        rightAdapter.notifyDataSetChanged();

    }

    @OnClick({ R.id.btn_back, R.id.btn_refresh})
    @Override
    public void onClick(View view) {
        // Refresh repeats the whole request, and back uses the normal back behaviour; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_refresh:
                requestData();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
