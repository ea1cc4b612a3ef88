/*
 * Shows the best-value package screen as tabs over a ViewPager. onCreate sets the layout, lets
 * ButterKnife fill the annotated fields, then initData sets the title and connects
 * BestComboPagerAdapter to the pager and the tab strip, and intEvent registers the page and
 * back-button listeners. visibilityNoDataPage switches the empty panel between a no-data message
 * and a network-error message with a refresh button.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.BestComboPagerAdapter;
import com.bridevio.icar.view.PagerSlidingTabStrip;

/**
 * 我的超值套餐
 */
public class MyBestComboActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.stb)
    PagerSlidingTabStrip stb;
    @InjectView(R.id.vp_content)
    ViewPager vpContent;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    /**
     * adapter
     */
    private BestComboPagerAdapter pAdapter;

    private int order_status;
    /**
     * page
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_best_combo);

        // Must come after setContentView, because injection looks the views up in the inflated
        // layout; initData and intEvent both use these fields.
        ButterKnife.inject(this);

        initData();
        intEvent();
    }

    private void intEvent() {
        // The page listener is set on the tab strip, not the pager; onPageSelected then keeps the
        // strip's current tab in step with the pager.
        stb.setOnPageChangeListener(this);
        btnBack.setOnClickListener(this);
    }

    private void initData() {
        tvTitle.setText("我的超值套餐");
        pAdapter = new BestComboPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pAdapter);
        stb.setViewPager(vpContent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        stb.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /*
* 设置无数据页面
* */
    private void visibilityNoDataPage(int error_done, boolean isTrueError) {
        // Any value other than View.VISIBLE hides the panel. isTrueError true means an empty
        // result, and false means a network failure; the refresh button is made visible only in
        // the failure branch.
        if (error_done == View.VISIBLE) {
            rlNodata.setVisibility(View.VISIBLE);
            if (isTrueError) {
                tvNodata.setText("暂无数据");
            } else {
                tvNodata.setText("网络异常，请刷新重试");
                btnRefresh.setVisibility(View.VISIBLE);
            }

        } else {
            rlNodata.setVisibility(View.GONE);
        }
    }


}
