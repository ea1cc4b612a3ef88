/*
 * Lets the user create or edit a delivery address: consignee name, an 11-character phone, a
 * four-level region (province, city, district, street), a detail line and a default flag, which
 * are then passed to the presenter to save. Regions are picked in a bottom popup that holds a
 * TabLayout and four RecyclerViews. Each pick stores its level in titleData, clears the deeper
 * levels and asks the presenter for the next level's list. Every region request shares one
 * callback, so requestRegionList records in regionStatus which level the next reply fills. A place
 * picked on the map screen returns a town id, which is resolved into four ids; the lists are then
 * reloaded level by level with each saved id selected.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.data.bean.RegionCodeInfoDataModel;
import com.bridevio.icar.mvp.presenter.contact.AddNewAddressContact;
import com.bridevio.icar.mvp.presenter.presenter.AddNewAddressPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.SelectAddressAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增、修改收货地址
 */
public class AddNewAddressActivity extends BaseActivity<AddNewAddressContact.presenter> implements View.OnClickListener, AddNewAddressContact.view {

    private EditText mEdtName;
    private EditText mEdtPhone;
    private TextView mTvCity;
    private EditText mTvAddress;
    private TextView mTvPreservation;
    private LinearLayout mLlAddNewAddressSelectCity;

    /**
     * Empty when adding and set from the intent extra in initView. A non-empty value makes
     * loadData fetch the existing address, and the value is passed back on save.
     */
    private String delivery_id = "";
    /**
     * 是否设为默认，false否，true是
     */
    private boolean isDefault = false;
    private ImageView mImgAddressDefault;
    private LinearLayout ll_location;
    private TabLayout mTabLayout;
    private RecyclerView rvProvince, rvCity, rvArea, rvStreet;
    private View popupContentView;     //popupwindow的布局
    private PopupWindow locationPopupWindow;    //pop提醒内容
    private SelectAddressAdapter provinceAdapter, cityAdapter, areaAdapter, streetAdapter;
    /**
     * titleData holds the chosen region for each level at indices 0 to 3 (province, city,
     * district, street); an id of 0 and an empty name mean nothing is chosen. The four other lists
     * keep the last list loaded for each level.
     */
    private List<AreaModel> provinceList = new ArrayList<>(), cityList = new ArrayList<>(), areaList = new ArrayList<>(), streetList = new ArrayList<>(),titleData = new ArrayList<>();
    private int  currentTabIndex = 0;
    /**
     * cityId is the region id sent on save, and an empty value blocks the save. cityName holds the
     * joined region names before they are trimmed for display.
     */
    private String cityName = "", cityId = "";

    /**
     * Opens the screen for the given address id, or for an empty id when adding. The activity
     * starts only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, String delivery_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, AddNewAddressActivity.class);
            intent.putExtra("delivery_id", delivery_id);
            context.startActivity(intent);
        }
    }

    @Override
    public AddNewAddressContact.presenter initPresenter() {
        return new AddNewAddressPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "新增/编辑收货地址";
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // No receiver and no filter are supplied for this screen.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected void loadData() {
        // A non-empty delivery_id means an existing address is being edited, so its stored details
        // are requested to fill the form.
        if (!delivery_id.isEmpty()) {
            //请求网络数据
            presenter.userAddressGetUserAddressInfoSuccessPresenter(delivery_id);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // loadData reads this value to decide whether to fetch an existing address.
        delivery_id = getIntent().getStringExtra("delivery_id");
        // titleData needs at least four entries before any picker callback, because indices 0 to 3
        // are read and written directly.
        titleData.add(new AreaModel());
        titleData.add(new AreaModel());
        titleData.add(new AreaModel());
        titleData.add(new AreaModel());


        mEdtName = findViewById(R.id.edt_name);
        mEdtPhone = findViewById(R.id.edt_phone);
        mTvCity = findViewById(R.id.tv_city);
        mTvAddress = findViewById(R.id.tv_address);
        mTvPreservation = findViewById(R.id.tv_preservation);
        mImgAddressDefault = findViewById(R.id.img_address_default);
        ll_location = findViewById(R.id.ll_location);
        mLlAddNewAddressSelectCity = findViewById(R.id.ll_add_new_address_select_city);
        mTvPreservation.setOnClickListener(this);
        mLlAddNewAddressSelectCity.setOnClickListener(this);
        mImgAddressDefault.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        initSelectLocationDialog();

        // Adds four more empty entries, giving eight in all. The picker code writes only indices 0
        // to 3, and updateAddressText skips entries whose name is null or empty.
        for (int i=0;i<4;i++){
            titleData.add(new AreaModel());
        }

        // Loads the top-level list with parent id "1" and level "0", so the reply fills the
        // province list.
        requestRegionList("1", "0");
    }

    /**
     * 选择城市地址
     */
    private void initSelectLocationDialog() {
        // With a null root, the layout's own root layout parameters are not applied; the
        // PopupWindow sets the size below.
        popupContentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_address, null);
        // The popup takes full width and 85% of the screen height. For example, a display 2000
        // pixels tall gives (int) 1700.0 = 1700 pixels.
        locationPopupWindow = new PopupWindow(
                popupContentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.85) // 调整高度为屏幕的85%
        );
        // A background drawable, here a transparent one, together with outside-touchable lets a
        // tap outside the popup dismiss it. Focusable lets the popup take key events such as back.
        locationPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        locationPopupWindow.setOutsideTouchable(true);
        locationPopupWindow.setFocusable(true);
        locationPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // showPopupWindow dims the activity window to alpha 0.7. This listener restores full
        // opacity however the popup is closed.
        locationPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });

        initTabsAndRecyclerViews(popupContentView);
        View view = popupContentView.findViewById(R.id.iv_close);
        view.setOnClickListener(v -> {
            locationPopupWindow.dismiss();
        });
    }

    /**
     * Wires the popup's tabs to its four lists. The tab row starts with a single placeholder tab,
     * and the tab listener shows the list that matches the selected tab's position.
     */
    private void initTabsAndRecyclerViews(View popupContentView) {
        mTabLayout = popupContentView.findViewById(R.id.tab_layout);
        // One placeholder tab at the start; updateTabsAfterSelection and prepareDataForDialog add
        // or rename the rest.
        mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));

        // 初始化四个RecyclerView
        rvProvince = popupContentView.findViewById(R.id.rv_province);
        rvCity = popupContentView.findViewById(R.id.rv_city);
        rvArea = popupContentView.findViewById(R.id.rv_area);
        rvStreet = popupContentView.findViewById(R.id.rv_street);

        // 设置布局管理器
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        rvStreet.setLayoutManager(new LinearLayoutManager(this));

        // 创建适配器
        provinceAdapter = new SelectAddressAdapter();
        cityAdapter = new SelectAddressAdapter();
        areaAdapter = new SelectAddressAdapter();
        streetAdapter = new SelectAddressAdapter();

        // 设置适配器
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setAdapter(cityAdapter);
        rvArea.setAdapter(areaAdapter);
        rvStreet.setAdapter(streetAdapter);

        // 设置点击事件监听器
        setupAdapterClickListeners();
        // 设置Tab切换监听器
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab, either by touch or through Tab.select(), swaps the visible list.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 根据选中的Tab显示相应的RecyclerView
                currentTabIndex = tab.getPosition();
                showRecyclerViewByTabIndex(currentTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupAdapterClickListeners() {
        // Choosing a province clears the three lower levels in titleData and their highlighted
        // rows. It then rebuilds the tabs so a placeholder city tab is selected, and requests the
        // cities with the province id as parent and level "1".
        provinceAdapter.setOnItemClickListener((region, position) -> {

            titleData.get(0).setRegion_name(region.getRegion_name());
            titleData.get(0).setRegion_id(region.getRegion_id());

            titleData.get(1).setRegion_name("");
            titleData.get(1).setRegion_id(0);

            titleData.get(2).setRegion_name("");
            titleData.get(2).setRegion_id(0);

            titleData.get(3).setRegion_name("");
            titleData.get(3).setRegion_id(0);


            provinceAdapter.setSelectedPosition(position);
            cityAdapter.clearSelection();
            areaAdapter.clearSelection();
            streetAdapter.clearSelection();
            // 更新Tab显示
            updateTabsAfterSelection(0, region.getRegion_name());

            // 触发下一级数据请求
            requestRegionList(String.valueOf(region.getRegion_id()), "1");
        });

        // Same pattern one level down: the city is stored, district and street are cleared, and
        // the district list is requested with level "2".
        cityAdapter.setOnItemClickListener((region, position) -> {

            titleData.get(1).setRegion_name(region.getRegion_name());
            titleData.get(1).setRegion_id(region.getRegion_id());

            titleData.get(2).setRegion_name("");
            titleData.get(2).setRegion_id(0);

            titleData.get(3).setRegion_name("");
            titleData.get(3).setRegion_id(0);

            cityAdapter.setSelectedPosition(position);
            areaAdapter.clearSelection();
            streetAdapter.clearSelection();
            updateTabsAfterSelection(1, region.getRegion_name());
            requestRegionList(String.valueOf(region.getRegion_id()), "2");
        });

        // A district pick clears only the street level and requests the streets with level "3".
        areaAdapter.setOnItemClickListener((region, position) -> {
            titleData.get(2).setRegion_name(region.getRegion_name());
            titleData.get(2).setRegion_id(region.getRegion_id());
            titleData.get(3).setRegion_name("");
            titleData.get(3).setRegion_id(0);
            areaAdapter.setSelectedPosition(position);
            streetAdapter.clearSelection();
            updateTabsAfterSelection(2, region.getRegion_name());
            requestRegionList(String.valueOf(region.getRegion_id()), "3");
        });

        // The street is the last level, so no further request is made. The display text and cityId
        // are rebuilt from titleData and the popup closes.
        streetAdapter.setOnItemClickListener((region, position) -> {
            titleData.get(3).setRegion_name(region.getRegion_name());
            titleData.get(3).setRegion_id(region.getRegion_id());
            streetAdapter.setSelectedPosition(position);
            updateTabsAfterSelection(3, region.getRegion_name());
            updateAddressText();
            if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
                locationPopupWindow.dismiss();
            }
        });
    }

    /**
     * 根据选中的Tab显示相应的RecyclerView
     *
     * @param tabIndex
     */
    private void showRecyclerViewByTabIndex(int tabIndex) {
        // 隐藏所有RecyclerView
        rvProvince.setVisibility(View.GONE);
        rvCity.setVisibility(View.GONE);
        rvArea.setVisibility(View.GONE);
        rvStreet.setVisibility(View.GONE);

        // 只显示当前Tab的对应RecyclerView
        switch (tabIndex) {
            // Indices 0 to 3 map to province, city, district and street. Any other index leaves
            // every list hidden, because all four were hidden first.
            case 0:
                rvProvince.setVisibility(View.VISIBLE);
                break;
            case 1:
                rvCity.setVisibility(View.VISIBLE);
                break;
            case 2:
                rvArea.setVisibility(View.VISIBLE);
                break;
            case 3:
                rvStreet.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 选择后更新相应的RecyclerView数据和Tab
     *
     * @param tabIndex
     * @param selectedName
     */
    private void updateTabsAfterSelection(int tabIndex, String selectedName) {
        // Drops every tab to the right of the chosen one and renames the chosen tab to the picked
        // name. Below the street level it also appends a placeholder tab and selects it. Example:
        // with tabs [province, city, district, street] and a new city pick (index 1), tabs 3 and 2
        // are removed, tab 1 is renamed, a placeholder becomes tab 2, and selecting it makes the
        // listener show the district list.
        int currentTabCount = mTabLayout.getTabCount();
        // Removing from the end keeps the lower indices valid while the loop runs.
        for (int i = currentTabCount - 1; i > tabIndex; i--) {
            mTabLayout.removeTabAt(i);
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);
        if (tab != null) {
            tab.setText(selectedName);
        }
        if (tabIndex < 3) {
            mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));
        }

        if (tabIndex < 3) {
            // 确保选中新的Tab
            TabLayout.Tab nextTab = mTabLayout.getTabAt(tabIndex + 1);
            if (nextTab != null) {
                nextTab.select();
            }
        }
    }

    /**
     * Routes a region list to the level named by regionStatus ("0" to "3"); any other value is
     * ignored. If that level already has a chosen id in titleData, the row with the same id is
     * highlighted again, so a reloaded level keeps its choice.
     */
    private void updateUIWithData(List<AreaModel> data, String regionStatus) {
        if (regionStatus.equals("0")) {
            provinceList = data;
            provinceAdapter.setData(provinceList);
            if (titleData.get(0).getRegion_id() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRegion_id() == titleData.get(0).getRegion_id()) {
                        provinceAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        } else if (regionStatus.equals("1")) {
            cityList = data;
            cityAdapter.setData(cityList);
            if (titleData.get(1).getRegion_id() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRegion_id() == titleData.get(1).getRegion_id()) {
                        cityAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        } else if (regionStatus.equals("2")) {
            areaList = data;
            areaAdapter.setData(areaList);
            if (titleData.get(2).getRegion_id() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRegion_id() == titleData.get(2).getRegion_id()) {
                        areaAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        } else if (regionStatus.equals("3")) {
            streetList = data;
            streetAdapter.setData(streetList);
            if (titleData.get(3).getRegion_id() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRegion_id() == titleData.get(3).getRegion_id()) {
                        streetAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 保存新增收货地址
     */
    private void preservationAddress() {
        //收货人名称
        if (mEdtName.getText().toString().equals("")) {
            T.showShort("请输入收货人名称");
            return;
        }
        //收货人手机号
        L.i("------------" + mEdtPhone.getText().toString().length() + "--------------" + mEdtPhone.getText().toString());
        // The phone must be exactly 11 characters long; only its length is tested.
        if (mEdtPhone.getText().toString().equals("") || mEdtPhone.getText().toString().length() != 11) {
            T.showShort("请输入正确的手机号码");
            return;
        }
        //所在地区
        if (cityId.equals("")) {
            T.showShort("请选择所在地区");
            return;
        }
        //详细地址
        if (mTvAddress.getText().toString().equals("")) {
            T.showShort("请输入详细地址信息");
            return;
        }
        //发送网络请求
        presenter.userAddressSaveUserAddressPresenter(mEdtName.getText().toString(), mEdtPhone.getText().toString(),
                cityId, mTvAddress.getText().toString(), delivery_id, getDefaultParameter());
    }


    /**
     * 请求当前地区数据
     */
    private void requestRegionList(String region_id, String regionStatus) {
        // This must be set before the request, because commonGetRegionPresenterSuccess reads
        // regionStatus to decide which level the reply fills. Each reply is matched to the most
        // recent request.
        this.regionStatus = regionStatus;
        presenter.commonGetRegionPresenter(region_id);
    }

    /**
     * 设置默认按钮样式
     */
    private void setDefaultStyle() {
        if (isDefault) {
            mImgAddressDefault.setImageResource(R.mipmap.icon_address_default_open);
        } else {
            mImgAddressDefault.setImageResource(R.mipmap.icon_address_default_close);
        }
    }

    /**
     * Maps the default flag to the "1" or "0" string sent with the save request.
     */
    private String getDefaultParameter() {
        if (isDefault) {
            return "1";
        }
        return "0";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_preservation:
                //保存新增收货地址
                preservationAddress();
                break;
            case R.id.img_address_default:
                //设为默认
                if (isDefault) {
                    isDefault = false;
                } else {
                    isDefault = true;
                }
                setDefaultStyle();
                break;
            case R.id.ll_add_new_address_select_city:
                // Blocks further taps until showPopupWindow makes the row clickable again, so a
                // quick double tap cannot open the popup twice.
                mLlAddNewAddressSelectCity.setClickable(false);
                // 选择所在地区
                if (null != locationPopupWindow && locationPopupWindow.isShowing()) {
                    locationPopupWindow.dismiss();
                } else {
                    if (null != locationPopupWindow) {
                        //隐藏输入法
                        hideKeyboard();
                        // Rebuilds the tabs from titleData before the popup shows, so a reopened
                        // picker opens at the deepest chosen level.
                        prepareDataForDialog();
                        showPopupWindow();
                    }
                }
                break;
            case R.id.ll_location:
                //配置地址
                SelectAddressWithMapActivity.startForResult(this, 1010);
                break;
        }
    }

    /**
     * 未登录状态处理
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void userAddressSaveUserAddressSuccess(String message) {
        T.showShort("保存成功！");
        // A local broadcast with action "updata_address_list" is sent before this screen finishes,
        // so receivers in the same process can refresh their list.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("updata_address_list"));
        finish();
    }

    /**
     * Region ids resolved from the map pick. They are kept between the chained requests in
     * commonGetRegionPresenterSuccess.
     */
    private int selectPorIdInt, selectCityIdInt, selectAreaIdInt, selectTownIdInt;  //选中的地区id
    /**
     * True while that chain runs; it is reset after the street-level reply.
     */
    private boolean isGetRegionListAndUpdateSelect = false; //是否根据区县id获取对应的地址列表数据
    /**
     * Level "0" to "3" of the latest request, set by requestRegionList.
     */
    private String regionStatus;   //当前四级地址的是第几级地址

    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> data) {
        // During a map-driven reload, each reply fills its level, highlights the id saved from the
        // map pick and requests the next level with that id as parent. Example with ids 5, 50, 500
        // and 5000: the level 0 reply selects 5 and requests ("5","1"); the city reply selects 50
        // and requests ("50","2"); then ("500","3") follows; the street reply selects 5000 and
        // clears the flag.
        if (isGetRegionListAndUpdateSelect) {
            if (regionStatus.equals("0")) {  //当前为第一级地址
                // If data is null, this step does nothing and no next request is sent, so the flag
                // stays set.
                if (data != null && data.size() >= 0) {
                    updateUIWithData(data, regionStatus);
                    for (int i = 0; i < provinceList.size(); i++) {  //设置选中的省级
                        if (provinceList.get(i).getRegion_id() == selectPorIdInt) {
                            provinceAdapter.setSelectedPosition(i);
                            break;
                        }
                    }
                    //再次请求 选中省级的下一级地址
                    requestRegionList(selectPorIdInt + "", "1");
                }
            } else if (regionStatus.equals("1")) {  //当前为第二级地址
                if (data != null && data.size() >= 0) {
                    updateUIWithData(data, "1");
                    for (int i = 0; i < cityList.size(); i++) {  //设置选中的市级
                        if (cityList.get(i).getRegion_id() == selectCityIdInt) {
                            cityAdapter.setSelectedPosition(i);
                            break;
                        }
                    }
                    //再次请求 选中市级的下一级地址
                    requestRegionList(selectCityIdInt + "", "2");
                }
            } else if (regionStatus.equals("2")) { //当前为第三级地址
                if (data != null && data.size() >= 0) {
                    updateUIWithData(data, "2");
                    for (int i = 0; i < areaList.size(); i++) {  //设置选中的区级
                        if (areaList.get(i).getRegion_id() == selectAreaIdInt) {
                            areaAdapter.setSelectedPosition(i);
                            break;
                        }
                    }
                    //再次请求 选中区级的下一级地址
                    requestRegionList(selectAreaIdInt + "", "3");
                }
            } else if (regionStatus.equals("3")) { //当前为第四级地址
                if (data != null && data.size() >= 0) {
                    updateUIWithData(data, "3");
                    for (int i = 0; i < streetList.size(); i++) {  //设置选中的街道级
                        if (streetList.get(i).getRegion_id() == selectTownIdInt) {
                            streetAdapter.setSelectedPosition(i);
                            break;
                        }
                    }
                }
                //重置标志位
                isGetRegionListAndUpdateSelect = false;
            }
        } else {
            // Ordinary picker flow, which just fills the level named by regionStatus.
            updateUIWithData(data, regionStatus);
        }
    }

    @Override
    public void userAddressGetUserAddressInfoSuccess(ReceivingGoodsAddressModel data) {
        // Fills the form from the stored address. cityId takes the stored district id, so saving
        // without a new pick sends it unchanged. titleData is not filled here, so the picker opens
        // at the province level.
        mEdtName.setText(data.getConsignee_name());
        mEdtPhone.setText(data.getConsignee_tel());
        mTvCity.setText(data.getDistrict());
        mTvAddress.setText(data.getDistrict_detail());
        cityId = data.getDistrict_id();
        if (data.getIs_default() == 1) {
            isDefault = true;
        } else {
            isDefault = false;
        }
        setDefaultStyle();
    }

    /**
     * 显示选择城市的dialog
     */
    private void showPopupWindow() {
        // Dims the activity to alpha 0.7 behind the popup; the dismiss listener sets it back to
        // 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Gravity.BOTTOM places the popup at the bottom of the window that holds the ll_location
        // view.
        locationPopupWindow.showAtLocation((View) findViewById(R.id.ll_location), Gravity.BOTTOM, 0, 0);
        // Re-enables the region row that onClick disabled.
        mLlAddNewAddressSelectCity.setClickable(true);
    }

    private void updateAddressText() {
        // 更新UI
        StringBuilder builder = new StringBuilder();
        // Joins the non-empty names in level order. For example, "A省", "B市", "C区" and "D街道" give
        // "A省B市C区D街道".
        for (int i = 0; i < titleData.size(); i++) {
            if (titleData.get(i).getRegion_name() != null && !titleData.get(i).getRegion_name().isEmpty()) {
                builder.append(titleData.get(i).getRegion_name());
            }
        }
        if (builder.length() > 0) {
            cityName = builder.toString();
            // The saved region id is always the fourth-level id. A fourth level with id 0 leaves
            // it empty, so the check in preservationAddress asks for a region.
            cityId = titleData.get(3).getRegion_id() > 0 ? titleData.get(3).getRegion_id() + "" : "";

            // For display only, every 省, 市, 区 and 县 becomes a space, so the example shows "A B C
            // D街道". These characters are replaced wherever they appear in a name, and cityName
            // keeps the untrimmed text.
            String addressName = cityName.replace("省", " ");
            addressName = addressName.replace("市", " ");
            addressName = addressName.replace("区", " ");
            addressName = addressName.replace("县", " ");
            String regionName = addressName;
            // Posted through runOnUiThread so the TextView is changed on the main thread; when
            // already on the main thread it runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvCity.setText(regionName);
                }
            });

        }
    }

    /**
     * 准备数据用于 填充dialog
     * 只有当用户重复打开dialog 时，需要保留上次点击的选择地址信息数据时，可用此方法
     */
    private void prepareDataForDialog() {
        // Any level with an id above 0 counts as an earlier pick. The first such item triggers a
        // full rebuild, and the method then returns.
        for (AreaModel item : titleData) {
            if (item.getRegion_id() > 0) {   //已选择过地址
                // The tabs are rebuilt as each named level in order, then one placeholder after
                // the last named level unless that level is the street. Example: province and city
                // named with the district empty gives [province, city, 请选择].
                mTabLayout.removeAllTabs();
                int city_id, district_id, street_id;
                city_id = titleData.get(1).getRegion_id();
                district_id = titleData.get(2).getRegion_id();
                street_id = titleData.get(3).getRegion_id();

                if (titleData.get(0).getRegion_name() != null && !titleData.get(0).getRegion_name().isEmpty()) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(0).getRegion_name()));
                } else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));
                }

                if (titleData.get(1).getRegion_name() != null && !titleData.get(1).getRegion_name().isEmpty()) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(1).getRegion_name()));
                } else {
                    if (titleData.get(0).getRegion_name() != null && !titleData.get(0).getRegion_name().isEmpty()) {
                        mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));
                    }
                }

                if (titleData.get(2).getRegion_name() != null && !titleData.get(2).getRegion_name().isEmpty()) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(2).getRegion_name()));
                } else {
                    if (titleData.get(1).getRegion_name() != null && !titleData.get(1).getRegion_name().isEmpty()) {
                        mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));
                    }
                }

                if (titleData.get(3).getRegion_name() != null && !titleData.get(3).getRegion_name().isEmpty()) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(3).getRegion_name()));
                } else {
                    if (titleData.get(2).getRegion_name() != null && !titleData.get(2).getRegion_name().isEmpty()) {
                        mTabLayout.addTab(mTabLayout.newTab().setText("请选择"));
                    }
                }

                // The deepest level with an id above 0 gets its tab selected and its list shown.
                // Selecting also fires the tab listener, which shows the same list.
                if (street_id > 0) {
                    //如果已经选中最小级（第四级数据）  数据都填充全，默认选中第四级
                    mTabLayout.getTabAt(3).select();
                    showRecyclerViewByTabIndex(3);
                } else if (district_id > 0) {
                    mTabLayout.getTabAt(2).select();
                    showRecyclerViewByTabIndex(2);
                } else if (city_id > 0) {
                    mTabLayout.getTabAt(1).select();
                    showRecyclerViewByTabIndex(1);
                } else {
                    mTabLayout.getTabAt(0).select();
                    showRecyclerViewByTabIndex(0);
                }
                return;
            }
        }
        //未选择过地址时，默认显示第一级数据
        showRecyclerViewByTabIndex(0);
    }

    @Override
    public void getRegionCodeSuccess(RegionCodeInfoDataModel regionCodeInfoData) {
        L.d("regionCodeInfoData:" + regionCodeInfoData.toString());
        String province_id = regionCodeInfoData.getProvince_id();
        String city_id = regionCodeInfoData.getCity_id();
        String districts_id = regionCodeInfoData.getDistricts_id();
        String street_id = regionCodeInfoData.getStreet_id();

        String province = regionCodeInfoData.getProvince();
        String city = regionCodeInfoData.getCity_name();
        String districts = regionCodeInfoData.getDistricts_name();
        String street = regionCodeInfoData.getStreet_name();

        // These locals shadow the fields of the same names; the fields are set only in
        // setSelectedAddress.
        int selectPorIdInt = 0, selectCityIdInt = 0, selectAreaIdInt = 0, selectTownIdInt = 0;
        // A missing or non-numeric id makes Integer.valueOf throw NumberFormatException. The
        // exception is logged and that level's id stays 0.
        try {
            selectPorIdInt = Integer.valueOf(province_id);
        } catch (NumberFormatException e) {
            L.e("数字格式有误：" + e.getLocalizedMessage());
        }

        try {
            selectCityIdInt = Integer.valueOf(city_id);
        } catch (NumberFormatException e) {
            L.e("数字格式有误：" + e.getLocalizedMessage());
        }

        try {
            selectAreaIdInt = Integer.valueOf(districts_id);
        } catch (NumberFormatException e) {
            L.e("数字格式有误：" + e.getLocalizedMessage());
        }

        try {
            selectTownIdInt = Integer.valueOf(street_id);
        } catch (NumberFormatException e) {
            L.e("数字格式有误：" + e.getLocalizedMessage());
        }

        setSelectedAddress(selectPorIdInt, selectCityIdInt, selectAreaIdInt, selectTownIdInt, province, city, districts, street);
    }

    /**
     * Stores the four levels, then refreshes the region text and cityId. If the popup is open it
     * rebuilds the popup's tabs from titleData; if not, it starts the chained reload from the top
     * list.
     */
    private void setSelectedAddress(int provinceId, int cityId, int districtId, int townId,
                                    String provinceTitle, String cityTitle, String districtTitle, String townTitle) {
        titleData.get(0).setRegion_id(provinceId);
        titleData.get(0).setRegion_name(provinceTitle);
        titleData.get(1).setRegion_id(cityId);
        titleData.get(1).setRegion_name(cityTitle);
        titleData.get(2).setRegion_id(districtId);
        titleData.get(2).setRegion_name(districtTitle);
        titleData.get(3).setRegion_id(townId);
        titleData.get(3).setRegion_name(townTitle);

        updateAddressText();
        //如果弹窗已经正在显示，那么不需要发起网络请求，因为已经有准备好的四个级别的数据了
        if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
            prepareDataForDialog();
        } else {  //发起网络请求
            // The flag and ids must be set before the first request, because the reply handler
            // reads them to pick each row and the next parent id.
            isGetRegionListAndUpdateSelect = true;
            selectPorIdInt = provinceId;
            selectCityIdInt = cityId;
            selectAreaIdInt = districtId;
            selectTownIdInt = townId;
            requestRegionList("1", "0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1010 with a returned intent is handled. The detail text is preferred
        // over the general place text for the address field.
        if (requestCode == 1010 && data != null) {
            String poiAddressStr = data.getStringExtra("key_poi_address");
            String poiAddressDetailStr = data.getStringExtra("key_poi_address_detail");
            String potTwonIdStr = data.getStringExtra("key_poi_town_id");

            L.d("poiAddressStr:" + poiAddressStr + "," + "potTwonIdStr:" + potTwonIdStr);
            if (!TextUtils.isEmpty(poiAddressDetailStr)) {
                mTvAddress.setText(poiAddressDetailStr);
            } else {
                mTvAddress.setText(poiAddressStr);
            }
            // The town id goes to the presenter to be resolved into the four region levels.
            presenter.getRegionCode(potTwonIdStr);
        }
        // The super call runs for every result, so the base class still sees all request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
