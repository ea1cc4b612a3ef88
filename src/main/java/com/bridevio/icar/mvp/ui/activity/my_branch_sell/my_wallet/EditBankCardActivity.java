/*
 * Lets the user enter or edit a bank card's holder, number, bank, branch, region and phone, checks
 * the entries, and submits them through BankCardPresenter. After a successful save it broadcasts
 * updates and shows a countdown dialog. The title extra picks the mode: one specific title string
 * switches to edit mode, which pre-fills the fields from the serialized MyBankCardModel extra and
 * relabels the submit button. The bank name comes back through a "choice_bank_name" broadcast
 * after OpenAccountBankActivity is opened. The region is picked in a popup whose TabLayout has up
 * to three tabs, one per region level. The tab listener, the item click handler, setChoiceArea and
 * the region callback all share areaSelectionState, the three cached level lists and the three
 * titleData slots.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.presenter.contact.BankCardContact;
import com.bridevio.icar.mvp.presenter.presenter.BankCardPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.AreaAdapter;
import com.bridevio.icar.mvp.utils.CountDownDialog;
import com.bridevio.icar.mvp.utils.TabLayoutUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EditBankCardActivity extends BaseActivity<BankCardContact.presenter> implements View.OnClickListener, BankCardContact.view {

    private TextView tvModifyBankCard;
    /**
     * Popup for picking a region; a new one is built each time tv_area is clicked, and it is
     * dismissed once the third level is picked.
     */
    private CommonPopupWindow mVehicleTypePopupWindow;
    /**
     * Rebuilt with each popup; tab positions 0, 1 and 2 stand for the three region levels, and the
     * selected position drives areaSelectionState.
     */
    private TabLayout mTabLayout;
    private AreaAdapter mAreaAdapter;
    private String cityName = "";
    private String cityId = "";
    private String delivery_id = "";// 地址id
    /**
     * List the adapter currently shows; it points at one of the three level lists or at the latest
     * region response.
     */
    private List<AreaModel> addressList = new ArrayList<>();
    /**
     * Cached region list for level 0, kept so that switching back to a tab can show it again
     * without a new request.
     */
    private List<AreaModel> provinceList = new ArrayList<>();
    private List<AreaModel> cityList = new ArrayList<>();
    private List<AreaModel> areaList = new ArrayList<>();
    /**
     * Three slots, one per level, holding the picked name and id; a slot's name stays empty until
     * that level is picked.
     */
    private List<AreaModel> titleData = new ArrayList<>();
    /**
     * Current level, 0 to 2; it decides where a region response is stored and which titleData slot
     * a list click fills.
     */
    int areaSelectionState = 0;// 区域选择索引
    String title = "";// 标题
    private EditText etCardholder;
    private EditText etBankCardNumber;
    private TextView tvBankName;
    private EditText etSubBranchName;
    private TextView tvArea;
    private EditText etPhoneNumber;
    ReceivingGoodsAddressModel mGoodsAddressDetails;
    MyBankCardModel mMyBankCardModel;
    /**
     * Passed to OpenAccountBankActivity; it is set only from the edit-mode model, so it stays
     * empty in add mode and the bank-name broadcast does not change it.
     */
    String bankName = "";

    /**
     * Add mode: no card extra is sent, so initView leaves the fields blank. The screen is launched
     * only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, String title) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, EditBankCardActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * Edit mode: the card goes in a Bundle as a Serializable under "myBankCard", which initView
     * reads back only when the title matches the edit title.
     */
    public static void start(Context context, String title, MyBankCardModel myBankCardModel) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, EditBankCardActivity.class);
            intent.putExtra("title", title);
            Bundle bundle = new Bundle();
            bundle.putSerializable("myBankCard", myBankCardModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public BankCardContact.presenter initPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_bank_card;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        //标题
        title = getIntent().getStringExtra("title");
        setTitleText(title);

        // Fetches the top-level regions at once, with an empty parent id and level "0". Because
        // areaSelectionState is still 0, the reply is stored in provinceList before the popup is
        // ever opened.
        requestData("", "0");
        // The three slots must exist before any pick, since the click handler calls
        // titleData.get(areaSelectionState) with an index from 0 to 2.
        titleData.add(new AreaModel());
        titleData.add(new AreaModel());
        titleData.add(new AreaModel());
        //持卡人
        etCardholder = (EditText) findViewById(R.id.et_cardholder);
        //银行卡号
        etBankCardNumber = (EditText) findViewById(R.id.et_bank_card_number);
        //开户银行
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankName.setOnClickListener(this);
        //开户支行名称
        etSubBranchName = (EditText) findViewById(R.id.et_sub_branch_name);
        //所在地区
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);
        //手机号码
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);

        //修改银行卡
        tvModifyBankCard = (TextView) findViewById(R.id.tv_modify_bank_card);
        tvModifyBankCard.setOnClickListener(this);

        // Edit mode is chosen only by an exact match with the title string MyBankCardActivity
        // passes.
        if (TextUtils.equals("\u4fee\u6539\u94f6\u884c\u5361\u4fe1\u606f", title)) {
            mMyBankCardModel = (MyBankCardModel) getIntent().getSerializableExtra("myBankCard");
            tvModifyBankCard.setText("\u4fdd\u5b58");
            if (mMyBankCardModel != null) {
                bankName = mMyBankCardModel.getOpening_bank_name();
                ViewSetTextUtils.setTextViewText(etCardholder, mMyBankCardModel.getName());
                ViewSetTextUtils.setTextViewText(etBankCardNumber, mMyBankCardModel.getCard_id());
                ViewSetTextUtils.setTextViewText(tvBankName, mMyBankCardModel.getOpening_bank_name());
                ViewSetTextUtils.setTextViewText(etPhoneNumber, mMyBankCardModel.getMobile());
                ViewSetTextUtils.setTextViewText(etSubBranchName, mMyBankCardModel.getSub_bank_name());
                ViewSetTextUtils.setTextViewText(tvArea, mMyBankCardModel.getRegion_name());
                // Pre-filling cityName and cityId lets goRequest's region check pass without
                // reopening the popup; titleData stays empty, so the popup still starts at the
                // first level.
                cityName = mMyBankCardModel.getRegion_name();
                cityId = mMyBankCardModel.getRegion_id();
            }
        }
    }

    /* *****************************************************************
     *
     *                网络请求
     *
     * ******************************************************************/
    private void goRequest() {

        // The checks run in order, and the first failure shows a toast and returns, so the
        // presenter is called only when every field passes.
        if (TextUtils.isEmpty(etCardholder.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u6301\u5361\u4eba");
            return;
        }

        if (TextUtils.isEmpty(etBankCardNumber.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
            return;
        }
        // The accepted length range is 15 to 19 characters inclusive: 14 is rejected, 15 and 19
        // pass, and 20 is rejected.
        if (etBankCardNumber.getText().toString().length() < 15 || etBankCardNumber.getText().toString().length() > 19) {
            T.showShort("\u8bf7\u8f93\u516516~19\u4f4d\u6570\u94f6\u884c\u5361\u53f7");
            return;
        }
        if (TextUtils.isEmpty(tvBankName.getText().toString())) {
            T.showShort("\u8bf7\u9009\u62e9\u5f00\u6237\u94f6\u884c");
            return;
        }
        if (TextUtils.isEmpty(etSubBranchName.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u5f00\u6237\u652f\u884c\u540d\u79f0");
            return;
        }
        // Both values are needed; they come either from the edit-mode pre-fill or from finishing
        // the third level in setChoiceArea.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
            T.showShort("\u8bf7\u9009\u62e9\u5730\u533a");
            return;
        }
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        // This is only a lower bound: any phone text of 11 or more characters passes.
        if (etPhoneNumber.getText().toString().length() < 11) {
            T.showShort("\u8bf7\u8f93\u516511\u4f4d\u6570\u624b\u673a\u53f7\u7801");
            return;
        }
        presenter.distributionSaveBankAccountPresenter
                (etCardholder.getText().toString(),
                        etBankCardNumber.getText().toString(),
                        tvBankName.getText().toString(),
                        etPhoneNumber.getText().toString(),
                        cityId,
                        cityName,
                        etSubBranchName.getText().toString());

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Handles the bank choice. It is handed to the base class through initBroadcastReceiver,
     * together with the filter from initIntentFilter.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "choice_bank_name"://开户行
                    if (intent != null) {
                        // The chosen bank is written into tvBankName, which goRequest reads both
                        // for its empty check and for the request.
                        tvBankName.setText(intent.getStringExtra("bank_name"));
                    }
                    break;
            }
        }
    };

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return receiver;
    }

    @Override
    protected IntentFilter initIntentFilter() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("choice_bank_name");

        return filter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_bank_name://开户行
                OpenAccountBankActivity.start
                        (this, bankName);
                break;

            case R.id.tv_area:// 地区选择
                // Order matters: setVehicleType creates the new mTabLayout and mAreaAdapter, and
                // only then can setChoiceArea(-1) fill the tabs.
                setVehicleType();
                setChoiceArea(-1);
                break;

            case R.id.tv_modify_bank_card:// 修改银行卡
                goRequest();
                break;
        }
    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel myBankCardModel) {

    }

    @Override
    public void distributionGetBankAccountChangeLogSuccess(BankCardModificationRecordModel myBankCardModel) {

    }

    @Override
    public void distributionSaveBankAccountSuccess(String string) {
        // MyBankCardActivity listens for "update_bank_card" and fetches the card again, so its
        // display refreshes after a save.
        Intent intent = new Intent("update_bank_card");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        Intent intent1 = new Intent("update_withdrawal_balance");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);

        CountDownDialog dialog;

        // The same edit-title comparison as in initView picks which success message the dialog
        // shows.
        if (TextUtils.equals(title, "\u4fee\u6539\u94f6\u884c\u5361\u4fe1\u606f")) {
            dialog = new CountDownDialog(this, tvModifyBankCard, "\u4fee\u6539\u6210\u529f\uff01", 3000L, 1000L);
            dialog.show();
        } else {
            dialog = new CountDownDialog(this, tvModifyBankCard, "\u6dfb\u52a0\u6210\u529f\uff01", 3000L, 1000L);
            dialog.show();
        }
    }

    @Override
    public void commonBankListSuccess(List<OpenAccountBankModel> bankList) {

    }

    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> addressList) {
        // A response is filed under the level that areaSelectionState names when it arrives.
        // setChoiceArea therefore selects the next tab, which updates the state through the tab
        // listener, before it sends the request.
        if (areaSelectionState == 0) {
            //这里设置给省级列表，不然会出现区 的值不对
            provinceList = addressList;
        } else if (areaSelectionState == 1) {
            cityList = addressList;
        } else if (areaSelectionState == 2) {
            areaList = addressList;
        }

        this.addressList = addressList;
        // The adapter stays null until the popup is first opened, so the initial province reply is
        // only cached.
        if (mAreaAdapter != null) {
            mAreaAdapter.setNewData(addressList);
        }
    }


    /* *****************************************************************
     *
     *                地区选择弹窗
     *
     * ******************************************************************/

    /**
     * 区域选择
     *
     * @param index -1初始化
     */
    private void setChoiceArea(int index) {
        // With -1, the tabs on the fresh TabLayout are rebuilt from titleData: one tab per named
        // slot, plus a placeholder while there are fewer than three. Example: on the first open
        // nothing is named, so one placeholder tab is built. After a full pick, three named tabs
        // are built with no placeholder, and the last one shows areaList.
        if (index == -1) {
            int j = 0;
            for (int i = 0; i < titleData.size(); i++) {
                if (titleData.get(i).getRegion_name() != null && !titleData.get(i).getRegion_name().equals("")) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(titleData.get(i).getRegion_name()), j);
                    j++;
                }
            }
            if (mTabLayout.getTabCount() < 3) {
                mTabLayout.addTab(mTabLayout.newTab().setText("\u8bf7\u9009\u62e9"), j);
            }
            // Selecting the last tab runs the tab listener, which sets areaSelectionState and
            // loads that level's cached list into the adapter.
            mTabLayout.getTabAt(mTabLayout.getTabCount() - 1).select();
        } else {
            // A province was picked, so tab 0 gets its name. If three tabs exist (a province
            // re-picked after deeper picks), tab 1 is reset to the placeholder and tab 2 is
            // removed. Otherwise a placeholder is added at position 1.
            if (areaSelectionState == 0) {
                mTabLayout.getTabAt(0).setText(titleData.get(0).getRegion_name());
                if (mTabLayout.getTabCount() > 2) {
                    mTabLayout.getTabAt(1).setText("\u8bf7\u9009\u62e9");
                    mTabLayout.removeTabAt(2);
                } else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("\u8bf7\u9009\u62e9"), 1);
                }
                // Selecting tab 1 sets areaSelectionState to 1 through the listener before the
                // request, so the reply lands in cityList.
                mTabLayout.getTabAt(1).select();
                // Appending "" turns the int region id into the String that requestData takes.
                requestData(titleData.get(0).getRegion_id() + "", "1");
            } else if (areaSelectionState == 1) {
                // A city was picked: tab 2 is kept if it exists but is reset to the placeholder,
                // so an earlier third-level name no longer shows.
                mTabLayout.getTabAt(1).setText(titleData.get(1).getRegion_name());
                if (mTabLayout.getTabCount() > 2) {
                    mTabLayout.getTabAt(2).setText("\u8bf7\u9009\u62e9");
                } else {
                    mTabLayout.addTab(mTabLayout.newTab().setText("\u8bf7\u9009\u62e9"), 2);
                }
                mTabLayout.getTabAt(2).select();
                requestData(titleData.get(1).getRegion_id() + "", "1");
            } else if (areaSelectionState == 2) {
                // The final level was picked. cityName joins the three names with no separator
                // (for example "P" + "C" + "D" gives "PCD"), cityId takes only the third-level id,
                // and the popup closes.
                mTabLayout.getTabAt(2).setText(titleData.get(2).getRegion_name());
                mTabLayout.getTabAt(2).select();
                cityName = titleData.get(0).getRegion_name() + titleData.get(1).getRegion_name() + titleData.get(2).getRegion_name();
                cityId = titleData.get(2).getRegion_id() + "";
                tvArea.setText(cityName);
                mVehicleTypePopupWindow.dismiss();
            }
        }
    }

    /**
     * 请求地区数据
     *
     * @param region_id 父级地区id
     * @param hierarchy 层级参数
     */
    private void requestData(String region_id, String hierarchy) {
        presenter.commonGetRegionPresenter(region_id, hierarchy);
    }

    /**
     * Marks the picked item inside the cached list of the current level, so the adapter can show
     * which item is chosen.
     */
    private void selectionState(int region_id) {
        if (areaSelectionState == 0) {
            duplicateRemoval(region_id, provinceList);
        } else if (areaSelectionState == 1) {
            duplicateRemoval(region_id, cityList);
        } else if (areaSelectionState == 2) {
            duplicateRemoval(region_id, areaList);
        }
    }

    /**
     * Sets select to true on every item whose region_id equals the given id and to false on all
     * others; if several items share the id, all of them are marked.
     */
    private void duplicateRemoval(int region_id, List<AreaModel> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getRegion_id() == region_id) {
                data.get(i).setSelect(true);
            } else {
                data.get(i).setSelect(false);
            }
        }
    }

    /**
     * 地区选择弹窗
     */
    private void setVehicleType() {
        // Each call inflates a new view, TabLayout and adapter, so the tab and click listeners
        // below always refer to the current popup.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_area, null);
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayoutUtil.reflex(mTabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is the region level; it switches the adapter to that level's
                // cached list.
                areaSelectionState = tab.getPosition();
                if (areaSelectionState == 0) {
                    addressList = provinceList;
                } else if (areaSelectionState == 1) {
                    addressList = cityList;
                } else if (areaSelectionState == 2) {
                    addressList = areaList;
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
        // The popup starts with whatever addressList holds at this moment; tab selection later
        // replaces the adapter data.
        mVehicleTypePopupWindow = new ListPopupWindowBuilder(this, contentView)
                .setmBaseQuickAdapter(mAreaAdapter)
                .setLiatData(addressList)
                .build();
        mVehicleTypePopupWindow.showAsDropDown(tvArea, 0, 0, Gravity.BOTTOM);
        mAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_area:
                        // Keeps the index within the three titleData slots.
                        if (areaSelectionState < 3) {
                            // The picked name and id are copied into the current level's slot
                            // before setChoiceArea reads them back.
                            titleData.get(areaSelectionState).setRegion_name(addressList.get(position).getRegion_name());
                            titleData.get(areaSelectionState).setRegion_id(addressList.get(position).getRegion_id());
                            selectionState(addressList.get(position).getRegion_id());
                            setChoiceArea(areaSelectionState);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }


}
