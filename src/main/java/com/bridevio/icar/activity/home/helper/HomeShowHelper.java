/*
 * Builds and runs one home-screen section. It binds its views, registers itself as the listener
 * for the grids, the activity list, the article ticker and the buttons, and then starts four
 * requests: marketing and category grids, articles, the paged activity list, and a push popup.
 * Each grid is filled at once from cached or bundled JSON. Its network response only updates the
 * cache, and only when the item count matches the grid size. Activity pages pile up in mDatas
 * through the page counter. Clicks become screen launches by parsing jump URLs, and all navigation
 * and context come from the owning HomeFragment.
 */
package com.bridevio.icar.activity.home.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyGridView;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.active.ActiveDetailActivity;
import com.bridevio.icar.activity.active.ActiveDetailWebActivity;
import com.bridevio.icar.activity.active.ActiveHomeActivity;
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.activity.coupon.FengcheCardActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.coupon.TodayBarginActivity;
import com.bridevio.icar.activity.home.CategoryListActivity;
import com.bridevio.icar.activity.home.HomeFragment;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.ServiceSecondListActivity;
import com.bridevio.icar.activity.home.ShoppingMallWebViewActivity;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.home.StoreListActivity;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.activity.meal.ExtraValueMealActivity;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.activity.mine.NewsWebViewActivity;
import com.bridevio.icar.adapter.HomeShowModuleAdapter;
import com.bridevio.icar.adapter.active.ActiveBaseAdapter;
import com.bridevio.icar.dialog.PackagePushDialog;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.HomeArticles;
import com.bridevio.icar.entry.HomePackagePushData;
import com.bridevio.icar.entry.HomeShowMarketDatas;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.entry.active.ActiveInfo;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.FileReadUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.VerticalTextView;
import com.bridevio.icar.view.pullablerefreshview.PullToRefreshLayout;
import com.bridevio.icar.view.pullablerefreshview.RefreshScrollView;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页动态展示
 */

public class HomeShowHelper implements AdapterView.OnItemClickListener,
        VerticalTextView.OnItemClickCallBack,
        PullToRefreshLayout.OnRefreshListener,
        View.OnClickListener{

    private PullToRefreshLayout refresh_layout;
    private RefreshScrollView scroll_view;
    private MyGridView gv_marketing;
    private MyGridView gv_home_type_top;
    private VerticalTextView vertical_text_view;
    private ImageView iv_right;
    private ImageView iv_return_top;
    /**
     * onItemClick looks up clicked rows of this list by position in mDatas.
     */
    private MyListView lv_active;//活动列表
    /**
     * Rows behind lv_active, handed to mAdapter in initView. They are cleared when page 1 loads
     * and appended to on later pages, and each change is followed by notifyDataSetChanged.
     */
    private List<ActiveDetail.ActiveDetailInfo> mDatas;//数据

    /**
     * Data the marketing grid was built from. onItemClick indexes its market list by grid
     * position, so it has to stay the object that grid's adapter was created with.
     */
    private HomeShowMarketDatas homeShowMarketDatas;
    /**
     * Data the category grid was built from, indexed by position in onItemClick the same way.
     */
    private HomeShowMarketDatas homeShowSortDatas;

    private ActiveInfo activeInfo;
    /**
     * Set only by getArticles, from the network or the cache, and null until then.
     * onVerticalItemClick reads its ids by ticker position.
     */
    private HomeArticles homeArticles;

    View mView;
    HomeFragment mHomeFragment;
    private ActiveBaseAdapter mAdapter;

    /**
     * Set to true only when the user confirms the update-car dialog in isCarNew. Nothing in this
     * class sets it back to false.
     */
    public boolean selectCarGoToCarFile=false;//更新车型时已从弹窗进入车型选择

    public static final int HOME_SHOW = 1;//标记
    /**
     * FileCacheManager key under which initHomeShow finds the last marketing response that had
     * exactly four items.
     */
    public static final String HOME_MARKETING = "home_marketing";//营销信息
    /**
     * FileCacheManager key for the last category response that had exactly eight items.
     */
    public static final String HOME_SORT = "home_sort";//分类信息
    public static final String IS_SHOWING = "isShowing";
    /**
     * FileCacheManager key for the raw body of the last successful articles response. It is read
     * back when the request fails.
     */
    public static final String ARTICLES = "articles";//文章资讯信息


    /**
     * Next activity page to request. It starts at 1 and grows only after a non-empty page, so an
     * empty or failed response asks for the same page on the next load-more.
     */
    private int page=1;


    /**
     * The order matters: initView assigns the fields that initListener attaches to, and go starts
     * requests whose callbacks use the adapter and views. The cast throws ClassCastException for
     * any fragment that is not a HomeFragment.
     */
    public HomeShowHelper(View mview, Fragment homeFragment) {
        this.mView = mview;
        this.mHomeFragment = (HomeFragment) homeFragment;
        initView();
        initListener();
        go();
    }

    private void initView() {
        refresh_layout = (PullToRefreshLayout)mView.findViewById(R.id.refresh_layout);
        scroll_view = (RefreshScrollView) mView.findViewById(R.id.sv_page);
        // Shows the return-to-top button once the scroll offset reaches one screen height. For
        // example, with a screen height of 1920, scrollY 2000 makes it visible and scrollY 1000
        // hides it.
        scroll_view.setScrollListener(new RefreshScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (scrollY>= DensityUtil.getScreenHeight(mView.getContext())){
                    iv_return_top.setVisibility(View.VISIBLE);
                }else{
                    iv_return_top.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Hides the pull-down header. onRefresh does nothing, so new data arrives only through
        // load-more at the bottom.
        refresh_layout.findViewById(R.id.head_view).setVisibility(View.INVISIBLE);
        gv_marketing = (MyGridView) mView.findViewById(R.id.gv_marketing);
        gv_home_type_top = (MyGridView)mView.findViewById(R.id.gv_home_type_top);
        vertical_text_view = (VerticalTextView) mView.findViewById(R.id.vertical_text_view);
        vertical_text_view.setText(14, 0, Color.parseColor("#666666"));//设置属性
        vertical_text_view.setTextStillTime(3000);//设置停留时长间隔
        vertical_text_view.setAnimTime(300);//设置进入和退出的时间间隔
        iv_right = (ImageView)mView.findViewById(R.id.iv_arrow);
        iv_return_top = (ImageView)mView.findViewById(R.id.iv_return_top);
        lv_active = (MyListView) mView.findViewById(R.id.lv_active);
        // The adapter gets an empty list before any request, so the list can be drawn while the
        // first page is still loading.
        mDatas = new ArrayList<>();
        mAdapter = new ActiveBaseAdapter();
        mAdapter.setLayoutInflater(LayoutInflater.from(mHomeFragment.getActivity()));
        mAdapter.update(mDatas);
        mAdapter.setContext(mHomeFragment.getActivity());
        lv_active.setAdapter(mAdapter);
        mAdapter.setType("1");//设置广场
        mAdapter.setFrom(1);//首页跳转
    }

    /**
     * One object listens to both grids and the list, so onItemClick tells them apart by the parent
     * view's id.
     */
    private void initListener() {
        refresh_layout.setOnRefreshListener(this);
        gv_marketing.setOnItemClickListener(this);
        gv_home_type_top.setOnItemClickListener(this);
        mView.findViewById(R.id.iv_articles).setOnClickListener(this);
        vertical_text_view.setOnItemClickCallBack(this);
        iv_right.setOnClickListener(this);
        iv_return_top.setOnClickListener(this);
        lv_active.setOnItemClickListener(this);
    }

    /**
     * Starts the four loads one after another. Each has its own callback and sets its own fields,
     * so their order of completion does not matter. initHomeShow fills both grids synchronously
     * before sending its requests.
     */
    private void go() {
        initHomeShow();//动态加载
        getArticles();//加载资讯接口
        getHomeActive();//活动详情
        getPackagePushMessage();
    }
    PackagePushDialog packagePushDialog;
    /**
     * Asks for a push offer. A body of exactly "{}" means there is none. Any other body is parsed
     * and shown in a dialog, and failures are only logged.
     */
    private void getPackagePushMessage() {
        HashMap<String,String> mHashMap=new HashMap<>();
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", UserService.getToken(mHomeFragment.getActivity().getApplicationContext()));
        HttpRequest.getInstance().requestForResult(mHomeFragment.getActivity().getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/push/get_push", mHashMap, new AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
                Log.d("tag",exceptionInfo.toString());
            }
            @Override
            public void onComplete(String values) {
                // An exact string comparison: any other body, even "{}" with spaces, goes on to
                // Gson.
                if("{}".equals(values)){
                    return;
                }
                HomePackagePushData data=new Gson().fromJson(values,HomePackagePushData.class);
                packagePushDialog=new PackagePushDialog(mHomeFragment.getActivity());
                packagePushDialog.setDialogText(data.getMsg_title(),data.getMsg_content());
                // The lambda captures the parsed data. When the dialog calls it back, it opens
                // ExtraValueMealActivity with the model, category, store and model-info values
                // from msg_extras.
                packagePushDialog.setCallBack(()->{
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "push_window");
                    bundle.putString("model_id", data.getMsg_extras().getMid());
                    bundle.putString("cate_id", data.getMsg_extras().getCid());
                    bundle.putString("store_id", data.getMsg_extras().getSid());
                    bundle.putString("model_info", data.getMsg_extras().getMn());
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ExtraValueMealActivity.class, bundle, false);
                });
                packagePushDialog.show();
            }
        },"GET",true);
    }


    /**
     * 获取活动详情
     */
    private void getHomeActive() {
        // Sends the current page number with the token. Success reports 0 and failure reports 1 to
        // loadmoreFinish, and a failure leaves page and mDatas untouched.
        HashMap<String,String> mHashMap=new HashMap<>();
        mHashMap.put("token", UserService.getToken(mHomeFragment.getActivity()));
        mHashMap.put("api_version", "3.771");
        mHashMap.put("page",page+"");
        HttpBase.doTaskGet(mHomeFragment.getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/act/index_list/", mHashMap, ActiveInfo.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                refresh_layout.loadmoreFinish(0);
                activeInfo=(ActiveInfo)o;
                List<ActiveDetail.ActiveDetailInfo> currentList = activeInfo.data.data;
                // On page 1 the list is replaced instead of appended to. For example, the first
                // call with page=1 clears the list, adds, say, 10 rows and moves page to 2; a
                // load-more then sends page=2 and appends.
                if (page == 1) {
                    mDatas.clear();
                }
                // An empty page shows a toast and leaves page unchanged, so asking again requests
                // the same page.
                if (currentList.size()>0){
                    // Here page is still the number just loaded, so the button appears when the
                    // second page arrives. The scroll listener can hide it again on the next
                    // scroll.
                    if (page==2){
                        iv_return_top.setVisibility(View.VISIBLE);
                    }
                    mDatas.addAll(currentList);
                    mAdapter.notifyDataSetChanged();
                    ++page;//下次加载更多取下一页
                }else{
                    ToastUtil.showToast("没有更多活动了");
                }
            }
            @Override
            public void onFail(String rs) {
                refresh_layout.loadmoreFinish(1);
            }
        });
    }

    /**
     * 开始滚动
     */
    public void startVerticalTextViewScroll() {
        // Starts the ticker's automatic scrolling; stopVerticalTextViewScroll is its counterpart.
        vertical_text_view.startAutoScroll();
    }

    /**
     * 停止滚动
     */
    public void stopVerticalTextViewScroll(){
        vertical_text_view.stopAutoScroll();
    }

    /**
     * 资讯接口
     */
    private void getArticles() {
        // On success the body is parsed, cached raw under ARTICLES and shown in the ticker. On
        // failure the cached body, if any, is parsed the same way; otherwise the ticker and
        // homeArticles stay as they were.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", UserService.getToken(mHomeFragment.getActivity()));
        HttpRequest.getInstance().requestForResult(mHomeFragment.getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/article/index_get_list/", mHashMap, new AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
                String articlesStr= FileCacheManager.getInstance().getAsString(ARTICLES);
                if (!TextUtils.isEmpty(articlesStr)){
                    homeArticles = new HomeArticles(articlesStr);
                    vertical_text_view.setTextList(homeArticles.Articles);//设置数据
                }
            }

            @Override
            public void onComplete(String values) {
                homeArticles = new HomeArticles(values);
                // The raw string is cached, so the failure path rebuilds the same HomeArticles
                // from it.
                FileCacheManager.getInstance().put(ARTICLES, values);
                vertical_text_view.setTextList(homeArticles.Articles);//设置数据
            }
        },"GET",true);
    }

    /**
     * 首页营销信息和分类信息的初始化
     */
    private void initHomeShow(){
        // For each grid, the cached JSON wins if it is non-empty; otherwise the bundled asset file
        // is parsed. Both are read into the same HomeShowMarketDatas type.
        String homeMarketingCacheStr= FileCacheManager.getInstance().getAsString(HOME_MARKETING);
        String homeSortCacheStr=FileCacheManager.getInstance().getAsString(HOME_SORT);
        if (TextUtils.isEmpty(homeMarketingCacheStr)){
            String homeMarketingFileStr=FileReadUtil.ReadAssetFile(mHomeFragment.getActivity(),"home_show_marketing.json");
            Gson gson=new Gson();
            homeShowMarketDatas = gson.fromJson(homeMarketingFileStr,HomeShowMarketDatas.class);
        }else{
            Gson gson=new Gson();
            homeShowMarketDatas = gson.fromJson(homeMarketingCacheStr,HomeShowMarketDatas.class);
        }
        if (TextUtils.isEmpty(homeSortCacheStr)){
            String homeSortFileStr=FileReadUtil.ReadAssetFile(mHomeFragment.getActivity(),"home_show_sort.json");
            Gson gson=new Gson();
            homeShowSortDatas = gson.fromJson(homeSortFileStr,HomeShowMarketDatas.class);
        }else{
            Gson gson=new Gson();
            homeShowSortDatas = gson.fromJson(homeSortCacheStr,HomeShowMarketDatas.class);
        }

        // Module id "0" means marketing and "1" means category. getHomeShow and updateHomeShow
        // both pick the grid and request values by this id.
        getHomeShow("0",homeShowMarketDatas);//营销信息请求
        getHomeShow("1",homeShowSortDatas);//分类信息请求
    }

    /**
     * 动态模块接口
     * module_id 模块编号 0 为营销 1为分类
     */
    private void getHomeShow(final String module_id,final HomeShowMarketDatas data) {
        // The grid is bound to the local data before the request is sent. The response never
        // rebinds it here; a good response only updates the cache, which a later initHomeShow
        // reads.
        updateHomeShow(module_id,data);
        // Module "0" and module "1" each send their own fixed position_code list. Any other id
        // sends an empty string.
        String position_code="";
        if ("0".equals(module_id)) {
            position_code="xxx,bbb,zzz,ddd";
        }else if("1".equals(module_id)) {
            position_code="eee,uuu,ggg,ttt,iii,rrr,kkk,qqq";
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("module_id", module_id);
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", UserService.getToken(mHomeFragment.getActivity()));
        mHashMap.put("position_code", position_code);
        // The timestamp comes from the data currently shown, so whether it came from the asset or
        // the cache decides what the server is told.
        mHashMap.put("last_update_time", data.update_timestamp +"");
        mHashMap.put("is_force_upgrade", "0");
        HttpRequest.getInstance().requestForResult(mHomeFragment.getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/home_show/get_module_position_content/", mHashMap, new AsyncListener() {
            // A failed request does nothing; the grid keeps the cached or asset data it was given.
            @Override
            public void onException(Object exceptionInfo) {

            }

            @Override
            public void onComplete(String values) {
                // A response is cached only if its item count matches the grid: 4 for marketing, 8
                // for categories. A category response with 7 items is dropped, and the next start
                // uses the older cache or the asset.
                HomeShowMarketDatas homeShowDatas = new HomeShowMarketDatas(values);
                if ("0".equals(module_id)) {
                    if (homeShowDatas.market.size() == 4) {
                        FileCacheManager.getInstance().put(HOME_MARKETING, values);
                    }
                } else if ("1".equals(module_id)) {
                    if (homeShowDatas.market.size() == 8) {
                        FileCacheManager.getInstance().put(HOME_SORT, values);
                    }
                }
            }
        },"GET",true);
    }

    /**
     * 更新首页动态模块的adapter
     *
     * @param module_id 模块编号
     */
    private void updateHomeShow(String module_id,HomeShowMarketDatas data) {
        // A new adapter is built on every call over data.market, and the module id is passed to it
        // too. An id other than "0" or "1" builds the adapter but attaches it to nothing.
        HomeShowModuleAdapter homeShowModuleAdapter = new HomeShowModuleAdapter(mHomeFragment.getActivity(), data.market,module_id);

        switch (module_id) {
            case "0":
                gv_marketing.setAdapter(homeShowModuleAdapter);
                break;
            case "1":
                gv_home_type_top.setAdapter(homeShowModuleAdapter);
                break;
        }
    }

    /**
     * 检查车型是否有新车型
     * 提示修改车型
     */
    public boolean isCarNew(){
        // Shows the dialog and returns false when the user has a car id but the "vehicle_id"
        // preference is empty. Otherwise it returns true with no UI. The result is returned right
        // away, before the user picks anything.
        boolean isCarInfoNewAndUpdate=true;
        if(!TextUtils.isEmpty(UserService.getCarId(mHomeFragment.getActivity().getApplicationContext()))&&TextUtils.isEmpty(PreferenceUtils.getString(mHomeFragment.getActivity().getApplicationContext(),"vehicle_id"))){
            TextViewDialog updateCarDialog = new TextViewDialog(mHomeFragment.getActivity());
            updateCarDialog.setTip("该车型数据需要更新", "", "重新选择车型");
            updateCarDialog.setVisiblity(View.GONE, View.VISIBLE);
            updateCarDialog.setPositiveColorNew(Color.RED);
            updateCarDialog.setCallback(new TextViewDialog.Callback() {

                // Opens the brand picker with the from_car_files_update marker and records through
                // selectCarGoToCarFile that the picker was opened from this dialog.
                @Override
                public void confirm() {
                    //此处修改车型
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_car_files_update");
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), CartBrandActivity.class, bundle, false);
                    selectCarGoToCarFile=true;
                }

                @Override
                public void cancel() {
                }
            });
            updateCarDialog.show();
            isCarInfoNewAndUpdate = false;
        }
        return isCarInfoNewAndUpdate;
    }

    /**
     * 更新或添加车辆信息
     */
    public void updateCarInfo(String vehicle_id) {
        // Posts the logged-in user's stored car fields as the default car. On success it notifies
        // Sessions, and failures are ignored.
        LoginInfo loginInfo = UserService.getInstance().getLoginUser(mHomeFragment.getActivity().getApplicationContext());
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", UserService.getToken(mHomeFragment.getActivity().getApplicationContext()));
        mHashMap.put("cars_id", loginInfo.mLoginEntity.car_id);
        // Splits car_no into its first character, its second character and the rest. For example,
        // "ABC123" gives "A", "B" and "C123". A non-empty car_no needs at least two characters, or
        // substring(1, 2) throws.
        if (!TextUtils.isEmpty(loginInfo.mLoginEntity.car_no)) {
            mHashMap.put("cars_short", loginInfo.mLoginEntity.car_no.substring(0, 1));
            mHashMap.put("cars_letter", loginInfo.mLoginEntity.car_no.substring(1, 2));
            mHashMap.put("cars_num", loginInfo.mLoginEntity.car_no.substring(2, loginInfo.mLoginEntity.car_no.length()));
        }
        mHashMap.put("cars_framenum", loginInfo.mLoginEntity.cars_framenum);
        mHashMap.put("cars_enginenum", loginInfo.mLoginEntity.cars_enginenum);
        mHashMap.put("drive_time", loginInfo.mLoginEntity.drive_time);
        // An empty or null argument falls back to the stored vehicle_id.
        mHashMap.put("vehicle_id",TextUtils.isEmpty(vehicle_id)?loginInfo.mLoginEntity.vehicle_id:vehicle_id);
        mHashMap.put("driven_distance", loginInfo.mLoginEntity.travle_mileage);
        mHashMap.put("is_default", "1");
        HttpRequest.getInstance().requestForResult(mHomeFragment.getActivity().getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/mycar/editor_carsinfo/", mHashMap, new AsyncListener() {

            @Override
            public void onComplete(String values) {
                //更新成功
                Sessions.getinstance().updateOrAddCarSuccess();
            }

            @Override
            public void onException(Object exceptionInfo) {

            }
        }, "POST",false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        switch (parent.getId()){
            case R.id.gv_marketing:
                clickHomeShowItem(homeShowMarketDatas.market.get(position));
                break;
            case R.id.gv_home_type_top:
                // Category cell 7 opens the full category list and never reads its own market
                // entry. The other cells go through clickHomeShowItem.
                if(position == 7) {
                    mHomeFragment.gotoActivity(mHomeFragment.getActivity(), CategoryListActivity.class, false);
                }else {
                    clickHomeShowItem(homeShowSortDatas.market.get(position));
                }
                break;
            case R.id.lv_active:
                // Each row's jump_type picks the target. "1" opens the web detail with jump_url as
                // its share URL, "2" parses jump_url in jumpTo, "3" opens the native detail, and
                // any other value does nothing.
                ActiveDetail.ActiveDetailInfo item = mDatas.get(position);
                bundle = new Bundle();
                String url = item.jump_url;
                if("1".equals(item.jump_type)){//网络地址
                    bundle.putString("active_title",item.act_name);
                    bundle.putString("activive_id",item.act_id);
                    bundle.putString("activive_share_url",url);
                    bundle.putInt("activive_tpye",1);
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(),ActiveDetailWebActivity.class,bundle,false);
                }else if("2".equals(item.jump_type)){//内部跳转

                    jumpTo(bundle,url);
                } else if("3".equals(item.jump_type)){//活动详情
                    bundle.putString("active_title",item.act_name);
                    bundle.putString("activive_id",item.act_id);
                    bundle.putInt("activive_tpye",1);
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(),ActiveDetailActivity.class,bundle,false);
                }
                break;
        }
    }

    /**
     * 点击首页动态模块的点击事件
     *
     * @param market 模块的具体导航信息
     */
    private void clickHomeShowItem(HomeShowMarketDatas.Market market) {
        // First checks whether jump_url contains any of nine keywords. If one matches, the text
        // after the first '#' is compared. Otherwise special-offer links without '?' open the
        // native bargain screen, and every other link opens a web page.
        String jump_url = market.jump_url;

        if (jump_url.contains("discount") || jump_url.contains("store-coupon") || jump_url.contains("fengche-coupon") || jump_url.contains("activity-center") || jump_url.contains("articleSystem")||jump_url.contains("search-category")||jump_url.contains("search-service")||jump_url.contains("setMeal")||jump_url.contains("imall-activity")) {
            int startIndex = market.jump_url.indexOf("#");
            String substring = market.jump_url.substring(startIndex + 1, market.jump_url.length());
            // Exact equality keeps "discount" apart from "discount/store-coupon", even though both
            // pass the contains("discount") test. A keyword hit that matches no branch below opens
            // nothing.
            if ("discount".equals(substring)) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), CouponCenterActivity.class, false);
            } else if ("discount/store-coupon".equals(substring)) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), StoreCardActivity.class, false);
            } else if ("discount/fengche-coupon".equals(substring)) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), FengcheCardActivity.class, false);
            } else if ("activity-center".equals(substring)) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), ActiveHomeActivity.class, false);
            }else if ("search-category".equals(substring)) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), CategoryListActivity.class, false);
            }else if ("imall-activity".equals(substring)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constants.URL_H5_SHOPPINGMALL);
                mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ShoppingMallWebViewActivity.class, bundle, false);
            }else if (substring.contains("setMeal")) {
                if (TextUtils.isEmpty(UserService.getVehicleId(mHomeFragment.getActivity()))){
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "bestcombo");
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), CartBrandActivity.class, bundle, false);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "pkg_list");
                    bundle.putString("show_type", "extra_value_meal");
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ExtraValueMealActivity.class, bundle, false);
                }
                PreferenceUtils.setString(mHomeFragment.getMyApplication(),"show_type","extra_value_meal");
            }else if(substring.contains("search-service")){
                // Splits the fragment on '='. The name is part 1 up to its '&', and the id is part
                // 2 up to its '&'. For example, "search-service?a=Wash&b=12&c=1" gives name "Wash"
                // and id "12". There must be at least three '=' parts, each ending in '&', or this
                // throws.
                String[] splitStrings = substring.split("=");
                String svcId=(String) splitStrings[2].subSequence(0,splitStrings[2].indexOf("&"));
                String svcName=(String)splitStrings[1].subSequence(0,splitStrings[1].indexOf("&"));
                SvcCate cate=new SvcCate();
                cate.cate_id=svcId;
                cate.cate_name=svcName;
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA",cate);
                bundle.putInt("REQ",1);
                mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(),ServiceSecondListActivity.class,bundle,false);
            }else if ("imall-activity".equals(substring)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constants.URL_H5_SHOPPINGMALL);
                mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ShoppingMallWebViewActivity.class, bundle, false);
            }else if (jump_url.contains("articleSystem")) {
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), NewsWebViewActivity.class, false);
            }
        } else {
            if (jump_url.contains("special-offer")){
                if (jump_url.contains("?")){
                    jumpToH5Page(market);//跳到H5页面
                }else{
                    Bundle b=new Bundle();
                    b.putString("type","today_bargin");
                    mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), TodayBarginActivity.class, b, false);
                }
            }else{
                jumpToH5Page(market);//跳到H5页面
            }
        }
    }

    /**
     * 跳到H5页面
     * @param market
     */
    private void jumpToH5Page(HomeShowMarketDatas.Market market) {
        // Wraps the cell's name and URL in an AdInfo for WebViewCustomActivity with REQ 1. The
        // ticker uses REQ 2 for the same screen.
        AdInfo adInfo = new AdInfo();
        adInfo.title=market.show_name;
        adInfo.url=market.jump_url;
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA",adInfo);
        bundle.putInt("REQ",1);
        mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(),WebViewCustomActivity.class,bundle,false);
    }


    /**
     * 活动中的页面跳转
     * @param bundle
     * @param url
     */
    private void jumpTo(Bundle bundle, String url) {
        // Expects a URL like "/sort?key=id&key=value". The first character is skipped, sort is the
        // text before '?', and id runs from the first '=' to the first '&', or to the end if there
        // is no '&'. For example, "/bonus-detail?x=9" gives sort "bonus-detail" and id "9".
        int index=url.indexOf("?");
        int dengIndex=url.indexOf("=");
        int andIndex=url.indexOf("&");
        String sort;
        String id="";
        String cate_id = "";
        String cate_name = "";
        String coupon_type = "";
        if (-1==index){
            sort=url.substring(1,url.length());
        }else{
            sort=url.substring(1,index);
            if(andIndex!=-1){
                id=url.substring(dengIndex+1,andIndex);//截取之后就是id
                // For "/service-list?a=5&b=Oil%20Change" the category id is "5", and the name
                // after the last '=' is URL-decoded to "Oil Change". If decoding fails, the stack
                // trace is printed and the raw name is kept.
                if ("service-list".equals(sort)){
                    cate_id = id;
                    int lastDengIndex = url.lastIndexOf("=");
                    cate_name = url.substring(lastDengIndex + 1, url.length());
                    try {
                        cate_name=URLDecoder.decode(cate_name,"UTF-8");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if("icar-ticket-detail".equals(sort)){
                    coupon_type = "1";
                }else if("store-ticket-detail".equals(sort)){
                    coupon_type = "2";
                }else if("store-union-ticket-detail".equals(sort)){
                    coupon_type = "3";
                }
            }else{
                id=url.substring(dengIndex+1,url.length());
            }
        }

        // The caller's bundle gets the parsed values, and the target screen is picked by sort. Any
        // sort not listed opens nothing. bonus-list goes through Sessions and ignores the bundle.
        if ("bonus-list".equals(sort)){
            Sessions.getinstance().toCouponCenterBonus();
        }else if("bonus-detail".equals(sort)){
            bundle.putSerializable("bonus_id",id);
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), StoreBounsActivity.class,bundle,false);
        }else if("store-list".equals(sort)){
            bundle.putInt("REQ", 2);
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), StoreListActivity.class,bundle,false);
        }else if("sotre-detail".equals(sort)){
            bundle.putString("store_id",id);
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), StoreDetailActivity.class,bundle,false);
        }else if("service-list".equals(sort)){
            SvcCate cate = new SvcCate(cate_id, cate_name);
            bundle.putSerializable("DATA",cate);
            bundle.putInt("REQ",1);
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ServiceSecondListActivity.class,bundle,false);
        }else if("service-detail".equals(sort)){
            bundle.putString("service_id",id);
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), ServiceDetailActivity.class,bundle,false);
        }else if("discount-center".equals(sort)){
            mHomeFragment.gotoActivity(mHomeFragment.getActivity(), CouponCenterActivity.class,false);
        }else if("icar-ticket-list".equals(sort)){
            mHomeFragment.gotoActivity(mHomeFragment.getActivity(), FengcheCardActivity.class,false);
        }else if("icar-ticket-detail".equals(sort)){
            bundle.putString("couponid",id);
            bundle.putString("coupontype",coupon_type);
            bundle.putString("type","2");
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), MyCouponDetailActivity.class,bundle,false);
        }else if("store-ticket-list".equals(sort)){
            mHomeFragment.gotoActivity(mHomeFragment.getActivity(), StoreCardActivity.class,false);
        }else if("store-ticket-detail".equals(sort)){
            bundle.putString("couponid",id);
            bundle.putString("coupontype",coupon_type);
            bundle.putString("type","2");
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), MyCouponDetailActivity.class,bundle,false);
        }else if("store-union-ticket-detail".equals(sort)){
            bundle.putString("couponid",id);
            bundle.putString("coupontype",coupon_type);
            bundle.putString("type","2");
            mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), MyCouponDetailActivity.class,bundle,false);
        }
    }

    @Override
    public void onVerticalItemClick(int position) {
        AdInfo adInfo = new AdInfo();
        adInfo.title="资讯详情";
        adInfo.url = Constants.URL_H5_NEWS_DETAIL+homeArticles.ids.get(position)+"&hidden=true";
        Bundle bundle = new Bundle();
        bundle.putInt("REQ",2);
        bundle.putSerializable("DATA",adInfo);
        mHomeFragment.gotoActivityWithData(mHomeFragment.getActivity(), WebViewCustomActivity.class,bundle,false);
    }

    /**
     * A pull-down refresh does nothing here; initView hides the header that would show it.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Loads the page that the page counter points to, which is the one after the last
        // non-empty page.
        getHomeActive();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_arrow:
                // Ids below zero are skipped. The modulo maps the ticker's current id into the
                // list: id 7 with 5 articles opens article 2.
                if (vertical_text_view.getCurrentId() >=0) {
                    onVerticalItemClick(vertical_text_view.getCurrentId() % vertical_text_view.getTextListSize());
                }
                break;
            case R.id.iv_articles:
                mHomeFragment.gotoActivity(mHomeFragment.getActivity(), NewsWebViewActivity.class, false);
                break;
            case R.id.iv_return_top:
                // Scrolling to the top makes the scroll listener hide this button again once the
                // offset drops below one screen height.
                scroll_view.fullScroll(View.FOCUS_UP);
                break;
        }
    }
}
