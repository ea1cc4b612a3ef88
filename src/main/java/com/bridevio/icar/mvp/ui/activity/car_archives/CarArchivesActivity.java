/*
 * Shows the user's saved cars as a looping, swipeable card pager with a dot-style tab row under
 * it, plus a fixed grid of service shortcuts that act on the car in view. The presenter loads the
 * car list, and setCarList keeps two deep copies of it. The real list holds the cars as they are;
 * the padded list gets the last car added at the front and the first car added at the end, and the
 * pager runs on that padded list. currentPage tracks the pager position in the padded list, and
 * both the page listener and the shortcut grid read it. Broadcasts from other screens trigger a
 * reload, and presenter success callbacks reload, broadcast or finish.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServiceItemModel;
import com.bridevio.icar.mvp.presenter.contact.CarArchivesContact;
import com.bridevio.icar.mvp.presenter.presenter.CarArchivesPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MyServiceItemAdapter;
import com.bridevio.icar.mvp.ui.fragment.CarArchivesFragment;
import com.bridevio.icar.mvp.ui.service.UpdateH5UrlService;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.MyServiceRecyclerViewItemDecoration;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerStateAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CarArchivesActivity extends BaseActivity<CarArchivesContact.presenter> implements CarArchivesContact.view {

    private View mVCarArchivesBg;
    private ViewPager mVpCarArchives;
    /**
     * One fragment per entry of the padded icarList, rebuilt from scratch by formatIcarList each
     * time the list changes.
     */
    private List<Fragment>fragmentList=new ArrayList<>();
    private ViewPagerStateAdapter mViewPagerStateAdapter;
    private TabLayout mTlCarArchives;
    //这里要注意，为了实现dviewpager的多页面展示，实际数据需要做数据拷贝，即在开头和结尾多添加一份数据（实际数据是列表中下标为1-size-2的数据）
    private List<ICarArchivesModel>icarList=new ArrayList<>();
    //实际数据
    private List<ICarArchivesModel>icarListRealData=new ArrayList<>();
    /**
     * Number of real cars, and so the number of tabs. The padded list holds pagerCount+2 entries,
     * so positions 0 and pagerCount+1 are the copies.
     */
    private int pagerCount=0;
    /**
     * Position in the padded list, not a real index. Position p shows real car p-1, so the default
     * of 1 is the first real car.
     */
    private int currentPage=1;
    private LinearLayout mLlCarArchivesAdd;
    private RecyclerView mRvCarArchivesFunction;
    private MyServiceItemAdapter mMyServiceItemAdapter;
    private LinearLayout mLlEmptyCarArchivesAdd;
    /**
     * 选择状态，即外部调用时传入的数据
     */
    private boolean isSelect;
    /**
     * 标记搜索车辆
     */
    private int is_search_vehicle=0;

    /**
     * 统一入口，防止快速重复点击时多次打开页面
     * @param context
     */
    public static void start(Context context,boolean is){
        // The activity opens only when FastClick.isFastClick() returns true, so a call that gets
        // false does nothing. The flag travels as the "is" extra and becomes isSelect.
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, CarArchivesActivity.class);
            starter.putExtra("is",is);
            context.startActivity(starter);
        }
    }

    @Override
    public CarArchivesContact.presenter initPresenter() {
        return new CarArchivesPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "爱车档案";
    }

    @Override
    protected void initView() {
        // The first load uses the full-page loading view with the dialog turned off.
        // userCarListSuccess and userCarListFail turn the dialog back on for later reloads.
        setShowErrorView(true);
        setShowLoadingDialog(false);
        showLoadingView();
        Intent intent=getIntent();
        isSelect=intent.getBooleanExtra("is",false);


        // The empty-state layout has its own add button, and it shares onClick with the normal add
        // button, so both open the edit screen.
        View emptyView= LayoutInflater.from(mContext).inflate(R.layout.view_car_archives_empty,null);

        mLlEmptyCarArchivesAdd = emptyView.findViewById(R.id.ll_empty_car_archives_add);

        mLlEmptyCarArchivesAdd.setOnClickListener(this);

        getLoadingLayout().setCustomEmptyView(emptyView);


        mVCarArchivesBg = findViewById(R.id.v_car_archives_bg);
        mVpCarArchives = findViewById(R.id.vp_car_archives);
        mTlCarArchives = findViewById(R.id.tl_car_archives);
        mRvCarArchivesFunction = findViewById(R.id.rv_car_archives_function);

        mLlCarArchivesAdd = findViewById(R.id.ll_car_archives_add);
        mLlCarArchivesAdd.setOnClickListener(this);


        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Example: on a 1080 px wide screen the pager is (int)(0.403*1080) = 435 px tall, and the
        // white background behind it is 435/2 = 217 px.
        int viewPagerHeight = (int) (0.403*screenWidth);
        //ViewPager高度=屏幕宽度*0.403
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) mVpCarArchives.getLayoutParams();
        layoutParams.height=viewPagerHeight;
        //白色背景高度=ViewPager高度的一半
        ConstraintLayout.LayoutParams layoutParams1= (ConstraintLayout.LayoutParams) mVCarArchivesBg.getLayoutParams();

        layoutParams1.height=viewPagerHeight/2;


        setRecyclerViewData();
    }

    /**
     * 拷贝数据，开头加入最后一条数据，结尾加入第一条数据，保证滑动展示的多页面连续性
     */
    private void formatIcarList() {
        // With an empty list nothing is rebuilt, so the pager and tabs keep whatever they showed
        // before. Callers show the empty view themselves.
        if (Arith.hasList(icarList)){

            // Taken before the copies are added, so pagerCount counts only real cars.
            int listSize = icarList.size();

            //初始中间可见页面从1开始（即第2页）
            pagerCount=listSize;
            ICarArchivesModel carArchivesFirst = icarList.get(0);
            ICarArchivesModel carArchivesEnd = icarList.get(listSize - 1);
            //在结尾插入第一条数据，保证结尾可以向左滑动查看
            icarList.add(icarList.size(),carArchivesFirst);

            //在开头插入最后一条数据，保证开头可以向右滑动查看
            icarList.add(0,carArchivesEnd);

            //注意这里的fragment全部都是新建的，不要从fragmentmanager的framents获取
            fragmentList.clear();
            // Fragment j receives its padded index j, the same index getICarArchivesModel expects,
            // so a copy page shows the same car as the real page it mirrors.
            for (int j=0;j<icarList.size();j++){
                fragmentList.add(CarArchivesFragment.newInstance(j,isSelect));
            }
            //重新创建adapter
            initViewPager();
            // Needs pagerCount set above, because it creates one tab per real car.
            setViewPagerData();
        }
    }

    /**
     * 从包含首尾拷贝数据的列表中取数据
     * @param currentSelectPosition 当前页面的position
     * @return 越界或无数据时返回null
     */
    public ICarArchivesModel getICarArchivesModel(int currentSelectPosition){
        // The position is used straight on the padded list, so a copy position returns the same
        // car as its real twin. Example: in [C,A,B,C,A], positions 0 and 3 both give C.
        if (Arith.hasList(icarList)&&currentSelectPosition>=0&& currentSelectPosition<icarList.size()){
            return icarList.get(currentSelectPosition);
        }else {
            return null;
        }

    }

    private void setViewPagerData() {
            mViewPagerStateAdapter.setList(fragmentList);
            mTlCarArchives.removeAllTabs();
            // Creates pagerCount tabs and marks only tab 0, which matches the start position of 1
            // set by the callers after formatIcarList.
            for (int i=0;i<pagerCount;i++){
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_car_archives_tab_layout, null);
                View viewGrayTab = inflate.findViewById(R.id.v_car_archives_tab_gray);

                View viewRedTab = inflate.findViewById(R.id.v_car_archives_tab_red);

                if (i==0){
                    setTabStatus(viewGrayTab,viewRedTab,true);
                }else {
                    setTabStatus(viewGrayTab,viewRedTab,false);
                }
                mTlCarArchives.addTab(mTlCarArchives.newTab().setCustomView(inflate));
                }
            // Runs after all tabs exist, because it resizes the tab views that are there at the
            // moment it runs.
            tabIndicator();

    }

    private void initViewPager() {
        // Keeps up to two pages on each side alive, so the neighbouring cards stay built while the
        // user swipes.
        mVpCarArchives.setOffscreenPageLimit(2);
        mTlCarArchives.setTabMode(TabLayout.MODE_FIXED);
        // A new adapter and a new page-change listener are created each time formatIcarList runs,
        // on each load, add or remove.
        mViewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager(),fragmentList);
        //给viewpager设置数据适配器
        mVpCarArchives.setAdapter(mViewPagerStateAdapter);

        mVpCarArchives.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){

                    // The jump to the real page runs when the pager goes idle or when a new drag
                    // begins. It does not run while settling, so the swipe animation onto a copy
                    // page can finish first.
                    case ViewPager.SCROLL_STATE_IDLE:
                        //SCROLL_STATE_IDLE：空闲状态，即不滑动，手指松开
                        setCurrentItem();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //SCROLL_STATE_DRAGGING：拖拽状态，手指持续触摸
                        setCurrentItem();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //SCROLL_STATE_SETTLING：滑动状态，手指离开屏幕自动滑动
                        break;
                }
            }

            // Makes the pager loop. Example with 3 cars (positions 0-4): landing on 0 jumps
            // without animation to 3, the real last car. Landing on 4 jumps to 1, the real first
            // car. Because the copies look the same, the jump cannot be seen. The matching end tab
            // is turned red here, because onPageSelected does not touch the tabs for copy
            // positions.
            private void setCurrentItem() {
                if (currentPage==0){
                    //当前页为第0页（开头拷贝的最后一条数据），跳到真实的最后一页
                    mVpCarArchives.setCurrentItem(pagerCount,false);
                    //设置最后一个tab为选中状态
                    View grayV = mTlCarArchives.getTabAt(mTlCarArchives.getTabCount() - 1).getCustomView().findViewById(R.id.v_car_archives_tab_gray);
                    View redV = mTlCarArchives.getTabAt(mTlCarArchives.getTabCount() - 1).getCustomView().findViewById(R.id.v_car_archives_tab_red);

                    setTabStatus(grayV, redV,true);
                }else if (currentPage==pagerCount+1){
                    //当前页为第size+1页（结尾拷贝的第一条数据），跳到真实的第一页
                    mVpCarArchives.setCurrentItem(1,false);

                    View grayV = mTlCarArchives.getTabAt(0).getCustomView().findViewById(R.id.v_car_archives_tab_gray);
                    View redV = mTlCarArchives.getTabAt(0).getCustomView().findViewById(R.id.v_car_archives_tab_red);
                    //把第0个tab设置为选中状态
                    setTabStatus(grayV, redV,true);


                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored first, so setCurrentItem and the shortcut grid see the new position.
                currentPage=position;
                // Maps page p to tab p-1. Example with 3 cars: page 2 turns tab 1 red and the
                // others gray. On copy pages 0 and 4 no tab equals p-1 and the else-if fails, so
                // every tab keeps its state until setCurrentItem jumps.
                for (int i=0;i<mTlCarArchives.getTabCount();i++){
                    //页面position对应的tab下标为position-1
                    View grayV = mTlCarArchives.getTabAt(i).getCustomView().findViewById(R.id.v_car_archives_tab_gray);
                    View redV = mTlCarArchives.getTabAt(i).getCustomView().findViewById(R.id.v_car_archives_tab_red);
                    if (i == position - 1) {
                        setTabStatus(grayV, redV,true);
                        continue;
                    }else if (position>0&&position<=mTlCarArchives.getTabCount()){
                        setTabStatus(grayV, redV,false);
                    }

                }
            }
        });
    }

    /**
     * 设置tab间距
     */
    private void tabIndicator() {
        // Reaches into TabLayout's private "slidingTabIndicator" container by reflection. There is
        // no public way to clear the padding and margins of each tab view.
        Field field = null;
        try {
            field = mTlCarArchives.getClass().getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //取消检查类型权限，防止java.lang.illegalaccessexception
        field.setAccessible(true);

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) field.get(mTlCarArchives);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each tab view gets zero padding, zero margins and weight 1 with zero width. The row is
        // then split evenly across the full width whatever the tab count.
        for (int i = 0; ll_tab != null && i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            params.setMargins(0, 0, 0, 0);

            child.setLayoutParams(params);

            child.invalidate();
        }

    }

    /**
     * Each tab layout holds a gray and a red view. Exactly one is visible, and red marks the car
     * in view.
     */
    private void setTabStatus(View v_car_archives_tab_gray, View v_car_archives_tab_red,boolean isSelected) {
        if (isSelected){
            v_car_archives_tab_gray.setVisibility(View.GONE);
            v_car_archives_tab_red.setVisibility(View.VISIBLE);
        }else {
            v_car_archives_tab_gray.setVisibility(View.VISIBLE);
            v_car_archives_tab_red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The result arrives through userCarListSuccess or userCarListFail. Broadcasts and several
        // success callbacks call this again to refresh.
        presenter.userCarList(is_search_vehicle,"0");

    }

    private void setRecyclerViewData() {
        // Three columns, matching the span count passed to the item decoration, which takes a 10
        // dp gap.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRvCarArchivesFunction.setLayoutManager(staggeredGridLayoutManager);

        mRvCarArchivesFunction.setItemAnimator(null);

        mRvCarArchivesFunction.addItemDecoration(new MyServiceRecyclerViewItemDecoration(mContext, DensityUtils.dp2px(mContext,10),3));
        mRvCarArchivesFunction.setNestedScrollingEnabled(false);
        mMyServiceItemAdapter = new MyServiceItemAdapter();
        mRvCarArchivesFunction.setAdapter(mMyServiceItemAdapter);

        mMyServiceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When the user is not logged in, a tap does nothing.
                if (LogoutHelper.isLogin(mContext)) {
                    // Read at tap time, so the shortcut always acts on the car currently in view.
                    // The value is null when no cars are loaded.
                    ICarArchivesModel iCarArchivesModel = getICarArchivesModel(currentPage);
                    int type = mMyServiceItemAdapter.getItem(position).getType();
                    switch (type) {
                        case 0:
                            if (iCarArchivesModel != null) {
                                //跳转原生车辆档案页，记录车辆轨迹
                                CarDetailsActivity.start(mContext,iCarArchivesModel.getCar_id()+"",iCarArchivesModel.getCar_no(),0);
                            }
                            break;
                        case 1://车检报告
                            if (iCarArchivesModel != null) {
                                //跳转原生车辆档案页，停留在车检报告
                                CarDetailsActivity.start(mContext,iCarArchivesModel.getCar_id()+"",iCarArchivesModel.getCar_no(),1);
                            }
                            break;
                        case 2://爱车商品
                            //判断进入爱车商品，是否有选择门店，没有的话，提示先进行门店选择
                            if (WechatStoreIdUtil.getWechatSstoreId()==WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA) {
                                T.showShort(getString(R.string.please_advance_select_store));
                            }else{
                                // Passes is_finish true, so on success
                                // userCcarChooseUserCarSuccess closes this screen.
                                userCcarChooseUserCar(currentPage,true);
                            }
                            break;
                        case 3://预约维修保养
                            // The shortcuts for types 3 to 5 do not use the selected car. They
                            // only pass the current WeChat store id as a string.
                            JumpMiniProgramUtil.jumpReservation(getApplicationContext(),WechatStoreIdUtil.getWechatSstoreId()+"");
                            break;
                        case 4://做保养
                            JumpMiniProgramUtil.jumpMaintain(getApplicationContext(),WechatStoreIdUtil.getWechatSstoreId()+"");
                            break;
                        case 5://到店记录
                            JumpMiniProgramUtil.jumpStoreRecord(getApplicationContext(),WechatStoreIdUtil.getWechatSstoreId()+"");
                            break;
                    }
                }
                }
        });

        List<MyServiceItemModel> datas = new ArrayList<>();
        // Loops i from 0 to 4, so the grid gets five entries with types 0 to 4, in that order.
        for (int i = 0; i < 5; i++) {
            MyServiceItemModel myServiceItemModel = new MyServiceItemModel();
            switch (i) {
                case 0:
                    myServiceItemModel.setName("车辆记录");
                    myServiceItemModel.setRes(R.mipmap.icon_car_record);
                    myServiceItemModel.setType(0);
                    break;
                case 1:

                    myServiceItemModel.setName("车检报告");
                    myServiceItemModel.setRes(R.mipmap.icon_vehicle_inspection);
                    myServiceItemModel.setType(1);
                    break;
                case 2:
                    myServiceItemModel.setName("爱车商品");
                    myServiceItemModel.setRes(R.mipmap.icon_icar_goods);
                    myServiceItemModel.setType(2);
                    break;
                case 3:
                    myServiceItemModel.setName("预约维修保养");
                    myServiceItemModel.setRes(R.mipmap.icon_repair_maintain);
                    myServiceItemModel.setType(3);
                    break;
                case 4:
                    myServiceItemModel.setName("做保养");
                    myServiceItemModel.setRes(R.mipmap.icon_do_maintain);
                    myServiceItemModel.setType(4);
                    break;
                case 5:
                    myServiceItemModel.setName("到店记录");
                    myServiceItemModel.setRes(R.mipmap.icon_come_store_record);
                    myServiceItemModel.setType(5);
                    break;
                default:
                    myServiceItemModel.setName("");
                    myServiceItemModel.setRes(R.mipmap.test_big_img);
                    myServiceItemModel.setType(-1);
                    break;
            }
            datas.add(myServiceItemModel);

        }
        // Replaces the adapter's data in one call. Item animations were turned off above, so the
        // grid appears at once.
        mMyServiceItemAdapter.setNewData(datas);
    }

    public void jumpMiniProgram(String url,String storeId){

        UpdateH5UrlService.start(getApplicationContext(),url,storeId);
    }

    /**
     * The parameter is a padded position, so real index currentPage-1 is removed. Example:
     * position 2 in [C,A,B,C,A] removes B. With one car or none left, it shows the empty view
     * without rebuilding.
     */
    private void removeItem(int currentPage) {
        if (!Arith.hasList(icarListRealData)){
            showEmpty();
            return;
        }else if (icarListRealData.size()==1){
            showEmpty();
            icarListRealData.clear();
            return;
        }
            if (currentPage-1>=0&& currentPage -1<icarListRealData.size()){
                icarListRealData.remove(currentPage-1);
            }
            // Rebuilt as a JSON round-trip copy of the real list. formatIcarList adds padding
            // copies into icarList, and they must not reach icarListRealData.
            icarList = (List) MyJsonUtils.JsonA(MyJsonUtils.toJson(icarListRealData), ICarArchivesModel.class);

            formatIcarList();
            if (fragmentList.size()>0&&mVpCarArchives!=null){
                // Goes back to position 1, the first real car, without animation, in line with the
                // tabs reset to tab 0.
                mVpCarArchives.setCurrentItem(1,false);
            }

    }

    private void addItem(ICarArchivesModel iCarArchivesModel) {
        if (!Arith.hasList(icarListRealData)){
            // With no cars yet, a full reload runs instead, so the first car is shown the same way
            // as on startup.
            loadData();
        }else {
            for (int i=0;i<icarListRealData.size();i++){
                // Every existing car loses its default flag before the new car is added, so the
                // new one can be the only default.
                icarListRealData.get(i).setIs_default(0);
            }
            icarListRealData.add(iCarArchivesModel);
            icarList = (List) MyJsonUtils.JsonA(MyJsonUtils.toJson(icarListRealData), ICarArchivesModel.class);
            formatIcarList();
            if (mVpCarArchives!=null)
            mVpCarArchives.setCurrentItem(icarList.size()-2);
        }
    }
    public void userCcarChooseUserCar(int current_item,boolean is_finish){
        // Both this and updataDefaultCarArchives take a padded position and may pass null to the
        // presenter if it is out of range.
        presenter.selectUserCar(getICarArchivesModel(current_item),is_finish);
    }

    public void updataDefaultCarArchives(int current_item){
        presenter.userCarSwitchUserDefaultCar(getICarArchivesModel(current_item));
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_car_archives_add:
            case R.id.ll_empty_car_archives_add:
                // Both add buttons open the edit screen with arguments 0 and null. That screen's
                // results come back through the broadcasts handled below.
                CarArchivesEditActivity.start(mContext,0,null);
                break;
        }
    }

    @Override
    public void updateCarArchivesOperationSuccess(ICarArchivesModel iCarArchivesModel) {

    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModelS) {
        // Turns the loading dialog back on for later reloads, now that the first load has ended.
        setShowLoadingDialog(true);
            setCarList(iCarArchivesModelS);

    }



    private void setCarList(List<ICarArchivesModel> iCarArchivesModelS) {
        if (Arith.hasList(iCarArchivesModelS)){
            showContent();
            setShowErrorView(false);
            // Two separate deep copies are made. formatIcarList pads icarList in place, while
            // icarListRealData must keep only the real cars for removeItem and addItem.
            icarList = (List) MyJsonUtils.JsonA(MyJsonUtils.toJson(iCarArchivesModelS), ICarArchivesModel.class);
            icarListRealData = (List) MyJsonUtils.JsonA(MyJsonUtils.toJson(iCarArchivesModelS), ICarArchivesModel.class);
            formatIcarList();
            if (fragmentList.size()>0&&mVpCarArchives!=null){
                // Puts the pager on position 1, the first real car, after each successful load,
                // which matches tab 0 being red.
                mVpCarArchives.setCurrentItem(1,false);
            }
        }else {
            showEmpty();
        }
    }

    @Override
    public void userCarListFail() {
        setShowLoadingDialog(true);
        // Like the success path, turns the loading dialog back on before showing the error view.
        showError();
    }

    @Override
    public void userCarSaveFail(String error_msg) {

    }

    @Override
    public void userCarDeteleSuccess() {

    }

    @Override
    public void userCarDeteleFail(String error_msg) {

    }

    @Override
    public void userCarSwitchUserDefaultCarSuccess(ICarArchivesModel data) {
        loadData();
        // After a new default car is set, the list is reloaded and other screens listening on this
        // action are told to refresh their last chosen car.
        Intent intent= new Intent("update_last_choose_car_archives_data");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void userCcarChooseUserCarSuccess(ICarArchivesModel iCarArchivesModel,boolean is_finish, boolean isBack) {
        // When isBack is true, the chosen car goes to the main page in a broadcast with show_index
        // 0. If is_finish is also true, this screen closes.
        if (isBack){
            Intent intent = new Intent("go_main_page_appoint_tab");
            intent.putExtra("show_index",0);
            intent.putExtra("i_car_archives_model",iCarArchivesModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        if (is_finish){
            finish();
        }else {
            // When the screen stays open, it reloads so the list shows the result of the choice.
            loadData();
        }

    }

    /**
     * 本页面的所有广播接受和需要发送的action相关操作都放到此处完成
     * @return
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()){
                    // The four actions fall through to one reload of the list from the presenter,
                    // instead of patching the local lists.
                    case "car_archives_set_default":
                        //更新车辆档案
                    case "delete_car_archives":
                        //更新车辆列表（删除） 直接刷新列表
                    case "add_car_archives":
                        //更新车辆列表（添加） 直接刷新列表
                    case "update_car_archives":
                        //刷新列表
                        loadData();
                        break;
                }
            }
        };
        return broadcastReceiver;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Must list the same four actions the receiver handles, or a broadcast would never reach
        // onReceive.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("car_archives_set_default");
        intentFilter.addAction("add_car_archives");
        intentFilter.addAction("delete_car_archives");
        intentFilter.addAction("update_car_archives");
        return intentFilter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_car_archives;
    }


    @Override
    public void userCarUpdateUserCarNoSuccess(UserModel userModel) {

    }

    @Override
    public void userCarinfoGetCarMarkListSuccess(CarMarkAll carMarkAll) {

    }
}
