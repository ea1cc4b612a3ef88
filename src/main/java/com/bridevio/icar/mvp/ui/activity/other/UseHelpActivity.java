/*
 * Shows help images from fixed addresses in vertical image lists, in one of two layouts chosen by
 * the int "type" extra. For USE_HELP it hides the method tabs and shows two images in the first
 * list. For HOW_USE it shows two tabs, each tied to its own RecyclerView and adapter, and starts
 * on the first tab. Tab clicks go through onClick to switchMethod, which restyles the tabs and
 * swaps which list is visible. The lists list and listCp are cleared and refilled in place on each
 * switch.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.adapter.SpecialOfferDetailsImgAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends BaseActivity {

    private LinearLayout mLlUseHelpTop;
    private ConstraintLayout mClUseHelpMethodFirst;
    private TextView mTvUseHelpMethodFirst;
    private View mVUseHelpMethodFirst;
    private ConstraintLayout mClUseHelpMethodSecond;
    private TextView mTvUseHelpMethodSecond;
    private View mVUseHelpMethodSecond;
    private LinearLayout mLlUseHelp;
    private RecyclerView mRvUseHelp;
    private RecyclerView mRvUseHelpCp;
    /**
     * Feeds mRvUseHelp and is shared by the USE_HELP images and the first HOW_USE method, so
     * whichever ran last decides its content.
     */
    private SpecialOfferDetailsImgAdapter mSpecialOfferDetailsImgAdapter;
    /**
     * Feeds mRvUseHelpCp, which only the second HOW_USE method uses.
     */
    private SpecialOfferDetailsImgAdapter mSpecialOfferDetailsImgAdapterCp;
    private final static String base_url = "https://image.vendor.example/images/";
    private final static String use_help_method_first_01 = base_url + "use_help_01.png";//使用帮助方式一中需要加载的图片01
    private final static String use_help_method_first_02 = base_url + "use_help_02.png";//使用帮助方式一中需要加载的图片02

    private final static String how_use_method_first_01 = base_url + "how_use_01.png";//如何使用法方式一中需要加载的图片01
    private final static String how_use_method_first_02 = base_url + "how_use_02.png";//如何使用法方式一中需要加载的图片02
    private final static String how_use_method_first_03 = base_url + "how_use_03.png";//如何使用法方式一中需要加载的图片03

    private final static String how_use_method_second_01 = base_url + "how_use_other_01.png";//如何使用法方式二中需要加载的图片



    public static final int USE_HELP = 1;//使用帮助
    public static final int HOW_USE = 2;//如何使用
    /**
     * METHOD_01 and METHOD_02 reuse the values 1 and 2 from USE_HELP and HOW_USE but form a
     * separate set: these pick a tab, while those pick the screen.
     */
    private final int METHOD_01 = 1;//第一种方式
    private final int METHOD_02 = 2;//第二种方式
    private int type;//启动Activity传进来的界面类型
    private int width = 0;//屏幕宽度
    /**
     * Set by switchMethod to the last chosen tab; it starts at METHOD_01 to match the tab that
     * setUiStyle shows first.
     */
    private int method_type = METHOD_01;
    /**
     * Backing list for the first adapter; it is cleared and refilled in place before each
     * setNewData call.
     */
    private List<String> list = new ArrayList<>();
    private List<String> listCp = new ArrayList<>();

    public static void start(Context context, int type) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, UseHelpActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getTitleText() {
        return "使用帮助";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // A missing extra defaults to 1, which is USE_HELP; values other than 1 and 2 leave
        // visibility as the layout defines it and load no images.
        type = getIntent().getIntExtra("type", 1);
        width = ScreenUtils.getScreenWidth(mContext);
        mLlUseHelpTop = (LinearLayout) findViewById(R.id.ll_use_help_top);
        mClUseHelpMethodFirst = (ConstraintLayout) findViewById(R.id.cl_use_help_method_first);
        mTvUseHelpMethodFirst = (TextView) findViewById(R.id.tv_use_help_method_first);
        mVUseHelpMethodFirst = findViewById(R.id.v_use_help_method_first);
        mClUseHelpMethodSecond = (ConstraintLayout) findViewById(R.id.cl_use_help_method_second);
        mTvUseHelpMethodSecond = (TextView) findViewById(R.id.tv_use_help_method_second);
        mVUseHelpMethodSecond = findViewById(R.id.v_use_help_method_second);
        mLlUseHelp = (LinearLayout) findViewById(R.id.ll_use_help);
        mRvUseHelp = (RecyclerView) findViewById(R.id.rv_use_help);
        mRvUseHelpCp = (RecyclerView) findViewById(R.id.rv_use_help_cp);

        // Both tab containers route to onClick below, which tells them apart by view id.
        mClUseHelpMethodFirst.setOnClickListener(this);
        mClUseHelpMethodSecond.setOnClickListener(this);

        // The adapters must exist before setUiStyle, since it calls setNewData on them right away.
        initRecyclerView();
        initRecyclerViewCp();

        setUiStyle();
    }

    private void initRecyclerView() {
        mRvUseHelp.setLayoutManager(new LinearLayoutManager(mContext));
        mSpecialOfferDetailsImgAdapter = new SpecialOfferDetailsImgAdapter();
        mRvUseHelp.setAdapter(mSpecialOfferDetailsImgAdapter);
    }

    private void initRecyclerViewCp() {
        mRvUseHelpCp.setLayoutManager(new LinearLayoutManager(mContext));
        mSpecialOfferDetailsImgAdapterCp = new SpecialOfferDetailsImgAdapter();
        mRvUseHelpCp.setAdapter(mSpecialOfferDetailsImgAdapterCp);
    }

    /**
     * 设置UI样式
     */
    private void setUiStyle() {
        // Each case sets a title that replaces the one from getTitleText, and it decides whether
        // the tab row or the plain help list is visible.
        switch (type) {
            case USE_HELP://使用帮助
                setTitleText("使用帮助");
                mLlUseHelpTop.setVisibility(View.GONE);
                mLlUseHelp.setVisibility(View.VISIBLE);
                useHelp();
                break;
            case HOW_USE://如何使用服务订单
                setTitleText("如何使用服务订单");
                mLlUseHelpTop.setVisibility(View.VISIBLE);
                mLlUseHelp.setVisibility(View.GONE);
                setMethod01();
                break;
            default:
                break;
        }
    }

    /**
     * 展示使用帮助图片
     **/
    private void useHelp() {
        // Padding is cleared so the images sit flush with the list edges in this mode.
        mRvUseHelp.setPadding(0, 0, 0, 0);
        list.clear();
        list.add(use_help_method_first_01);
        list.add(use_help_method_first_02);
        mSpecialOfferDetailsImgAdapter.setNewData(list);
    }

    /**
     * 选择该如何使用订单的哪一种方式
     *
     * @param type 要选择的方式
     **/
    private void switchMethod(int type) {
        // The value is stored before the switch, so a number other than METHOD_01 or METHOD_02 is
        // recorded but changes nothing on screen.
        method_type = type;
        switch (type) {
            case METHOD_01:
                setMethod01();
                break;
            case METHOD_02:
                setMethod02();
                break;
            default:
                break;
        }
    }

    /**
     * 使用方法01
     **/
    private void setMethod01() {
        // Highlights the first tab in red with the rounded indicator and resets the second tab to
        // black on transparent. It then shows the first list with the three HOW_USE images.
        mTvUseHelpMethodFirst.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        mVUseHelpMethodFirst.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_20dp);
        mTvUseHelpMethodSecond.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        mVUseHelpMethodSecond.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        mRvUseHelp.setVisibility(View.VISIBLE);
        mRvUseHelpCp.setVisibility(View.GONE);
        list.clear();
        list.add(how_use_method_first_01);
        list.add(how_use_method_first_02);
        list.add(how_use_method_first_03);
        mSpecialOfferDetailsImgAdapter.setNewData(list);
    }

    /**
     * 使用方法02
     **/
    private void setMethod02() {
        // Mirror of setMethod01: the second tab gets the red styling and the second list shows its
        // single image, while the first list keeps its data but is hidden.
        mTvUseHelpMethodFirst.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        mVUseHelpMethodFirst.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        mTvUseHelpMethodSecond.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        mVUseHelpMethodSecond.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_20dp);

        mRvUseHelp.setVisibility(View.GONE);
        mRvUseHelpCp.setVisibility(View.VISIBLE);
        listCp.clear();
        listCp.add(how_use_method_second_01);
        mSpecialOfferDetailsImgAdapterCp.setNewData(listCp);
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
    public void unLogin() {

    }

    @Override
    public void onClick(View v) {
        // Only the two tab containers have this listener, so any other id reaches the default
        // branch and is ignored.
        switch (v.getId()) {
            case R.id.cl_use_help_method_first:
                switchMethod(METHOD_01);
                break;
            case R.id.cl_use_help_method_second:
                switchMethod(METHOD_02);
                break;
            default:
                break;
        }
    }
}
