package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.ICarArchivesContact;
import com.bridevio.icar.mvp.presenter.presenter.ICarArchivesPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.fragment.CarDetailsInspectFragment;
import com.bridevio.icar.mvp.ui.fragment.CarDetailsVehicleRecordsFragment;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerStateAdapter;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Car details screen: a header with the car's logo, plate and model, plus two tabs (vehicle
 * records, inspection report). The tabs and pages are built only after the car details load.
 */
public class CarDetailsActivity extends BaseActivity<ICarArchivesContact.presenter> implements ICarArchivesContact.view {

    public CarDetailsActivity() {
    }

    private ImageView ivCarIcon;
    private TextView tvCarNo;
    private TextView tvModelName;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerStateAdapter mViewPagerStateAdapter;
    private ICarArchivesModel mICarArchivesModel;

    private List<Fragment> fragmentList = new ArrayList<>();
    private TextView tvTabTitle;
    private View vNewRead;
    private String car_id;
    private String car_no;
    private int currentItem = 0;
    private String year;

    /**
     * Nothing is launched when FastClick.isFastClick() returns false. The extra keys must match
     * the ones initView reads. year and month are not passed, so they arrive as null.
     */
    public static void start(Context mContext, String car_id, String car_no, int currentItem) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, CarDetailsActivity.class);
            intent.putExtra("car_id", car_id);
            intent.putExtra("car_no", car_no);
            intent.putExtra("CurrentItem", currentItem);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as the shorter overload, but it also passes year and month, which setData forwards to
     * the vehicle records fragment.
     */
    public static void start(Context mContext, String car_id, String car_no, int currentItem, String year, String month) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, CarDetailsActivity.class);
            intent.putExtra("car_id", car_id);
            intent.putExtra("car_no", car_no);
            intent.putExtra("CurrentItem", currentItem);
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            mContext.startActivity(intent);
        }
    }

    /**
     * Key of the int extra on the "vehicle_inspection_report" broadcast: 0 hides the red dot and
     * any other value shows it.
     */
    public static final String type = "type";

    @Override
    public ICarArchivesContact.presenter initPresenter() {
        return new ICarArchivesPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "车辆详情";
    }

    @Override
    protected void loadData() {
        presenter.getICarArchives(car_no, car_id);
    }

    //记录的时间
    private String month = "";

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        car_id = getIntent().getStringExtra("car_id");
        car_no = getIntent().getStringExtra("car_no");
        year = getIntent().getStringExtra("year");
        // This replaces the "" default. It is null when the screen was started without a month
        // extra.
        month = getIntent().getStringExtra("month");
        // A missing extra selects page 0, the vehicle records tab.
        currentItem = getIntent().getIntExtra("CurrentItem", 0);
        ivCarIcon = (ImageView) findViewById(R.id.iv_car_icon);
        tvCarNo = (TextView) findViewById(R.id.tv_car_no);
        tvModelName = (TextView) findViewById(R.id.tv_model_name);


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void setCarData() {
        if (mICarArchivesModel != null) {
            GlideImgManager.glideLoaderOther(CarDetailsActivity.this, mICarArchivesModel.getCar_logo(), ivCarIcon,
                    R.mipmap.icon_head_def,
                    R.mipmap.icon_head_def,
                    GlideImgManager.CIRCLE_CROP, 0);
            ViewSetTextUtils.setTextViewText(tvCarNo, mICarArchivesModel.getCar_no());
            ViewSetTextUtils.setTextViewText(tvModelName, mICarArchivesModel.getModel_name());
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_car_details;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                switch (action) {
                    case "vehicle_inspection_report":
                        int itype = intent.getIntExtra(type, 0);
                        // vNewRead exists only after setData has built the report tab, so a
                        // broadcast that arrives before the details load is dropped.
                        if (vNewRead == null) {
                            return;
                        }
                        if (itype == 0) {
                            // INVISIBLE rather than GONE keeps the dot's space, so the tab title
                            // does not shift.
                            vNewRead.setVisibility(View.INVISIBLE);
                        } else {
                            vNewRead.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // 车检报告是否查看
        intentFilter.addAction("vehicle_inspection_report");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getUserCarDetailSuccess(ICarArchivesModel iCarArchivesModel) {
        if (ObjectUtils.isNotEmpty(iCarArchivesModel)) {
            // The car_id from the launch intent replaces the model's id. An empty id becomes 0,
            // and a non-numeric id makes Integer.parseInt throw.
            iCarArchivesModel.setCar_id(ObjectUtils.isEmpty(car_id) ? 0 : Integer.parseInt(car_id));
        }
        this.mICarArchivesModel = iCarArchivesModel;
        //设置数据
        setData();
    }

    /**
     * Each call appends two fragments and two tabs. It relies on running once per loaded detail,
     * and on mICarArchivesModel being set.
     */
    private void setData() {
        setCarData();
        // 车辆ID为0时传空字符串
        fragmentList.add(CarDetailsVehicleRecordsFragment.newInstance(
                (mICarArchivesModel.getCar_id() == 0 ? "" : String.valueOf(mICarArchivesModel.getCar_id())),
                car_no, year, month));
        fragmentList.add(CarDetailsInspectFragment.newInstance(mICarArchivesModel));
        // Two off-screen pages keep both fragments alive while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        mViewPagerStateAdapter = new ViewPagerStateAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerStateAdapter);
        // Tab order must match fragmentList order: records at 0 and the report at 1. The listeners
        // below treat position 1 as the report tab.
        tabLayout.addTab(tabLayout.newTab().setText("车辆记录"));

        TabLayout.Tab tab = tabLayout.newTab();
        // The custom view carries the title and the unread dot. vNewRead is assigned here, which
        // enables the receiver.
        tab.setCustomView(R.layout.tab_text_dot_red);
        tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
        vNewRead = tab.getCustomView().findViewById(R.id.v_new_read);
        tvTabTitle.setText("车检报告");
        tabLayout.addTab(tab);


        // The pager drives the tabs here and the tabs drive the pager below. Selecting an
        // already-selected tab only reaches onTabReselected, which does nothing, so the two
        // listeners do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int tabPosition = tab.getPosition();
                // Only tab 1 has a custom title, so its colour is set by hand: red while selected,
                // gray otherwise.
                if (tabPosition == 1) {
                    tvTabTitle.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                if (tabPosition == 1) {
                    tvTabTitle.setTextColor(getResources().getColor(R.color.bg_gray_08));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens the page requested at launch. ViewPager clamps an out-of-range index, and getTabAt
        // returns null for one, so the tab is then left alone.
        viewPager.setCurrentItem(currentItem);
        TabLayout.Tab tab1 = tabLayout.getTabAt(currentItem);
        if (tab1 != null) {
            tab1.select();
        }
    }

}
