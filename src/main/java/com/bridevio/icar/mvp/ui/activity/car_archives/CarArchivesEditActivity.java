/*
 * Screen that creates a new car archive or edits an existing one: plate prefix, plate number,
 * vehicle model, mileage, default flag and delete. start passes a page value and an optional
 * model; initView reads them, chooses add mode when no model arrived, wires the click listeners
 * and fills the fields. loadData asks the presenter for the plate prefix lists, and the success
 * callback caches them in CarMarkUtil and builds the two-level picker. The vehicle model is chosen
 * in another activity and comes back as a local broadcast that fills model_name and vehicle_id.
 * Save, delete and set-default go through the presenter, and their success callbacks send local
 * broadcasts carrying page and model.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import campusfriends.xgh.com.selector.OptionsPickerView;
import campusfriends.xgh.com.selector.listener.OnDismissListener;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeRightModel;
import com.bridevio.icar.mvp.presenter.contact.CarArchivesEditContact;
import com.bridevio.icar.mvp.presenter.presenter.CarArchivesEditPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.CarMarkCityModel;
import com.welbetix.public_library.mvp.data.bean.CarMarkProvinceModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.CarMarkUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 *   爱车档案编辑
 */

public class CarArchivesEditActivity extends BaseActivity<CarArchivesEditContact.presenter> implements CarArchivesEditContact.view {
    private LinearLayout mLlArchivesEditMark;
    private TextView mTvArchivesEditMark;
    private ImageView mImgArchivesEditMark;
    private EditText mEtArchivesEditNo;
    private TextView mTvArchivesEditAlreadyDefault;
    private ImageView mImgArchivesEditAlreadyDefault;
    private TextView mTvArchivesEditDefault;
    private TextView mTvArchivesEditVehicleType;
    private LinearLayout mLlArchivesEditVehicleType;
    private EditText mEtArchivesEditDriveMileage;
    private TextView mTvArchivesEditSave;
    private TextView mTvArchivesEditDelete;

    /**
     * Plate prefix picker; it stays null until initOptionPicker runs with cached lists, so onClick
     * checks it before showing.
     */
    private OptionsPickerView carMarkOptions;

    /**
     * Current prefix selection. The picker default and the picker listener always set this and the
     * city together, so a non-null city means the province is set as well.
     */
    private CarMarkProvinceModel mCarMarkProvinceModel;
    private CarMarkCityModel mCarMarkCityModel;

    /**
     * The archive being edited. Null means add mode. It is replaced by the server's copy after a
     * default switch or a save.
     */
    private ICarArchivesModel mICarArchivesModel;
    /**
     * Passed in by the caller and sent back unchanged in the add, update and delete broadcasts.
     */
    private int page=0;
    private boolean isAdd=false;

    /**
     * Launches only when FastClick.isFastClick returns true. Passing a null model opens the screen
     * in add mode.
     */
    public static void start(Context context,int page,ICarArchivesModel model) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CarArchivesEditActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("model",model);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_car_archives_edit;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public CarArchivesEditContact.presenter initPresenter() {
        return new CarArchivesEditPresenter(this);
    }

    @Override
    protected void initView() {

        // Missing extras leave the model null and page at 0, which makes the next check pick add
        // mode.
        if(this.getIntent().hasExtra("model")){
            mICarArchivesModel = (ICarArchivesModel) this.getIntent().getSerializableExtra("model");
        }
        if(this.getIntent().hasExtra("page")){
            this.page = this.getIntent().getIntExtra("page",0);
        }
        if(mICarArchivesModel == null){
            isAdd = true;
        }else{
            isAdd = false;
        }
        StatusBarUtils.setWindowStatusBarColor(this,R.color.white);
        StatusBarUtils.setStatusBarLightMode(this,true);
        mLlArchivesEditMark = (LinearLayout) findViewById(R.id.ll_archives_edit_mark);
        mTvArchivesEditMark = (TextView) findViewById(R.id.tv_archives_edit_mark);
        mImgArchivesEditMark = (ImageView) findViewById(R.id.img_archives_edit_mark);
        mEtArchivesEditNo = (EditText) findViewById(R.id.et_archives_edit_no);
        mTvArchivesEditAlreadyDefault = (TextView) findViewById(R.id.tv_archives_edit_already_default);
        mImgArchivesEditAlreadyDefault = (ImageView) findViewById(R.id.img_car_archives_already_default);
        mTvArchivesEditDefault = (TextView) findViewById(R.id.tv_archives_edit_default);
        mTvArchivesEditVehicleType = (TextView) findViewById(R.id.tv_archives_edit_vehicle_type);
        mLlArchivesEditVehicleType = (LinearLayout) findViewById(R.id.ll_archives_edit_vehicle_type);
        mEtArchivesEditDriveMileage = (EditText) findViewById(R.id.et_archives_edit_drive_mileage);
        mTvArchivesEditSave = (TextView) findViewById(R.id.tv_archives_edit_save);
        mTvArchivesEditDelete = (TextView) findViewById(R.id.tv_archives_edit_delete);
        mLlArchivesEditMark.setOnClickListener(this);
        mTvArchivesEditDefault.setOnClickListener(this);
        mLlArchivesEditVehicleType.setOnClickListener(this);
        mTvArchivesEditSave.setOnClickListener(this);
        mTvArchivesEditDelete.setOnClickListener(this);

        // Caps the plate body at 6 characters. check also rejects anything shorter than 5.
        mEtArchivesEditNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});

        // If the prefix lists are already cached from an earlier load, the picker is built now.
        // Otherwise it waits for userCarinfoGetCarMarkListSuccess, which also rebuilds it when the
        // cache was present.
        setData();
        if(Arith.hasList(CarMarkUtil.getProvinceCarMarkList())){
            initOptionPicker();
        }

    }

    /**
     * Edit mode shows delete, labels the button for saving and fills every field from the archive.
     * Add mode hides delete and set-default and labels the button for creating.
     */
    private void setData(){
        if(!isAdd()){
            if(mICarArchivesModel != null) {
                mTvArchivesEditDelete.setVisibility(View.VISIBLE);
                mTvArchivesEditSave.setText("保存");
                setTitleText("编辑爱车档案");

                ViewSetTextUtils.setEditText(mEtArchivesEditNo, mICarArchivesModel.getCars_num());
                // Puts the cursor after the restored plate text so typing continues at the end.
                mEtArchivesEditNo.setSelection(mEtArchivesEditNo.getText().toString().length());
                // Concatenating with "" turns the stored mileage into text for the field.
                ViewSetTextUtils.setEditText(mEtArchivesEditDriveMileage,""+mICarArchivesModel.getDrive_mileage());

                // The assignment inside the argument also stores model_name. Together with
                // vehicle_id on the next line, this lets check pass in edit mode without choosing
                // the vehicle again.
                this.setVehicleType(model_name=mICarArchivesModel.getModel_name());

                vehicle_id = mICarArchivesModel.getVehicle_id();

                setDefaultStatus();
            }
        }else{
            mTvArchivesEditDelete.setVisibility(View.GONE);
            mTvArchivesEditDefault.setVisibility(View.GONE);
            mTvArchivesEditSave.setText("创建");
            setTitleText("添加爱车档案");

        }
    }
    private void setVehicleType(String model_name){
        ViewSetTextUtils.setTextViewText(mTvArchivesEditVehicleType,model_name);
    }

    /**
     * An is_default of 0 shows the set-default button. Any other value hides it and shows the
     * already-default icon instead.
     */
    private void setDefaultStatus(){
        //设置默认状态
        if(mICarArchivesModel != null){
            if(mICarArchivesModel.getIs_default() == 0){
                mTvArchivesEditDefault.setVisibility(View.VISIBLE);
                mImgArchivesEditAlreadyDefault.setVisibility(View.GONE);
            }else{
                mTvArchivesEditDefault.setVisibility(View.GONE);
                mImgArchivesEditAlreadyDefault.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 选择车牌.
     */
    private OptionsPickerView.OnOptionsSelectListener carMarkListener = new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {

            // options1 indexes the province list, and options2 indexes that province's city list.
            // The third option is unused because the picker gets no third level.
            mCarMarkProvinceModel = CarMarkUtil.getProvinceCarMarkList().get(options1);
            mCarMarkCityModel = CarMarkUtil.getCityCarMarkList().get(options1).get(options2);

            // The label shows the province short name and the city letter separated by a space.
            // The saved plate string joins them with no space.
            ViewSetTextUtils.setTextViewText(mTvArchivesEditMark,mCarMarkProvinceModel.getShort_name()," ",mCarMarkCityModel.getLetter_name());
        }
    };
    /**
     * Initial picker positions, taken from the archive's stored prefix.
     */
    private int provinceIndex,cityIndex;
    /**
     * 选择车牌
     */
    private void initOptionPicker() {
        provinceIndex = CarMarkUtil.getDefaultMarkProvinceIndex(getShort_name());
        cityIndex = CarMarkUtil.getDefaultMarkCityIndex(getLetter_name());

        // Checks that the province's city list is non-empty before reading cityIndex from it, then
        // shows that prefix as the current selection.
        if(Arith.hasList(CarMarkUtil.getProvinceCarMarkList()) && Arith.hasList(CarMarkUtil.getCityCarMarkList())){
            if(Arith.hasList(CarMarkUtil.getCityCarMarkList().get(provinceIndex))){
                mCarMarkProvinceModel = CarMarkUtil.getProvinceCarMarkList().get(provinceIndex);
                mCarMarkCityModel = CarMarkUtil.getCityCarMarkList().get(provinceIndex).get(cityIndex);

                ViewSetTextUtils.setTextViewText(mTvArchivesEditMark,mCarMarkProvinceModel.getShort_name()," ",mCarMarkCityModel.getLetter_name());
            }
        }

        // The dialog-style picker opens on the saved indices. Dismissing it turns the arrow icon
        // back down, matching the up arrow set in onClick when it is shown.
        carMarkOptions = new OptionsPickerView.Builder(mContext, carMarkListener)
                .setSubCalSize(15)
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.red))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.text_black))
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.text_gray_05))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.text_black))
                .setContentTextSize(14)//设置滚轮文字大小
                .setSelectOptions(provinceIndex, cityIndex)//默认选中项
                .isDialog(true)
                .build().setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        mImgArchivesEditMark.setImageResource(R.mipmap.icon_triangle_boottom);
                    }
                });
        // Two levels only: provinces, then the city lists per province, with null for the third
        // level.
        carMarkOptions.setPicker(CarMarkUtil.getProvinceCarMarkList(), CarMarkUtil.getCityCarMarkList(), null);
    }
    private boolean isAdd(){
        return this.isAdd;
    }

    @Override
    protected void loadData() {
        // Fetches the plate prefix lists; the result arrives in userCarinfoGetCarMarkListSuccess.
        presenter.userCarinfoGetCarMarkList();
    }

    @Override
    public void userCarinfoGetCarMarkListSuccess(CarMarkAll result) {
        // The lists must be cached first, because initOptionPicker and the picker listener read
        // them from CarMarkUtil.
        CarMarkUtil.setCarMark(result);
        initOptionPicker();
    }

    @Override
    public void userCarSwitchUserDefaultCarSuccess(ICarArchivesModel model) {
        // Keeps the server's copy so setDefaultStatus shows the new flag, then announces the
        // change with the "car_archives_set_default" broadcast.
        mICarArchivesModel = model;

        L.i("设为默认:"+mICarArchivesModel);

        setDefaultStatus();
        Intent intent = new Intent("car_archives_set_default");
        intent.putExtra("model",model);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void updateCarArchivesOperationSuccess(ICarArchivesModel model) {
        // Adopts the returned archive, so the broadcast carries the saved data rather than the old
        // copy.
        mICarArchivesModel = model;

        Intent intent = new Intent();
        String msg;
        // The action and toast depend on the mode: "add_car_archives" when creating and
        // "update_car_archives" when editing.
        if(isAdd){
            intent.setAction("add_car_archives");
            msg = "添加成功";
        }else{
            intent.setAction("update_car_archives");
            msg = "保存成功";
        }

        T.showShort(msg);
        intent.putExtra("page",page);
        intent.putExtra("model",mICarArchivesModel);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        // Closes the screen only after the broadcast has been sent.
        finish();
    }

    @Override
    public void userCarSaveFail(String msg) {
        // A failed save shows the message in a dialog with only a dismiss button, and the screen
        // stays open for correction.
        new DialogBuilder(mContext)
                .message(msg )
                .cancelText("知道了").build().show();
    }

    @Override
    public void userCarDeteleSuccess() {
        T.showShort("删除成功");
        // The delete broadcast carries the archive as it was before deletion, together with page.
        Intent intent = new Intent("delete_car_archives");
        intent.putExtra("page",page);
        intent.putExtra("model",mICarArchivesModel);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        finish();
    }

    @Override
    public void userCarDeteleFail(String msg) {
        new DialogBuilder(mContext)
                .message(msg )
                .cancelText("知道了").build().show();
    }

    @Override
    public void unLogin() {
        // A not-logged-in response from the presenter sends the user to the login screen.
        LoginActivity.start(mContext);
    }

    @Override
    public void userCarUpdateUserCarNoSuccess(UserModel model) {

    }

    @Override
    public void userCcarChooseUserCarSuccess(ICarArchivesModel model, boolean userCarSelectFinishActivity, boolean is_switch_pager) {

    }

    /**点击事件**/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_archives_edit_mark:
                L.i("点击："+carMarkOptions);
                // Does nothing until the prefix lists have loaded and the picker exists.
                if (carMarkOptions != null) {
                    carMarkOptions.show();
                    mImgArchivesEditMark.setImageResource(R.mipmap.icon_triangle_top);
                }
                break;
            case R.id.ll_archives_edit_vehicle_type:
                // Opens the first step of vehicle selection. The choice returns through the
                // "select_car_brand_three" broadcast handled below.
                SelectCarBrandFirstActivity.start(mContext);

                break;
            case R.id.tv_archives_edit_default:
                // Set-default needs an existing archive. setData hides this button in add mode
                // anyway.
                if(mICarArchivesModel != null) {//必须要有ICarArchivesModel对象
                    new DialogBuilder(mContext)
                            .message("确定要设为默认？")
                            .cancelText("取消")
                            .sureText("确定")
                            .setSureOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.userCarSwitchUserDefaultCar(mICarArchivesModel);
                                }
                            }).build().show();
                }else{
                    T.showShort("档案数据有误");
                }
                break;
            case R.id.tv_archives_edit_delete:
                // Delete runs only after confirmation in the dialog. Without an archive, nothing
                // happens.
                if(mICarArchivesModel != null) {
                    new DialogBuilder(mContext)
                            .title("提示")
                            .message("是否确定删除此爱车档案？")
                            .sureText("确定").cancelText("取消")
                            .setSureOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.userCarDetele(mICarArchivesModel);
                                }
                            }).build().show();
                }
                break;
            case R.id.tv_archives_edit_save:
                if(check()) {
                    // check has ensured the city is set, so both prefix models are non-null. The
                    // plate sent is short name, letter and number with no separator. getCarId
                    // gives "" in add mode, and isAdd tells the presenter whether to create or
                    // update.
                    presenter.userCarSave(vehicle_id,model_name, mEtArchivesEditDriveMileage.getText().toString(), mCarMarkProvinceModel.getShort_name() + mCarMarkCityModel.getLetter_name() + mEtArchivesEditNo.getText().toString(), getCarId(), isAdd());
                }
                break;
        }
    }

    /**
     * Returns the archive's id as text, or an empty string when adding.
     */
    private String getCarId() {
        if(mICarArchivesModel != null){
            return ""+mICarArchivesModel.getCar_id();
        }else {
            return "";
        }
    }

    /**
     * Filled from the archive in edit mode or from the vehicle selection broadcast. Both stay
     * empty in add mode until a vehicle is chosen.
     */
    private String model_name = "", vehicle_id = "";
    /**
     * Checks in order: prefix chosen, plate body 5 to 6 characters, vehicle chosen. Only the first
     * failure is shown. For example, "1234" fails on length, while "12345" passes on to the
     * vehicle check.
     */
    private boolean check(){
        if(mCarMarkCityModel == null){
            T.showShort("请先选择车牌前缀");
            return false;
        }
        if(TextUtils.isEmpty(mEtArchivesEditNo.getText().toString())){
            T.showShort("车牌格式错误");
            return false;
        }else if(mEtArchivesEditNo.getText().toString().length()<5 || mEtArchivesEditNo.getText().toString().length()>6){
            T.showShort("车牌格式错误");
            return false;
        }
        if(TextUtils.isEmpty(model_name) || TextUtils.isEmpty(vehicle_id)){
            T.showShort("请选择您的车型");
            return false;
        }
        return true;
    }

    /*******************获取车牌定位数据**********************/
    private String getShort_name(){
        if(mICarArchivesModel!=null){
            return mICarArchivesModel.getShort_name();
        }
        return "";
    }
    private String getLetter_name(){
        if(mICarArchivesModel!=null){
            return mICarArchivesModel.getLetter_name();
        }
        return "";
    }

    /**拼接车型名称**/
    private String splicingModelName(
            CarBrandFirstModel mCarBrandFirstModel,
            CarBrandSecondModel mSecondModel,
            CarBrandThreeModel mThreeModel,
            CarBrandThreeRightModel mCarBrandThreeRightModel
    ){
        // Joins eight parts with single spaces: brand, series name, line, year, engine, gearbox,
        // power type and configuration level. A null field appears as the text "null".
        String modelName = mCarBrandFirstModel.getName()+" "+mSecondModel.getName()+" "+mSecondModel.getLine()+" "+mThreeModel.getYear()+" "+mCarBrandThreeRightModel.getEngine_desc()
                +" "+mCarBrandThreeRightModel.getGearbox_type()+" "+mCarBrandThreeRightModel.getPowerType()+" "+mCarBrandThreeRightModel.getCfg_level();
        return modelName;
    }
    /**********************注册广播**********************/

    @Override
    protected IntentFilter initIntentFilter() {
        // Only the vehicle selection result is listened for here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_car_brand_three");
        return intentFilter;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any action other than "select_car_brand_three" is ignored.
                switch (action){
                    case "select_car_brand_three"://完成选车逻辑
                        if(intent!=null){
                            CarBrandFirstModel mCarBrandFirstModel = (CarBrandFirstModel) intent.getSerializableExtra("first_model");
                            CarBrandSecondModel mSecondModel = (CarBrandSecondModel) intent.getSerializableExtra("second_model");
                            CarBrandThreeModel mThreeModel = (CarBrandThreeModel) intent.getSerializableExtra("left_model");
                            CarBrandThreeRightModel mCarBrandThreeRightModel = (CarBrandThreeRightModel) intent.getSerializableExtra("model");

                            // The display name is built from all four selection levels, while
                            // vehicle_id comes from the last level only. Both fields feed check
                            // and the save request.
                            CarArchivesEditActivity.this.model_name = splicingModelName(mCarBrandFirstModel, mSecondModel, mThreeModel, mCarBrandThreeRightModel);
                            CarArchivesEditActivity.this.vehicle_id = mCarBrandThreeRightModel.getVehicle_id();
                            CarArchivesEditActivity.this.setVehicleType(model_name);
                        }
                        break;
                }
            }
        };
        return receiver;
    }

}
