/*
 * Shows one of three paged activity lists (promoted activities, featured activities or browsing
 * history), chosen by a type string passed through newInstance. init reads the type and sets up
 * the title, empty text and, for the featured list only, a vehicle selector. loadData then sends
 * the matching presenter request, and each success callback formats the rows and hands them to the
 * base list. In featured mode the selected car archive filters the request, the user's car list
 * fills a drop-down, and picking a car or receiving a login or last-car broadcast triggers a
 * refresh.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionActivityModel;
import com.bridevio.icar.mvp.presenter.contact.ExtensionActivityContact;
import com.bridevio.icar.mvp.presenter.presenter.ExtensionActivityPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesEditActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.ExtensionDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ExtensionActivityAdapter;
import com.bridevio.icar.mvp.ui.adapter.VehicleTypePopupWindowAdapter;
import com.bridevio.icar.mvp.ui.listener.ShoppingCarSeckillListener;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.TimeUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广活动、精选活动、浏览记录列表
 */
public class ExtensionActivityFragment extends BaseRecyclerFragment<ExtensionActivityContact.presenter> implements View.OnClickListener, ExtensionActivityContact.view {

    //在fragment加入大类区分使用
    private static final String ACTIVITY_FRAGMENT = "activity_fragment";
    /**
     * Default until init overwrites it from the arguments; the switches on this value need it to
     * be non-null, so the fragment must be made through newInstance with one of the three
     * constants below.
     */
    private String activityFragmentType = EXTENSION;//推广活动
    public static final String EXTENSION = "extension";
    public static final String VERY_CHOOSY = "very_choosy";
    public static final String RECORD = "record";

    private ExtensionActivityAdapter mExtensionActivityAdapter;
    private ICarArchivesModel mICarArchivesModel;

    private TextView mTvExtensionActivityCarArchives;
    private ImageView mImgExtensionActivityCarArchives;
    private LinearLayout mLlExtensionActivityCarArchives;
    private LinearLayoutManager mLinearLayoutManager;
    private List<ICarArchivesModel> iCarArchivesList = new ArrayList<>();
    private int is_search_vehicle = 1;
    /**
     * Set when the selector is tapped before any cars are loaded, so userCarListSuccess opens the
     * drop-down once the list arrives and then clears the flag.
     */
    private boolean isRequestSuccessfulShowWindow = false;
    /**
     * Starts true, so the first featured load fetches only activities. loadData clears it after
     * every featured load, and picking a car sets it again, so that refresh also skips reloading
     * the car list.
     */
    private boolean isOnlyRefreshActivity = true;
    private LinearLayout mRlListSelectRecycler;
    private LinearLayout mLlListSelectAll;
    private TextView mTvAddVehicle;
    private LinearLayout mLlRetract;
    private RecyclerView mRvListSelect;
    private View mVShoppingMallVehicleTypeCancel;
    private View mVGoodsListVehicleTypeTopCancel;
    private VehicleTypePopupWindowAdapter mVehicleTypePopupWindowAdapter;
    private TextView mTvTips;

    /**
     * init reads the type back from the ACTIVITY_FRAGMENT argument.
     */
    public static ExtensionActivityFragment newInstance(String activityFragmentType){
        Bundle args = new Bundle();
        args.putString(ACTIVITY_FRAGMENT, activityFragmentType);
        ExtensionActivityFragment fragment = new ExtensionActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public ExtensionActivityContact.presenter initRecyclerPresenter() {
        return new ExtensionActivityPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_extension_activity;
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is told whether it is showing browsing history.
        mExtensionActivityAdapter = new ExtensionActivityAdapter(TextUtils.equals(activityFragmentType, RECORD));
        mExtensionActivityAdapter.setmShoppingCarSeckillListener(new ShoppingCarSeckillListener() {
            @Override
            public void countDownUpdate(int position) {

            }
        });
        mExtensionActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Featured rows open in the mini program. History rows are blocked with a toast
                // while the distribution status is 0. Every other case opens the in-app details
                // page.
                if (TextUtils.equals(activityFragmentType, VERY_CHOOSY)){

                    JumpMiniProgramUtil.jumpActivityDetail(getContext().getApplicationContext(), mExtensionActivityAdapter.getItem(position).getActivity_id()+"", mExtensionActivityAdapter.getItem(position).getTheme(), ""+ WechatStoreIdUtil.getSstoreId(),""+ WechatStoreIdUtil.getWechatSstoreId(), mExtensionActivityAdapter.getItem(position).getActivity_type()+"",mExtensionActivityAdapter.getItem(position).getActivity_type());
                }else if (TextUtils.equals(activityFragmentType, RECORD) && getDistributionStatus()==0) {//禁用状态
                    T.showShort(getString(R.string.account_disabled));
                    return;
                }else{
                    ExtensionDetailsActivity.start(mContext,mExtensionActivityAdapter.getItem(position).getTheme(),mExtensionActivityAdapter.getItem(position).getActivity_id());
                }
            }
        });



        return mExtensionActivityAdapter;
    }

    /**
     * Returns 0 both for users who are not distributors and for a stored status of 0. In history
     * mode, non-distributors therefore see the disabled-account toast too.
     */
    private int getDistributionStatus(){
        if(UserServiceUtil.isDistribution()){
            return  UserServiceUtil.getUser().getDistribution_info().getDistribution_status();
        }

        return 0;
    }

    @Override
    protected void init() {
        // Read before super.init(), initView and the switch below, all of which branch on it.
        activityFragmentType = getArguments().getString(ACTIVITY_FRAGMENT);
        super.init();

        initView();
        switch (getActivityFragmentType()){
            case EXTENSION://推广活动列表
                setTitleText("推广活动");
                setEmptyText(getString(R.string.activity_list_null));
                break;
            case VERY_CHOOSY://精选活动列表
                setTitleText("精选活动");
                // The selector views are bound first, then the current car is chosen and its name
                // shown.
                setVehicleType();
                initICarArchivesModel();
                break;
            case RECORD://浏览记录
                hideTitleBar();
                break;

        }


        // The skeleton placeholder is set up last, after the mode-specific setup.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_activity_list_skeleton);
    }

    private void initView(){
        mLlExtensionActivityCarArchives = view.findViewById(R.id.ll_extension_activity_car_archives);
        mTvExtensionActivityCarArchives = view.findViewById(R.id.tv_extension_activity_car_archives);
        mImgExtensionActivityCarArchives = view.findViewById(R.id.img_extension_activity_car_archives);
        mLlExtensionActivityCarArchives.setOnClickListener(this);
        ll_base_title_left.setOnClickListener(this);

        // The car bar is visible only in featured mode. That keeps its click handler, which uses
        // views bound only in setVehicleType, out of reach in the other modes.
        if (TextUtils.equals(getActivityFragmentType(), VERY_CHOOSY)) {
            mLlExtensionActivityCarArchives.setVisibility(View.VISIBLE);
        }else {
            mLlExtensionActivityCarArchives.setVisibility(View.GONE);
        }
    }

    private void initICarArchivesModel(){
        // Logged-out users get no car filter. Logged-in users start from their last chosen car
        // archive and fall back to the default car archive when none is recorded.
        if (!UserServiceUtil.isLogin()) {
            setmICarArchivesModel(null);
        } else {
            setmICarArchivesModel(UserServiceUtil.getUser().getLast_car_archives());
            if (getmICarArchivesModel() == null) {
                setmICarArchivesModel(UserServiceUtil.getUser().getCar_archives());
            }
        }
        setCarArchivesViewText();
    }



    private void setVehicleType() {
        mLlListSelectAll = view.findViewById(R.id.ll_list_select_all);
        mTvAddVehicle = view.findViewById(R.id.tv_add_vehicle);
        mLlRetract = view.findViewById(R.id.ll_retract);
        mRvListSelect = view.findViewById(R.id.rv_list_select);
        mVShoppingMallVehicleTypeCancel = view.findViewById(R.id.v_shopping_mall_vehicle_type_cancel);
        mVGoodsListVehicleTypeTopCancel = view.findViewById(R.id.v_goods_list_vehicle_type_top_cancel);
        mTvTips = view.findViewById(R.id.tv_tips);
        // Only the bottom cancel area closes the drop-down here; the top one stays hidden.
        mVGoodsListVehicleTypeTopCancel.setVisibility(View.GONE);

        mLlRetract.setOnClickListener(this);
        mTvAddVehicle.setOnClickListener(this);
        mVShoppingMallVehicleTypeCancel.setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvListSelect.setLayoutManager(mLinearLayoutManager);
        mVehicleTypePopupWindowAdapter = new VehicleTypePopupWindowAdapter();
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked
        // rows.
        mRvListSelect.addItemDecoration(new DividerItemDecoration(mContext,1));
        mRvListSelect.setAdapter(mVehicleTypePopupWindowAdapter);

        mVehicleTypePopupWindowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_automobile child react. The tapped car becomes the
                // selection, the drop-down closes and an activities-only refresh starts.
                if (view.getId() == R.id.ll_automobile) {
                    setSelectArchivesData(mVehicleTypePopupWindowAdapter.getItem(position));

                    hideVehicleTypeWindow();
                    setOnlyRefreshActivity(true);
                    autoRefreshNoAnimation();

                    // Marks only the tapped row with if_last_choose 1 and every other row with 0,
                    // for example tapping position 2 of four rows gives 0,0,1,0. The hasList check
                    // stops the loop on an empty adapter.
                    for (int i = 0; Arith.hasList(mVehicleTypePopupWindowAdapter.getData()) && i < mVehicleTypePopupWindowAdapter.getData().size(); i++) {
                        if (i == position) {
                            mVehicleTypePopupWindowAdapter.getItem(i).setIf_last_choose(1);
                        } else {
                            mVehicleTypePopupWindowAdapter.getItem(i).setIf_last_choose(0);
                        }
                    }
                    mVehicleTypePopupWindowAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setSelectArchivesData(ICarArchivesModel model){
        setmICarArchivesModel(model);
        setCarArchivesViewText();
    }

    /**
     * A null selection clears the label rather than keeping the previous car's name.
     */
    private void setCarArchivesViewText(){
        if (getmICarArchivesModel() != null) {
            ViewSetTextUtils.setTextViewText(mTvExtensionActivityCarArchives, getmICarArchivesModel().getModel_name());
        }else {
            ViewSetTextUtils.setTextViewText(mTvExtensionActivityCarArchives, "");
        }
    }


    private void showVehicleTypeWindow(){
        mLlListSelectAll.setVisibility(View.VISIBLE);

        // The arrow icon follows the drop-down state: top while open, bottom once
        // hideVehicleTypeWindow closes it.
        mImgExtensionActivityCarArchives.setImageResource(R.mipmap.icon_red_arrow_top);
    }

    private void hideVehicleTypeWindow(){
        mLlListSelectAll.setVisibility(View.GONE);

        mImgExtensionActivityCarArchives.setImageResource(R.mipmap.icon_red_arrow_bottom);
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected void loadData() {
        switch (getActivityFragmentType()){
            case EXTENSION://推广活动列表
                recyclerPresenter.getPromoteActivityList(""+pageNo);
                break;
            case VERY_CHOOSY://精选活动列表
                // On the first load the flag is true, so only activities are fetched. A later
                // pull-to-refresh finds it false and reloads the car list too. A refresh caused by
                // picking a car finds it true again and skips the car list.
                if (isRefresh() && !isOnlyRefreshActivity()) {
                    loadCarListData();
                }
                // Reset on every featured load because activityListFail may have replaced the
                // empty text with the not-matching message.
                setEmptyText(getString(R.string.very_choosy_activity_null));
                // The list is filtered by store id and the current car's vehicle id; with no car
                // selected, getVehicle_id is passed null.
                recyclerPresenter.activityList(""+WechatStoreIdUtil.getSstoreId(),getVehicle_id(),""+pageNo);
                setOnlyRefreshActivity(false);
                break;
            case RECORD://浏览记录
                recyclerPresenter.getBrowsingActivityHistory(""+pageNo);
                break;

        }
    }

    /**
     * 获取当前车型id
     */
    private String getVehicle_id(){
        return IntIdUtil.getVehicle_id(getmICarArchivesModel());
    }

    private void loadCarListData(){
        // Logged-out users never request the car list, so the drop-down keeps whatever it last
        // held.
        if (UserServiceUtil.isLogin()) {
            recyclerPresenter.userCarList(is_search_vehicle,"1");
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_title_left:
                // The title's left button closes the whole host activity.
                getActivity().finish();
                break;
            case R.id.ll_extension_activity_car_archives:
                // Acts as a toggle: an open drop-down closes, a closed one opens only after the
                // login check passes.
                if (mLlListSelectAll.getVisibility() == View.VISIBLE) {
                    hideVehicleTypeWindow();
                }else {
                    if (!LogoutHelper.isLogin(mContext, 2)) {
                        return;
                    }

                    // Cars are fetched lazily on the first open, and the window is shown from
                    // userCarListSuccess; once loaded, later taps open it at once.
                    if (!Arith.hasList(iCarArchivesList)) {
                        isRequestSuccessfulShowWindow = true;
                        loadCarListData();
                    }else {
                        showVehicleTypeWindow();
                    }
                }
                break;

            case R.id.v_shopping_mall_vehicle_type_cancel:
            case R.id.v_goods_list_vehicle_type_top_cancel:
            case R.id.ll_retract:
                hideVehicleTypeWindow();
                break;
            case R.id.tv_add_vehicle:
                CarArchivesEditActivity.start(mContext, 0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> list) {
        // Cleared on every response so repeated loads never duplicate rows.
        iCarArchivesList.clear();
        if (Arith.hasList(list)) {
            mTvTips.setVisibility(View.GONE);
            mRvListSelect.setVisibility(View.VISIBLE);

            // A synthetic 不限车型 entry with an empty vehicle id and car id -1 goes first, so n cars
            // give n+1 rows in the drop-down.
            ICarArchivesModel model = new ICarArchivesModel();
            model.setModel_name("不限车型");
            model.setVehicle_id("");
            model.setCar_id(-1);
            iCarArchivesList.add(model);
            iCarArchivesList.addAll(list);
        }else {
            mTvTips.setVisibility(View.VISIBLE);
            mRvListSelect.setVisibility(View.GONE);
            // With no cars, the tips text replaces the list and the label is redrawn from the
            // current selection.
            setCarArchivesViewText();
        }
        // The adapter exists only in featured mode, and it receives the same list object that this
        // fragment keeps.
        if (mVehicleTypePopupWindowAdapter != null) {
            mVehicleTypePopupWindowAdapter.setNewData(iCarArchivesList);
        }

        // One-shot: the window opens only for the fetch started by a tap, not for fetches started
        // by a refresh.
        if (isRequestSuccessfulShowWindow) {
            isRequestSuccessfulShowWindow = false;
            showVehicleTypeWindow();
        }
    }

    private List<ExtensionActivityModel> formatList(List<ExtensionActivityModel> list){
        if(Arith.hasList(list)){
            // Seconds since boot are read once, so every row in the page carries the same
            // reference value.
            long currentTimeStamp = SystemClock.elapsedRealtime() / 1000L;
            for(int i = 0;i<list.size();i++){
                L.i("浏览时间："+list.get(i).getRecord_time()+" "+ TimeUtil.getLongToString(Long.valueOf(list.get(i).getRecord_time()),"yyyy年MM月dd日" ));

                // record_time is multiplied by 1000 before it is formatted as a year-month-day
                // string, for example 1 becomes 1000.
                list.get(i).setRecord_time_str(TimeUtil.getLongToString(list.get(i).getRecord_time()*1000L,"yyyy年MM月dd日" ));
                list.get(i).setElapsedRealtime(currentTimeStamp);
            }
        }

        return list;
    }

    @Override
    public void activityListSuccess(List<ExtensionActivityModel> list) {
        if(isRefresh()){
            // On a refresh, the adapter's held view holders are cleared before the new first page
            // replaces the rows; appended pages keep them.
            mExtensionActivityAdapter.clearViewHoldersList();
        }
        setRefreshLoadData(formatList(list));
    }

    @Override
    public void activityListFail(ResponseModel model) {
        // Errcode 126 switches the empty text to the not-matching message, and every other code
        // uses the default featured empty text before showEmpty displays it.
        if(model.getErrcode()==126){//车型与精选活动不匹配
            setEmptyText(getString(R.string.very_choosy_activity_not_matching));
        }else if(model.getErrcode()==99){
            setEmptyText(getString(R.string.very_choosy_activity_null));
        }else{
            setEmptyText(getString(R.string.very_choosy_activity_null));
        }

        showEmpty();
    }

    @Override
    public void getPromoteActivityListSuccess(List<ExtensionActivityModel> list) {
        if(isRefresh()){
            mExtensionActivityAdapter.clearViewHoldersList();
        }
        setRefreshLoadData(formatList(list));
    }

    @Override
    public void getBrowsingActivityHistorySuccess(List<ExtensionActivityModel> list) {
        if(isRefresh()){
            mExtensionActivityAdapter.clearViewHoldersList();
        }
        setRefreshLoadData(formatList(list));
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the two actions registered in initIntentFilter arrive here.
                switch (action) {
                    case "login_success":
                        // After a login the list reloads, which in featured mode also runs
                        // loadData's car-list check.
                        autoRefreshNoAnimation();
                        break;
                    case "update_last_choose_car_archives_data":
                        // The user's stored last car archive becomes the new selection, the label
                        // is updated and the list reloads.
                        setSelectArchivesData(UserServiceUtil.getUser().getLast_car_archives());
                        autoRefreshNoAnimation();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_last_choose_car_archives_data");
        intentFilter.addAction("login_success");
        return intentFilter;
    }

    public ICarArchivesModel getmICarArchivesModel() {
        return mICarArchivesModel;
    }

    public void setmICarArchivesModel(ICarArchivesModel mICarArchivesModel) {
        this.mICarArchivesModel = mICarArchivesModel;
    }

    public boolean isOnlyRefreshActivity() {
        return isOnlyRefreshActivity;
    }

    public void setOnlyRefreshActivity(boolean onlyRefreshActivity) {
        isOnlyRefreshActivity = onlyRefreshActivity;
    }

    public String getActivityFragmentType() {
        return activityFragmentType;
    }

    public void setActivityFragmentType(String activityFragmentType) {
        this.activityFragmentType = activityFragmentType;
    }

    @Override
    public void onDestroy() {
        // The adapter is null if getAdapter never ran, so it is released only when present and
        // before the base class is torn down.
        if (mExtensionActivityAdapter != null) {
            mExtensionActivityAdapter.onDestroy();
        }
        super.onDestroy();
    }
}
