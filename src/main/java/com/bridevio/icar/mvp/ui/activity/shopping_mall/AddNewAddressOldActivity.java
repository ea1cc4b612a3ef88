/*
 * Screen for entering or editing a delivery address: name, an 11-character phone number, a region
 * picked across four levels (province, city, district, street), detail text and a default flag,
 * all sent to the presenter on save. A non-empty delivery_id makes loadData fetch the stored
 * address and fill the form. The region picker is a popup whose TabLayout position is the current
 * level, areaSelectionState. Each pick writes titleData, advances the tab and requests the next
 * level's list. requestedLevel tags each request, so the response is filed into the list for that
 * level. A map-location result fills the detail field, and a successful save broadcasts
 * "updata_address_list" and finishes.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.data.bean.RegionCodeInfoDataModel;
import com.bridevio.icar.mvp.presenter.contact.AddNewAddressContact;
import com.bridevio.icar.mvp.presenter.presenter.AddNewAddressPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.AreaAdapter;
import com.bridevio.icar.mvp.utils.TabLayoutUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：新增、编辑地址界面
 */
public class AddNewAddressOldActivity extends BaseActivity<AddNewAddressContact.presenter>implements View.OnClickListener,AddNewAddressContact.view {

    private ImageView mImgAddressDefault;
    private TextView mTvPreservation;
    private EditText mEdtName,mEdtPhone,mTvAddress;
    private TextView mTvCity;
    private LinearLayout mLlAddNewAddressSelectCity;
    private LinearLayout ll_location;
    private TextView mTvBaseTitleContent;
    /**
     * Built only when a street is picked, by joining the four picked names, and then shown in
     * mTvCity.
     */
    private String cityName="";//城市
   /**
    * Empty until a street is picked or a stored address is loaded; preservationAddress refuses to
    * save while it is empty.
    */
   private String cityId="";//城市id
   private String delivery_id="";//地址id ，保存时传空，编辑时传有值的id

    //地区选择
    private CommonPopupWindow mVehicleTypePopupWindow;
    private TabLayout mTabLayout;
    private AreaAdapter mAreaAdapter;
    /**
     * Shown in the popup. It is reassigned by reference to one of the four level lists, so
     * setSelect flags written by duplicateRemoval into a level list appear here.
     */
    private List<AreaModel> addressList = new ArrayList<>();
    private List<AreaModel> provinceList = new ArrayList<>();
    private List<AreaModel> cityList = new ArrayList<>();
    private List<AreaModel> areaList = new ArrayList<>();
    private List<AreaModel> streetList = new ArrayList<>();
    /**
     * 存放选择了的titleData
     */
    private List<AreaModel> titleData = new ArrayList<>();

   /**
    * The activity starts only when FastClick.isFastClick() returns true; otherwise the call does
    * nothing.
    */
   public static void start(Context context, String delivery_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, AddNewAddressOldActivity.class);
            intent.putExtra("delivery_id", delivery_id);
            context.startActivity(intent);
        }
    }

    @Override
    public AddNewAddressContact.presenter initPresenter() {
        return new AddNewAddressPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected String getTitleText() {
        return "新增/编辑收货地址";
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected void loadData() {
        // A non-empty id means an existing address is being edited, so its details are fetched;
        // the result arrives in userAddressGetUserAddressInfoSuccess.
        if (!delivery_id.isEmpty()){
            presenter.userAddressGetUserAddressInfoSuccessPresenter(delivery_id);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The province request just below runs while areaSelectionState is still 0, so its
        // response is filed as provinceList.
        delivery_id=getIntent().getStringExtra("delivery_id");
        //显示城市列表
        requestData("1");
        //初始化标题数据
        AreaModel item1 = new AreaModel();
        // One placeholder per level, so titleData.get(level) is in range for levels 0 to 3. Their
        // names start unset, so setChoiceArea(-1) makes no tabs for them.
        AreaModel item2 = new AreaModel();
        AreaModel item3 = new AreaModel();
        AreaModel item4 = new AreaModel();
        titleData.add(item1);
        titleData.add(item2);
        titleData.add(item3);
        titleData.add(item4);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvAddress = (EditText) findViewById(R.id.tv_address);
        mTvPreservation = (TextView) findViewById(R.id.tv_preservation);
        mImgAddressDefault = (ImageView) findViewById(R.id.img_address_default);
        ll_location=findViewById(R.id.ll_location);
        mLlAddNewAddressSelectCity = (LinearLayout) findViewById(R.id.ll_add_new_address_select_city);

        mTvPreservation.setOnClickListener(this);
        mLlAddNewAddressSelectCity.setOnClickListener(this);
        mImgAddressDefault.setOnClickListener(this);
        ll_location.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_address_default:
                // Flips the default flag and refreshes the icon; on save the flag is sent as "1"
                // or "0".
                if (isDefault) {
                    isDefault = false;
                } else {
                    isDefault = true;
                }
                setDefaultStyle();
                break;
            case R.id.tv_preservation:
                preservationAddress();
                break;
            case R.id.ll_add_new_address_select_city://选择城市
                // The entry is disabled until setVehicleType runs and enables it again, so a
                // second tap during the delay cannot open another popup.
                mLlAddNewAddressSelectCity.setClickable(false);
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setVehicleType must run first, because it creates mTabLayout and
                        // mAreaAdapter, which setChoiceArea(-1) uses.
                        setVehicleType();
                        setChoiceArea(-1);
                    }
                },300);
                break;
            case R.id.ll_location://地图定位
                // Request code 1010 is the one onActivityResult checks.
                SelectAddressWithMapActivity.startForResult(this, 1010);
                break;
            default:
                break;
        }
    }

    //保存地址
    private void preservationAddress(){
        // The checks run in order; the first failure shows a toast and stops the save.
        if (mEdtName.getText().toString().equals("")){
            T.showShort("请输入收货人名称");
            return;
        }
        L.i("------------"+mEdtPhone.getText().toString().length()+"--------------"+mEdtPhone.getText().toString());
        // Only the length is checked: exactly 11 characters of any kind pass.
        if (mEdtPhone.getText().toString().equals("")||mEdtPhone.getText().toString().length()!=11){
            T.showShort("请输入正确的手机号码");
            return;
        }
        if (cityId.equals("")){
            T.showShort("请选择所在地区");
            return;
        }
        if (mTvAddress.getText().toString().equals("")){
            T.showShort("请输入详细地址信息");
            return;
        }
        // delivery_id is empty for a new address and non-empty when editing; the last argument
        // comes from getDefaultParameter.
        presenter.userAddressSaveUserAddressPresenter(mEdtName.getText().toString(),mEdtPhone.getText().toString(),cityId,mTvAddress.getText().toString(),delivery_id,getDefaultParameter());

    }

    //设置选择地区
    private void setChoiceArea(int position) {
        // -1 rebuilds the tabs of a freshly opened popup from titleData: one tab per named level,
        // plus "请选择" if there are fewer than 3. Example: with province and city picked, 2 tabs are
        // made, "请选择" is added at 2 and selected, so the state becomes 2. With all four picked, 4
        // tabs are made and the street tab is selected.
        if (position == -1) {
            int position_show = 0;
            for (int i = 0; i < titleData.size(); i++) {
                if (titleData.get(i).getRegion_name()!=null&&!titleData.get(i).getRegion_name().equals("")){
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(i).getRegion_name()), position_show);
                    position_show+=1;
                }
            }
            if (mTabLayout.getTabCount()<3){
                mTabLayout.addTab(mTabLayout.newTab().setText("请选择"), position_show);
            }
            mTabLayout.getTabAt(mTabLayout.getTabCount()-1).select();
        } else {
            // areaSelectionState still holds the level of the item just tapped.
            if (areaSelectionState == 0) {//选择省份
                // Changing the province empties the lower names, so an old city or district is not
                // turned into tabs the next time the popup opens. Their ids stay.
                clearTitleDataFrom(1);
                mTabLayout.getTabAt(0).setText(titleData.get(0).getRegion_name());
                //如果tab大于2的话，就直接修改文案，否则就添加Tab
                if (mTabLayout.getTabCount()>2){
                    mTabLayout.getTabAt(1).setText("请选择");
                    while (mTabLayout.getTabCount()>2) {
                        mTabLayout.removeTabAt(2);
                    }
                }else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("请选择"), 1);
                }
                // Select the tab before requesting the next level. select() fires onTabSelected,
                // which moves areaSelectionState to 1. requestData records that state, so
                // commonGetRegionPresenterSuccess stores the response in cityList.
                mTabLayout.getTabAt(1).select();
                requestData(titleData.get(0).getRegion_id()+"");
            } else if (areaSelectionState == 1) {//选择城市
                // Same as the province case, one level down: the city tab shows the new name, and
                // the tabs after position 2 are dropped.
                clearTitleDataFrom(2);
                mTabLayout.getTabAt(1).setText(titleData.get(1).getRegion_name());
                //如果tab大于2的话，就直接修改文案，否则就添加Tab
                if (mTabLayout.getTabCount()>2){
                    mTabLayout.getTabAt(2).setText("请选择");
                    while (mTabLayout.getTabCount()>3) {
                        mTabLayout.removeTabAt(3);
                    }
                }else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("请选择"), 2);
                }
                mTabLayout.getTabAt(2).select();
                requestData(titleData.get(1).getRegion_id()+"");
            } else if (areaSelectionState == 2) {//选择区
                mTabLayout.getTabAt(2).setText(titleData.get(2).getRegion_name());
                //如果tab大于3的话，就直接修改文案，否则就添加Tab
                if (mTabLayout.getTabCount()>3){
                    mTabLayout.getTabAt(3).setText("请选择");
                }else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("请选择"), 3);
                }
                mTabLayout.getTabAt(3).select();
                requestData(titleData.get(2).getRegion_id()+"");
            } else if (areaSelectionState == 3) {//选择了街道
                // The street is the last level: its region_id becomes cityId, the joined name is
                // shown and the popup closes.
                mTabLayout.getTabAt(3).setText(titleData.get(3).getRegion_name());
                mTabLayout.getTabAt(3).select();
                //保存城市 id，用于提交时使用
                cityName=""+titleData.get(0).getRegion_name()+titleData.get(1).getRegion_name()+titleData.get(2).getRegion_name()+titleData.get(3).getRegion_name();
                cityId=""+titleData.get(3).getRegion_id();
                mTvCity.setText(cityName);
                mVehicleTypePopupWindow.dismiss();
            }

        }
    }

    private void requestData(String region_id){
        // Records which level this request belongs to, because the response comes back through
        // commonGetRegionPresenterSuccess without saying which level it is for.
        requestedLevel = areaSelectionState;
        presenter.commonGetRegionPresenter(region_id);
    }

    /**
     * 请求时所处的层级
     */
    private int requestedLevel = 0;

    private void clearTitleDataFrom(int level) {
        // Only names are cleared. setChoiceArea(-1) builds tabs from names, so cleared levels get
        // no tab.
        for (int i = level; i < titleData.size(); i++) {
            titleData.get(i).setRegion_name("");
        }
    }

    /**
     * 记录当前选择哪一个
     */
    int areaSelectionState = 0;

    /**
     * 根据选择的状态看是遍历哪个list然后去重
     *
     * @param areaId
     */
    private void selectionState(int areaId) {
        // Marks the tapped id in the list for the current level, so the adapter can show which
        // entry is picked.
        if (areaSelectionState == 0) {
            duplicateRemoval(areaId, provinceList);
        } else if (areaSelectionState == 1) {
            duplicateRemoval(areaId, cityList);
        } else if (areaSelectionState == 2) {
            duplicateRemoval(areaId, areaList);
        } else if (areaSelectionState == 3) {
            duplicateRemoval(areaId, streetList);
        }
    }

    /**
     * 根据选择的状态看是遍历哪个list然后去重
     *
     * @param areaId
     * @param list
     */
    private void duplicateRemoval(int areaId, List<AreaModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // Every entry is reset, so only entries whose region_id equals areaId end up selected.
            if (list.get(i).getRegion_id()==areaId) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    /**
     * 设置地区选择
     */
    private void setVehicleType() {
        // Enables the entry view again after onClick disabled it.
        mLlAddNewAddressSelectCity.setClickable(true);
        // A new popup, tab layout and adapter are created each time the picker opens.
        // setChoiceArea(-1) then rebuilds the tabs from titleData.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_area, null);
        mTabLayout = upView.findViewById(R.id.tab_layout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayoutUtil.reflex(mTabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is the level. Selecting a tab swaps the shown list to the one
                // already held for that level, which may be empty until its request returns.
                areaSelectionState = tab.getPosition();
                if (areaSelectionState == 0) {
                    addressList = provinceList;
                } else if (areaSelectionState == 1) {
                    addressList = cityList;
                } else if (areaSelectionState == 2) {
                    addressList = areaList;
                } else if (areaSelectionState == 3) {
                    addressList = streetList;
                }
                mAreaAdapter.setNewData(addressList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAreaAdapter = new AreaAdapter(mContext);
        mVehicleTypePopupWindow = new ListPopupWindowBuilder(AddNewAddressOldActivity.this, upView)
                .setmBaseQuickAdapter(mAreaAdapter)
                .setLiatData(addressList)
                .build();
        mVehicleTypePopupWindow.showAsDropDown(mLlAddNewAddressSelectCity, 0, 0, Gravity.BOTTOM);
        mAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_area:
                        //第四位的时候，直接返回不可选了
                        if (areaSelectionState < 4) {
                            titleData.get(areaSelectionState).setRegion_name(addressList.get(position).getRegion_name());
                            titleData.get(areaSelectionState).setRegion_id(addressList.get(position).getRegion_id());
                            selectionState(addressList.get(position).getRegion_id());
                            // The next level is requested only after the tab moves, so requestData
                            // records the new level.
                            setChoiceArea(areaSelectionState);
                        }
                        break;
                }
            }
        });
    }
    private boolean isDefault=false;
    /**
     * #############功能#####################
     * 设置默认样式
     */
    private void setDefaultStyle(){
        if (isDefault){
            mImgAddressDefault.setImageResource(R.mipmap.icon_address_default_open);
        }else {
            mImgAddressDefault.setImageResource(R.mipmap.icon_address_default_close);
        }
    }
    /**
     * #############功能#####################
     * 获取默认值的参数接口
     */
    private String getDefaultParameter(){
        // The save call carries "1" for a default address and "0" otherwise.
        if (isDefault){
            return "1";
        }else {
            return "0";
        }
    }

    @Override
    public void getRegionCodeSuccess(RegionCodeInfoDataModel o) {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }


    @Override
    public void userAddressSaveUserAddressSuccess(String obj) {
        T.showShort("保存成功！");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("updata_address_list"));
        finish();
    }

    @Override
    public void userAddressGetUserAddressInfoSuccess(ReceivingGoodsAddressModel obj) {
        // The form and cityId are filled from the stored address, so it can be saved without
        // picking a region again. titleData is not filled, so the picker opens with no levels
        // picked.
        mEdtName.setText(obj.getConsignee_name());
        mEdtPhone.setText(obj.getConsignee_tel());
        mTvCity.setText(obj.getDistrict());
        mTvAddress.setText(obj.getDistrict_detail());
        cityId=obj.getDistrict_id();
        // Only an is_default of 1 counts as default; any other value leaves the switch off.
        if (obj.getIs_default()==1){
            isDefault=true;
        }else {
            isDefault=false;
        }
        setDefaultStyle();

    }

    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> o) {
        // The list is filed by the level recorded when it was requested. It is shown only if
        // that level's tab is still the current one.
        if (requestedLevel == 0) {
            provinceList = o;
        } else if (requestedLevel == 1) {
            cityList = o;
        } else if (requestedLevel == 2) {
            areaList = o;
        } else if (requestedLevel == 3) {
            streetList = o;
        }
        // Example: a city list that arrives after the user has gone back to the province tab is
        // stored in cityList but not shown. Selecting the city tab later shows it.
        if (requestedLevel != areaSelectionState) {
            return;
        }
        addressList = o;
        // A response can arrive before the picker has ever opened, for example the province list
        // requested in initView, when no adapter exists yet.
        if (mAreaAdapter !=null){
            mAreaAdapter.setNewData(addressList);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, not resultCode. The detail text is preferred, and the
        // plain address is used when the detail is empty.
        if (requestCode==1010 && data != null){
            String pointAddressStr = data.getStringExtra("key_poi_address");
            String pointAddressDetailStr= data.getStringExtra("key_poi_address_detail");
            String potTwonIdStr= data.getStringExtra("key_poi_town_id");
            L.d("poiAddressStr:" + pointAddressStr+",potTwonIdStr:"+potTwonIdStr);
            if (!TextUtils.isEmpty(pointAddressDetailStr)) {
                mTvAddress.setText(pointAddressDetailStr);
            }else {
                mTvAddress.setText(pointAddressStr);
            }
        }
        // The result is handed on to the base class after the address field is filled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
