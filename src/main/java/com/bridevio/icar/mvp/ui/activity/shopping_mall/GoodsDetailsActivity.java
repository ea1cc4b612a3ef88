/*
 * Shows the shop's product detail screen. Launch parameters come from intent extras. loadData
 * sends presenter requests for goods info, SKU/spec data, the share template and the cart count,
 * and each result comes back through the view callbacks, which fill in the page. When detailsType
 * is 1 the page runs in distribution mode: the cart, store info, car archive, chat and share icon
 * are hidden, and the two bottom buttons become buy and share. The spec dialog writes the chosen
 * SKU and quantity back into mSpecCheckModel and buyCount, and a changed goods or spu id triggers
 * a full reload. Scroll position drives the title bar fade, and local broadcasts refresh login,
 * car archive and cart state.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.car.car_im_view_ibrary.presenter.contact.GetSstoreUserClientContact;
import com.car.car_im_view_ibrary.presenter.presenter.GetSstoreUserClientPresenter;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.data.bean.GoodsDetailsPagerModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.data.bean.ShareTemplateModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsDetailsContact;
import com.bridevio.icar.mvp.presenter.contact.GoodsDetailsLocalContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.presenter.GoodsDetailsLocalPresenter;
import com.bridevio.icar.mvp.presenter.presenter.GoodsDetailsPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_car.ShoppingCarActivity;
import com.bridevio.icar.mvp.ui.adapter.GoodsDetailsDiscountAdapter;
import com.bridevio.icar.mvp.ui.adapter.GoodsDetailsPagerAdapter;
import com.bridevio.icar.mvp.ui.adapter.banner.CoverAdapter;
import com.bridevio.icar.mvp.ui.dialog.SpecsDialog;
import com.bridevio.icar.mvp.ui.listener.SpecsDialogListener;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.ui.view.animation.AddCartAnimation;
import com.bridevio.icar.mvp.utils.AndroidBug5497Workaround;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.bridevio.icar.mvp.utils.GoodsNameSplicingUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.SeckillCountDownUtil;
import com.bridevio.icar.mvp.utils.SpecsDefaultUtil;
import com.bridevio.icar.mvp.utils.VirturlUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.UserInfo;
import com.welbetix.public_library.mvp.data.bean.BannerModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.MyTabItem;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.AppUtils;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for seven presenter contracts, so request results arrive here as callback
 * methods. The class is also the ViewPager page listener used by the banner, and the scroll
 * listener of the nested scroll view.
 */
public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsContact.presenter> implements ViewPager.OnPageChangeListener, NestedScrollView.OnScrollChangeListener, GoodsDetailsContact.view, GoodsDetailsLocalContact.view, ShareParameterContact.view, CallPhoneContact.view, StartGuideContact.view, GetSstoreUserClientContact.view {

    /**
     * Banner of goods images. Its data list is bannerList, which updataBanner rebuilds.
     */
    private Banner mBannerGoodsDetails;
    /**
     * Text counter in the form "current/total". It is only visible when more than one image
     * exists.
     */
    private TextView numIndicator;
    private FluidLayout mFlGoodsDetails;//标签布局
    private LinearLayout mLlGoodsDetailsDiscount;//优惠产品列表布局
    private RecyclerView mRvGoodsDetailsDiscount;//优惠产品列表
    private GoodsDetailsDiscountAdapter mGoodsDetailsDiscountAdapter;//优惠产品列表适配器
    private LinearLayout mLlGoodsDetailsSelectStore;//选择门店布局
    private TextView mGoodsDetailsSelectStoreCount;//选择门店数量
    private ConstraintLayout mClGoodsDetailsSeckill;//秒杀布局
    private ConstraintLayout mClGoodsDetailsSeckillPrice;//秒杀价
    private TextView mTvSeckillPriceText;//秒杀文案
    private TextView mTvSeckillPrice;//秒杀价格
    private TextView mTvSeckillOriginalPrice;//秒杀原价
    private TextView mTvSeckillSurplusCount;//秒杀剩余数量
    private TextView mTvSeckillText;//秒杀时间描述文案
    private TextView mTvSeckillHour;//秒杀时间小时
    private TextView mTvSeckillMinute;//秒杀时间分
    private TextView mTvSeckillSecond;//秒杀时间秒
    private ConstraintLayout mClGoodsDetailsPrice;//价格布局
    private ConstraintLayout mClGoodsDetailsDelivery;//配送布局
    private ConstraintLayout mClGoodsDetailsDistributionDelivery;//分销配送布局
    private ConstraintLayout mClGoodsDetailsStoreInformation;//门店信息布局
    private TabLayout mTlGoodsDetailsCommodity;//商品详情与参数标签
    private ViewPager mVpGoodsDetailsCommodity;//商品详情与参数页面
    private ConstraintLayout mClGoodsDetailsSpecs;//规格布局
    private ConstraintLayout mClGoodsDetailsViewPager;//商品标签与详情布局
    private TextView mTvGoodsDetailsName;//商品名称
    private TextView mTvGoodsDetailsActivityIntroduction;//活动介绍
    private TextView mTvGoodsDetailsLotteryActivityIntroduction;//抽奖活动介绍
    private TextView mTvGoodsDetailsCommission;//预估佣金
    private TextView mTvGoodsDetailsPrice;//商品价格
    private TextView mTvGoodsDetailsPriceUnit;//商品价格单位
    private TextView mTvGoodsDetailsOriginalPrice;//商品原价
    private ConstraintLayout mClGoodsDetailsArchives;//爱车档案布局
    private TextView mTvGoodsDetailsArchivesContent;//爱车档案内容
    private LinearLayout mLlGoodsDetailsSpecsCount;//商品规格布局
    private TextView mTvGoodsDetailsSpecs;//商品规格信息
    private TextView mTvGoodsDetailsText;//商品购买数量文字
    private TextView mTvGoodsDetailsCount;//商品购买数量
    private TextView mTvGoodsDetailsUnit;//商品购买单位
    private TextView mTvGoodsDetailsDeliveryAddress;//配送地址
    private TextView mTvGoodsDetailsPlaceDelivery;//发货地
    private TextView mTvGoodsDetailsFreight;//运费
    private TextView mTvGoodsDetailsDistributionDelivery;//分销配送
    private ImageView mImgGoodsDetailsPurchaseProcess;//购买流程
    private ImageView mImgGoodsDetailsStore;//门店图片
    private TextView mTvGoodsDetailsStoreName;//门店名称
    private TextView mTvGoodsDetailsStoreAddress;//门店地址
    private TextView mTvGoodsDetailsBusinessTime;//营业时间
    private TextView mTvGoodsDetailsStorePhone;//拨打电话
    private TextView mTvGoodsDetailsGoStore;//去门店
    private LinearLayout mLlGoodsSpecsTip;//车型提示布局
    private TextView mTvGoodsSpecsTip;//车型提示
    private LinearLayout mLlGoodsDetailsBottom;//底部布局
    private TextView mTvGoodsDetailsBuy;//立即购买
    private ConstraintLayout mClGoodsDetailsCar;//购物车
    private ImageView mImgGoodsDetailsCar;//购物车
    private TextView mTvGoodsDetailsCarCount;//购物车数量
    private TextView mTvGoodsDetailsAddCar;//加入购物车
    private ConstraintLayout mClGoodsDetailsTitle;//标头布局
    private View mVGoodsDetailsTitleBackground;//标头布局背景
    private ImageView mImgGoodsDetailsBack;//返回
    private ImageView mImgGoodsDetailsShare;//分享
    private LinearLayout mLlGoodsDetailsTitleText;//标头文字布局
    private View mVGoodsDetailsTitleCommodity;//标头商品布局
    private LinearLayout mLlGoodsDetailsTitleCommodity;//标头商品布局
    private View mVGoodsDetailsTitleDetails;//标头详情布局
    private LinearLayout mLlGoodsDetailsTitleDetails;//标头详情布局
    private NestedScrollView mNsvGoodsDetails;//滚动布局
    private ConstraintLayout mClGoodsDetailsChatService;//聊天服务布局
    private TextView mTvGoodsDetailsInitDistributionTip;//分销提示布局
    private LinearLayout mLlGoodsDetailsDistributionTip;//分销标头提示
    private TextView mTvGoodsDetailsDistributionTip;//分销标头提示
    private RelativeLayout rl_goods_details_all;
    private ImageView mImgAddCarAnimation;//加入购物车动画


    private ShareOperationParameter mShareOperationParameter;//分享操作参数
    private CommonPopupWindow mPopupWindow;//分享弹窗
    private GoodsDetailsPagerAdapter mGoodsDetailsPagerAdapter;//适配器,商品标签与详情

    /**
     * Only the value 1 changes behaviour, through isDistributionGoods. It is read once from the
     * "details_type" extra in initView.
     */
    private int detailsType = 0;//详情类型，1表示分销商品
    /**
     * Passed through unchanged to the shopping cart screen, store selection and relaunches of this
     * screen.
     */
    private int fromType = 0;//来源类型
    /**
     * Scroll distance at which the title bar becomes fully opaque. It equals banner height minus
     * title bar height and is computed in initView.
     */
    private int mScrollBannerHeight = 0;//滚动轴滚动到顶部的高度
    /**
     * Title bar height in pixels: 50dp plus the status bar height.
     */
    private int titleLayoutHeight = 0;//标头布局高度
    /**
     * Collapsed width of the distribution tip in the title bar: 200dp converted to pixels.
     */
    private int tipMinWidth = 0;//标头分销提示最短宽度
    /**
     * Expanded width of the distribution tip: the screen width.
     */
    private int tipMaxWidth = 0;//标头分销提示最宽宽度
    /**
     * Current tip width. It is interpolated between the min and max widths by onScrollChange.
     */
    private int tipActualWidth = 0;//标头分销提示实际宽度
    /**
     * Shared with the CoverAdapter set up in initBanner. It is cleared and refilled in place, so
     * the adapter and onPageSelected see the same list.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    /**
     * Two entries, details and params. setCommodityViewPage rebuilds them for each new goods
     * model.
     */
    private List<GoodsDetailsPagerModel> pagerList = new ArrayList<>();
    /**
     * Scroll offset of the details section. It stays 0 until the delayed post in setGoodsData
     * runs; while it is 0, onScrollChange highlights the details tab for every scroll position.
     */
    private int scrollDetailY = 0;//标头滚动到商品详情的高度
    /**
     * Latest result of goodsInfoSuccess. It is null until the first response, which is why most
     * setters check it.
     */
    private GoodsModel mGoodsModel;
    private ICarArchivesModel mICarArchivesModel;//爱车档案
    /**
     * SKU source data from getSstoreGoodsInfoSuccess. While it is null, getGoodsBuyButtomState
     * treats the goods as buyable and showSpecs fetches it first.
     */
    private SpecConstituteSourceModel mSpecConstituteSourceModel;//规格基础数据
    /**
     * Currently selected SKU. A non-zero id or spu_id in it overrides the intent extras in
     * getGoods_id and getSpu_id.
     */
    private SpecCheckModel mSpecCheckModel;//选中的规格
    /**
     * Spec id from the "spec_id" extra. It is sent with every goodsInfo request.
     */
    private String spec_id;//所选择的规格的商品id
    /**
     * Quantity shown in the spec row and sent to the cart and order. The dialog updates it on buy,
     * add and dismiss.
     */
    private int buyCount = 1;//购买数量
    /**
     * Set by showSpecs when the spec data is not loaded yet. getSstoreGoodsInfoSuccess then opens
     * the dialog once and clears it.
     */
    private boolean isGetSpecSuccessShowDialog = false;//是否获取规格成功显示弹窗
    private boolean isGranted = false;
    /**
     * Chosen in splicingParameter on every share. Distribution and flash sale shares set it false,
     * other goods set it true.
     */
    private boolean isShareWXMiniProgramObject = true;//true表示分享小程序
    private ShareTemplateModel mShareTemplateModel;//小程序分享模板
    /**
     * Set when the share icon is tapped before the template has loaded. getGoodsShareImgSuccess
     * then continues into splicingParameter.
     */
    private boolean isShareTemplateSuccessShowDialog = false;//是否分享模板成功显示弹窗
    /**
     * Remembered so showSpecsDialog can pass it to the dialog's show call.
     */
    private boolean isShowAddCar = false;//是否为加入购物车，用于弹窗底部按钮显示用

    /**
     * Countdown for the flash sale bar. A new one replaces the old one in each setSeckillData
     * call, after the old one is stopped.
     */
    private SeckillCountDownUtil mSeckillCountDownUtil;

    /**
     * Starts at the WechatStoreIdUtil default and is replaced by the "sstore_id" extra. Requests
     * send it as a string.
     */
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;//门店id
    private String goods_type = "";

    private String search_history_coding = "";//搜索自流程需要使用
    /**
     * Switches to "1" after the first successful goodsInfo response, so later goodsInfo calls are
     * flagged as spec filter requests.
     */
    private String is_choosesku_request = "0";//是否是规格筛选请求 是：1 否：0 （默认：0）
    /**
     * Sent with goodsInfo. startForExtension with an explicit store passes "2"; other entry points
     * pass "".
     */
    private String distribution_store_type = "";//分销商品选择门店时返回的类型
    private StartGuidePresenter mStartGuidePresenter;
    private CallPhonePresenter mCallPhonePresenter;//拨打电话相关
    /**
     * Created at field initialisation with the activity itself. It is handed to the phone,
     * navigation and store selection presenters for permission prompts.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);//权限申请
    private GoodsDetailsLocalPresenter mGoodsDetailsLocalPresenter;
    private List<MyTabItem> tabItemList;//标签栏
    /**
     * True from onResume until onStop. The cart count broadcast only triggers a reload while this
     * is false.
     */
    private boolean isResume = false;

    /**
     * Last goods id seen by checkGoodsIdUpdate. Starting from "" means the first comparison
     * against a real id reports a change.
     */
    private String goods_id = "";//商品id
    /**
     * Last spu id seen by checkSpuidUpdate, with the same "" start as goods_id.
     */
    private String spu_id = "";//商品spu_id
    /**
     * Created once by showSpecsDialog and reused afterwards. Later spec responses reach it through
     * updateData.
     */
    private SpecsDialog mSpecsDialogUtil;//规格弹窗
    private GetSstoreUserClientPresenter mGetSstoreUserClientPresenter;

    /**
     * 根据页面参数打开商品详情页，带转场动画参数
     *
     * @param context
     * @param sstore_id             门店id
     * @param goods_type            商品类型
     * @param spec_item             所选择的规格的商品id
     * @param spu_id                商品spu_id
     * @param search_history_coding 搜索自流程需要用到
     * @param baos                  图片数据
     * @param compat                转场动画参数
     */
    public static void start(Context context, int sstore_id, String goods_type, String spec_item, String spu_id, String search_history_coding, byte[] baos, ActivityOptionsCompat compat) {
        // FastClick guards against double taps, so a second call in quick succession starts
        // nothing. This overload writes no goods_id or details_type extra. It launches with
        // compat's transition bundle, so compat must be non-null.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, GoodsDetailsActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("goods_type", goods_type);
            intent.putExtra("spec_id", spec_item);
            intent.putExtra("spu_id", spu_id);
            intent.putExtra("search_history_coding", search_history_coding);
            intent.putExtra("baos", baos);
            ActivityCompat.startActivity(context, intent, compat.toBundle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    /**
     * 根据页面参数打开商品详情页对数据进行赋值传参
     *
     * @param context
     * @param detailsType             详情类型，1表示分销商品
     * @param fromType
     * @param sstore_id               门店id
     * @param goods_type             商品类型
     * @param goods_id               商品id
     * @param spu_id                 商品spu_id
     * @param spec_item              所选择的规格的商品id
     * @param distribution_store_type 分销商品选择门店时返回的类型
     * @param search_history_coding         搜索自流程需要用到
     */
    public static void start(Context context, int detailsType, int fromType, int sstore_id, String goods_type, String goods_id, String spu_id, String spec_item, String distribution_store_type, String search_history_coding) {
        // The general launcher that the other overloads and startForExtension delegate to. Every
        // extra that initView reads is written here.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, GoodsDetailsActivity.class);
            intent.putExtra("details_type", detailsType);
            intent.putExtra("from_type", fromType);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("goods_type", goods_type);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("spu_id", spu_id);
            intent.putExtra("spec_id", spec_item);
            intent.putExtra("distribution_store_type", distribution_store_type);
            intent.putExtra("search_history_coding", search_history_coding);

            context.startActivity(intent);
        }
    }


    /**
     * 根据页面参数打开商品详情页对数据进行赋值传参
     *
     * @param context
     * @param sstore_id               门店id
     * @param fromType
     * @param goods_type             商品类型
     * @param goods_id               商品id
     * @param spu_id                 商品spu_id
     * @param search_history_coding         搜索自流程需要用到
     */
    public static void start(Context context, int sstore_id, int fromType, String goods_type, String goods_id, String spu_id, String search_history_coding) {
        // Non-distribution launch with no preset spec and an empty store type.
        start(context, 0, fromType, sstore_id, goods_type, goods_id, spu_id, "", "", search_history_coding);
    }

    /**
     * 根据页面参数打开商品详情页对数据进行赋值传参，指定规格
     *
     * @param context
     * @param sstore_id               门店id
     * @param goods_type             商品类型
     * @param goods_id               商品id
     * @param spu_id                 商品spu_id
     * @param spec_item              所选择的规格的商品id
     * @param search_history_coding         搜索自流程需要用到
     */
    public static void start(Context context, int sstore_id, String goods_type, String goods_id, String spu_id, String spec_item, String search_history_coding) {
        // Non-distribution launch, fromType 0, with a preset spec id that goodsInfo will receive.
        start(context, 0, 0, sstore_id, goods_type, goods_id, spu_id, spec_item, "", search_history_coding);
    }

    /**
     * 根据页面参数打开商品详情页对数据进行赋值传参
     *
     * @param context
     * @param sstore_id               门店id
     * @param goods_type             商品类型
     * @param goods_id               商品id
     * @param spu_id                 商品spu_id
     * @param search_history_coding         搜索自流程需要用到
     */
    public static void start(Context context, int sstore_id, String goods_type, String goods_id, String spu_id, String search_history_coding) {
        // Plain launch: detailsType 0, fromType 0, no spec and no store type.
        start(context, 0, 0, sstore_id, goods_type, goods_id, spu_id, "", "", search_history_coding);
    }

    /**
     * 分销商品跳转
     * @param context
     * @param goodsModel
     * @param search_history_coding
     */
    public static void startForExtension(Context context, ExtensionGoodsModel goodsModel, String search_history_coding) {
        // Distribution launch with store id -1, meaning no store is chosen yet. detailsType and
        // fromType are both 1.
        start(context, 1, 1, -1, goodsModel.getGoods_type(), goodsModel.getGoods_id(), goodsModel.getSpu_id(), "", "", search_history_coding);
    }

    /**
     * 分销商品跳转，指定门店
     * @param context
     * @param goodsModel
     * @param search_history_coding
     */
    public static void startForExtension(Context context, int sstore_id, ExtensionGoodsModel goodsModel, String search_history_coding) {
        // Distribution launch bound to a given store. The store type "2" is forwarded to goodsInfo
        // as distribution_store_type.
        start(context, 1, 1, sstore_id, goodsModel.getGoods_type(), goodsModel.getGoods_id(), goodsModel.getSpu_id(), "", "2", search_history_coding);
    }

    @Override
    public GoodsDetailsContact.presenter initPresenter() {
        // The base class keeps this as presenter, which handles goods info, specs, share template
        // and cart requests.
        return new GoodsDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        StatusBarUtils.setWindowStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, true);
        AndroidBug5497Workaround.assistActivity(this);
        VirturlUtil.assistActivity(findViewById(R.id.rl_goods_details_all));
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);

        mGetSstoreUserClientPresenter = new GetSstoreUserClientPresenter(this);
        mGetSstoreUserClientPresenter.setContext(mContext);

        // Missing int extras fall back to 0 or the store id default. Missing strings come back as
        // null and are passed to the presenter unchanged.
        detailsType = getIntent().getIntExtra("details_type", 0);
        fromType = getIntent().getIntExtra("from_type", 0);
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        goods_type = getIntent().getStringExtra("goods_type");
        spec_id = getIntent().getStringExtra("spec_id");
        distribution_store_type = getIntent().getStringExtra("distribution_store_type");
        search_history_coding = getIntent().getStringExtra("search_history_coding");



        rl_goods_details_all = findViewById(R.id.rl_goods_details_all);
        mNsvGoodsDetails = findViewById(R.id.nsv_goods_details);
        mBannerGoodsDetails = findViewById(R.id.banner_goods_details);
        numIndicator = findViewById(R.id.numIndicator);
        mTvGoodsDetailsName = findViewById(R.id.tv_goods_details_name);
        mTvGoodsDetailsActivityIntroduction = findViewById(R.id.tv_goods_details_activity_introduction);
        mTvGoodsDetailsLotteryActivityIntroduction = findViewById(R.id.tv_goods_details_lottery_activity_introduction);
        mTvGoodsDetailsCommission = findViewById(R.id.tv_goods_details_commission);
        mTvGoodsDetailsPrice = findViewById(R.id.tv_goods_details_price);
        mClGoodsDetailsPrice=findViewById(R.id.cl_goods_details_price);
        mTvGoodsDetailsPriceUnit = findViewById(R.id.tv_goods_details_price_unit);
        mTvGoodsDetailsOriginalPrice = findViewById(R.id.tv_goods_details_original_price);
        mFlGoodsDetails = findViewById(R.id.fl_goods_details);
        mLlGoodsDetailsDiscount = findViewById(R.id.ll_goods_details_discount);
        mRvGoodsDetailsDiscount = findViewById(R.id.rv_goods_details_discount);
        mLlGoodsDetailsSelectStore = findViewById(R.id.ll_goods_details_select_store);
        mGoodsDetailsSelectStoreCount = findViewById(R.id.tv_goods_details_select_store_count);
        mClGoodsDetailsArchives = findViewById(R.id.cl_goods_details_archives);
        mTvGoodsDetailsArchivesContent = findViewById(R.id.tv_goods_details_archives_content);
        mClGoodsDetailsSpecs = findViewById(R.id.cl_goods_details_specs);
        mLlGoodsDetailsSpecsCount = findViewById(R.id.ll_goods_details_specs_count);
        mTvGoodsDetailsSpecs = findViewById(R.id.tv_goods_details_specs);
        mTvGoodsDetailsText = findViewById(R.id.tv_goods_details_text);
        mTvGoodsDetailsCount = findViewById(R.id.tv_goods_details_count);
        mTvGoodsDetailsUnit = findViewById(R.id.tv_goods_details_unit);
        mTvGoodsDetailsDeliveryAddress = findViewById(R.id.tv_goods_details_delivery_address);
        mClGoodsDetailsDelivery=findViewById(R.id.cl_goods_details_delivery);
        mTvGoodsDetailsPlaceDelivery = findViewById(R.id.tv_goods_details_place_delivery);
        mTvGoodsDetailsFreight = findViewById(R.id.tv_goods_details_freight);
        mClGoodsDetailsDistributionDelivery = findViewById(R.id.cl_goods_details_distribution_delivery);
        mTvGoodsDetailsDistributionDelivery = findViewById(R.id.tv_goods_details_distribution_delivery);
        mImgGoodsDetailsPurchaseProcess = findViewById(R.id.img_goods_details_purchase_process);
        mClGoodsDetailsStoreInformation = findViewById(R.id.cl_goods_details_store_information);
        mImgGoodsDetailsStore = findViewById(R.id.img_goods_details_store);
        mTvGoodsDetailsStoreName = findViewById(R.id.tv_goods_details_store_name);
        mTvGoodsDetailsStoreAddress = findViewById(R.id.tv_goods_details_store_address);
        mTvGoodsDetailsBusinessTime = findViewById(R.id.tv_goods_details_business_time);
        mTvGoodsDetailsStorePhone = findViewById(R.id.tv_goods_details_store_phone);
        mTvGoodsDetailsGoStore = findViewById(R.id.tv_goods_details_go_store);
        mTlGoodsDetailsCommodity = findViewById(R.id.tl_goods_details_commodity);
        mVpGoodsDetailsCommodity = findViewById(R.id.vp_goods_details_commodity);
        mLlGoodsSpecsTip = findViewById(R.id.ll_goods_specs_tip);
        mTvGoodsSpecsTip = findViewById(R.id.tv_goods_specs_tip);
        mLlGoodsDetailsBottom = findViewById(R.id.ll_goods_details_bottom);
        mTvGoodsDetailsBuy = findViewById(R.id.tv_goods_details_buy);
        mClGoodsDetailsCar = findViewById(R.id.cl_goods_details_car);
        mTvGoodsDetailsCarCount = findViewById(R.id.tv_goods_details_car_count);
        mTvGoodsDetailsAddCar = findViewById(R.id.tv_goods_details_add_car);
        mClGoodsDetailsTitle = findViewById(R.id.cl_goods_details_title);
        mVGoodsDetailsTitleBackground = findViewById(R.id.v_goods_details_title_background);
        mImgGoodsDetailsBack = findViewById(R.id.img_goods_details_back);
        mImgGoodsDetailsShare = findViewById(R.id.img_goods_details_share);
        mLlGoodsDetailsTitleText = findViewById(R.id.ll_goods_details_title_text);
        mVGoodsDetailsTitleCommodity = findViewById(R.id.v_goods_details_title_commodity);
        mLlGoodsDetailsTitleCommodity = findViewById(R.id.ll_goods_details_title_commodity);
        mVGoodsDetailsTitleDetails = findViewById(R.id.v_goods_details_title_details);
        mLlGoodsDetailsTitleDetails = findViewById(R.id.ll_goods_details_title_details);
        mClGoodsDetailsViewPager = findViewById(R.id.cl_goods_details_view_pager);
        mTvGoodsDetailsInitDistributionTip = findViewById(R.id.tv_goods_details_init_distribution_tip);
        mLlGoodsDetailsDistributionTip = findViewById(R.id.ll_goods_details_distribution_tip);
        mTvGoodsDetailsDistributionTip = findViewById(R.id.tv_goods_details_distribution_tip);
        mImgAddCarAnimation = findViewById(R.id.img_add_car_animation);
        mImgGoodsDetailsCar = findViewById(R.id.img_goods_details_car);
        mClGoodsDetailsChatService = findViewById(R.id.cl_goods_details_chat_service);

        mClGoodsDetailsSeckill = findViewById(R.id.cl_goods_details_seckill);
        mClGoodsDetailsSeckillPrice = findViewById(R.id.cl_goods_details_seckill_price);
        mTvSeckillPriceText = findViewById(R.id.tv_seckill_price_text);
        mTvSeckillPrice =  findViewById(R.id.tv_seckill_price);
        mTvSeckillOriginalPrice = findViewById(R.id.tv_seckill_original_price);
        mTvSeckillSurplusCount = findViewById(R.id.tv_seckill_surplus_count);
        mTvSeckillText = findViewById(R.id.tv_seckill_text);
        mTvSeckillHour = findViewById(R.id.tv_seckill_hour);
        mTvSeckillMinute = findViewById(R.id.tv_seckill_minute);
        mTvSeckillSecond = findViewById(R.id.tv_seckill_second);

        mLlGoodsSpecsTip.setOnClickListener(this);
        mImgGoodsDetailsBack.setOnClickListener(this);
        mImgGoodsDetailsShare.setOnClickListener(this);
        mLlGoodsDetailsTitleCommodity.setOnClickListener(this);
        mLlGoodsDetailsTitleDetails.setOnClickListener(this);
        mClGoodsDetailsArchives.setOnClickListener(this);
        mLlGoodsDetailsSpecsCount.setOnClickListener(this);
        mTvGoodsDetailsStorePhone.setOnClickListener(this);
        mTvGoodsDetailsGoStore.setOnClickListener(this);
        mTvGoodsDetailsBuy.setOnClickListener(this);
        mClGoodsDetailsCar.setOnClickListener(this);
        mTvGoodsDetailsAddCar.setOnClickListener(this);
        mClGoodsDetailsChatService.setOnClickListener(this);
        mNsvGoodsDetails.setOnScrollChangeListener(this);

        mClGoodsDetailsSeckill.setOnClickListener(this);

        // Example at density 3 on a 1080 px screen: tipMinWidth is 600, tipMaxWidth is 1080, and
        // the actual width starts at 1080.
        tipMinWidth = DensityUtils.dp2px(mContext, 200);
        tipMaxWidth = ScreenUtils.getScreenWidth(mContext);
        tipActualWidth = tipMaxWidth;

        initDiscountRecyclerView();

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mClGoodsDetailsTitle.getLayoutParams();
        // Example: 50dp at density 3 is 150 px, and with a 72 px status bar the title bar is 222
        // px tall.
        titleLayoutParams.height = DensityUtils.dp2px(mContext, 50) + ScreenUtils.getStatusBarHeight();
        titleLayoutHeight = titleLayoutParams.height;

        ConstraintLayout.LayoutParams bannerLayoutParams = (ConstraintLayout.LayoutParams) mBannerGoodsDetails.getLayoutParams();
        // The banner is a square of screen width. On a 1080 px screen the scroll threshold is 1080
        // - 222 = 858.
        bannerLayoutParams.height = ScreenUtils.getScreenWidth(mContext);
        mScrollBannerHeight = bannerLayoutParams.height - titleLayoutHeight;

        ConstraintLayout.LayoutParams purchaseProcessLayoutParams = (ConstraintLayout.LayoutParams) mImgGoodsDetailsPurchaseProcess.getLayoutParams();
        // Height is a fixed fraction of the width minus 40dp. Example: (1080 - 120) * 0.17134
        // gives 164 px.
        purchaseProcessLayoutParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 40)) * 0.17134);

        ConstraintLayout.LayoutParams seckillLayoutParams = (ConstraintLayout.LayoutParams) mClGoodsDetailsSeckill.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mContext);
        // The flash sale bar keeps a fixed aspect ratio. Example: 1080 * 0.17 gives 183 px tall.
        int height = (int) (width * 0.1700);
        seckillLayoutParams.width = width;
        seckillLayoutParams.height = height;

        ConstraintLayout.LayoutParams seckillLayoutPriceParams = (ConstraintLayout.LayoutParams) mClGoodsDetailsSeckillPrice.getLayoutParams();
        // The price block is pushed right by the bar height less 5dp. Example: 183 - 15 gives a
        // 168 px left margin.
        seckillLayoutPriceParams.setMargins(height-DensityUtils.dp2px(mContext,5),0,0,0);

        // The banner needs its adapter before updataBanner calls setDatas. The skeleton hides the
        // content until the first goods response arrives.
        initBanner();
        initLoadingShow();

        mGoodsDetailsLocalPresenter = new GoodsDetailsLocalPresenter(this);

        // Car archive state must exist before loadData, because getVehicle_id feeds every goods
        // request.
        initICarArchivesModel();
    }

    private void initLoadingShow() {
        // The skeleton covers the scroll view and the bottom bar is hidden. goodsInfoSuccess
        // reverses both.
        initViewSkeletonScreen(mNsvGoodsDetails, R.layout.item_activity_goods_detail_skelenton);
        mLlGoodsDetailsBottom.setVisibility(View.GONE);
    }

    private void initICarArchivesModel() {
        // Logged out means no archive. Logged in tries the last chosen car first, then the user's
        // default archive.
        if (!UserServiceUtil.isLogin()) {
            setmICarArchivesModel(null);
        } else {
            setmICarArchivesModel(UserServiceUtil.getUser().getLast_car_archives());
            if (getmICarArchivesModel() == null) {
                setmICarArchivesModel(UserServiceUtil.getUser().getCar_archives());
            }
        }

        setICarArchives();
    }

    @Override
    protected void loadData() {
        getGoodsShareImg();
        getVehicleRelevantData();
    }

    /**
     * 获取商品的分享数据
     */
    private void getGoodsShareImg() {
        // Distribution goods build their share content from the goods model itself, so no template
        // is requested for them.
        if (!isDistributionGoods()) {
            presenter.getGoodsShareImg(sstore_id + "", getGoods_id(), goods_type);
        }
    }

    /**
     * 获取和爱车相关的数据
     */
    private void getVehicleRelevantData() {
        // All three calls depend on the current vehicle id or store, so they run again when the
        // car archive changes.
        getGoodsInfo();
        loadSstoreGoodsInfo();
        getGoodsCount();
    }

    /**
     * 获取购物车数量
     */
    private void getGoodsCount() {
        presenter.goodsCount(sstore_id + "");
    }

    /**
     * 添加购物车
     */
    private void addShoppingCar() {
        // Goods and spu ids come from the selected SKU when one is set. That is why settleAccounts
        // stores the dialog's choice before calling this.
        presenter.addShoppingCar(sstore_id + "", getGoods_id(), getSpu_id(), buyCount + "", goods_type);
    }

    /**
     * 获取商品信息
     */
    private void getGoodsInfo() {
        // Sends the current vehicle, spec and filter flags. The result arrives in
        // goodsInfoSuccess, and failure closes the screen through goodsInfoFail.
        presenter.goodsInfo(getGoods_id(), sstore_id + "", getSpu_id(), spec_id, getVehicle_id(),
                goods_type, getGoodsDetailType(), is_choosesku_request, distribution_store_type, search_history_coding);
    }

    /**
     * 获取sstore商品信息
     */
    private void loadSstoreGoodsInfo() {
        // The result arrives in getSstoreGoodsInfoSuccess and fills mSpecConstituteSourceModel.
        presenter.getSstoreGoodsInfo(getGoods_id(), sstore_id + "", getSpu_id(), getVehicle_id(), goods_type, getGoodsDetailType(), search_history_coding);
    }

    /**
     * 获取商品详情类型
     * 1表示分销商品，0表示其他情况
     */
    private String getGoodsDetailType() {
        // The goods detail type goes to the server as a string flag.
        if (isDistributionGoods()) {
            return "1";
        } else {
            return "0";
        }
    }


    /**
     * 优先返回选中规格的商品id，否则返回页面传入的商品id
     */
    private String getGoods_id() {
        // Example: a selected SKU with id 123 gives "123". Without a SKU, or with id 0, the
        // "goods_id" extra is returned, which can be null.
        if (mSpecCheckModel != null && mSpecCheckModel.getId() != 0) {
            return mSpecCheckModel.getId() + "";
        }
        return getIntent().getStringExtra("goods_id");
    }

    /**
     * 判断当前商品goods_id是否更新
     *
     * @return
     */
    private boolean checkGoodsIdUpdate() {
        // Has a side effect: it stores the new id, so a second call with the same selection
        // returns false.
        String templateId = getGoods_id();
        if (TextUtils.equals(goods_id, templateId)) {
            return false;
        } else {
            goods_id = templateId;
            return true;
        }
    }

    private String getSpu_id() {
        // Same precedence as getGoods_id: a non-zero SKU spu_id wins over the "spu_id" extra.
        if (mSpecCheckModel != null && mSpecCheckModel.getSpu_id() != 0) {
            return mSpecCheckModel.getSpu_id() + "";
        }
        return getIntent().getStringExtra("spu_id");
    }

    /**
     * 判断当前商品spuid是否更新
     *
     * @return
     */
    private boolean checkSpuidUpdate() {
        // Updates the cached spu_id as it compares, like checkGoodsIdUpdate.
        String templateId = getSpu_id();
        if (TextUtils.equals(spu_id, templateId)) {
            return false;
        } else {
            spu_id = templateId;
            return true;
        }
    }

    private String getVehicle_id() {
        // Derived from the current archive model, so it changes whenever setmICarArchivesModel is
        // called.
        return IntIdUtil.getVehicle_id(getmICarArchivesModel());
    }

    /**
     * 判断是否需要选择规格
     *
     * @return
     */
    private boolean isHaveSpec() {
        // Unknown spec data counts as no spec. Otherwise isNone_sku 0 means a spec choice exists
        // and 1 means it does not.
        if (mSpecConstituteSourceModel == null || mSpecConstituteSourceModel.getSku() == null) {
            return false;
        }
        return mSpecConstituteSourceModel.getSku().isNone_sku() == 0;
    }

    private void initDiscountRecyclerView() {
        mRvGoodsDetailsDiscount.setLayoutManager(new LinearLayoutManager(mContext));
        mGoodsDetailsDiscountAdapter = new GoodsDetailsDiscountAdapter();
        mRvGoodsDetailsDiscount.setAdapter(mGoodsDetailsDiscountAdapter);
    }

    /**
     * Distribution goods never show discounts. Other goods show the block only when the discount
     * list has entries.
     */
    private void setDiscountRecyclerViewData() {
        if (mGoodsModel != null) {
            if (isDistributionGoods()) {
                mLlGoodsDetailsDiscount.setVisibility(View.GONE);
            } else {
                if (Arith.hasList(mGoodsModel.getDiscounts_list())) {
                    mLlGoodsDetailsDiscount.setVisibility(View.VISIBLE);
                    mGoodsDetailsDiscountAdapter.setNewData(mGoodsModel.getDiscounts_list());
                } else {
                    mLlGoodsDetailsDiscount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置分销店铺显示
     */
    private void setDistributionStoreShow() {
        // Runs after setSelectStore in setGoodsData, so its visibility decision is the one that
        // stays. Single-store distribution hides the store picker.
        if (isDistributionGoods() && !isSingleStoreDistributionGoods()) {
            mLlGoodsDetailsSelectStore.setVisibility(View.VISIBLE);
        } else {
            mLlGoodsDetailsSelectStore.setVisibility(View.GONE);
        }
    }

    /**
     * 设置爱车档案显示
     */
    private void setCarArchivesShow() {
        if (isDistributionGoods()) {
            mClGoodsDetailsArchives.setVisibility(View.GONE);
        } else {
            mClGoodsDetailsArchives.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置门店信息显示
     */
    private void setStoreInformationShow() {
        // Called only from setGoodsData, where mGoodsModel is non-null. The store logo, name,
        // address and hours are filled only for non-distribution goods.
        if (isDistributionGoods()) {
            mClGoodsDetailsStoreInformation.setVisibility(View.GONE);
        } else {
            mClGoodsDetailsStoreInformation.setVisibility(View.VISIBLE);

            GlideImgManager.glideLoader(mContext, mGoodsModel.getSstore_logo(), mImgGoodsDetailsStore);
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsStoreName, mGoodsModel.getSstore_name());
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsStoreAddress, mGoodsModel.getSstore_address());
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsBusinessTime, mGoodsModel.getWork_time());
        }
    }

    /**
     * 设置商品购物车显示
     */
    private void setGoodsShoppingCarShow() {
        if (isDistributionGoods()) {
            mClGoodsDetailsCar.setVisibility(View.GONE);
        } else {
            mClGoodsDetailsCar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置底部按钮文本内容
     */
    private void setBottomButtomText() {
        // In distribution mode the left button reads "buy now" and the right one "share to earn".
        // onClick maps tv_goods_details_buy to distributionShare and tv_goods_details_add_car to
        // the spec dialog.
        if (isDistributionGoods()) {
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsAddCar, "立即购买");
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsBuy, "分享赚钱");
            mImgGoodsDetailsShare.setVisibility(View.GONE);
        } else {
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsAddCar, "加入购物车");
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsBuy, "立即购买");
            mImgGoodsDetailsShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置拥有提示显示
     */
    private void setOwnTip() {
        if (isDistributionGoods()) {
            // The initial commission tip appears only for distribution goods that can earn
            // commission. onScrollChange later swaps it with the title bar tip.
            if (mGoodsModel.getIs_can_enjoy_commission() == 1) {
                mTvGoodsDetailsInitDistributionTip.setVisibility(View.VISIBLE);
            } else {
                mTvGoodsDetailsInitDistributionTip.setVisibility(View.GONE);
            }
        } else {
            mTvGoodsDetailsInitDistributionTip.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示聊天服务组件
     */
    private void isShowChatService() {
        if (isDistributionGoods()) {
            mClGoodsDetailsChatService.setVisibility(View.GONE);
        } else {
            mClGoodsDetailsChatService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置配送地址
     */
    private void setDeliveryAddress() {
        // Three layouts result. Distribution goods show the vendor address row. Self-run goods
        // (is_proprietary 1) hide delivery and the unit. Other goods show city, origin and
        // freight, with the unit rendered as "/unit".
        if (mGoodsModel != null) {
            if (isDistributionGoods()) {
                mClGoodsDetailsDistributionDelivery.setVisibility(View.VISIBLE);
                mClGoodsDetailsDelivery.setVisibility(View.GONE);
                if (mGoodsModel.getIs_proprietary() == 1) {
                    mTvGoodsDetailsPriceUnit.setVisibility(View.GONE);
                } else {
                    mTvGoodsDetailsPriceUnit.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mGoodsModel.getGoods_unit())) {
                        ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPriceUnit, "/", mGoodsModel.getGoods_unit());
                    } else {
                        ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPriceUnit, "");
                    }
                }
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsDistributionDelivery, mGoodsModel.getVendor_address());
            } else {
                mClGoodsDetailsDistributionDelivery.setVisibility(View.GONE);
                if (mGoodsModel.getIs_proprietary() == 1) {
                    //自营
                    mClGoodsDetailsDelivery.setVisibility(View.GONE);
                    mTvGoodsDetailsPriceUnit.setVisibility(View.GONE);
                } else {
                    mClGoodsDetailsDelivery.setVisibility(View.VISIBLE);
                    mTvGoodsDetailsPriceUnit.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mGoodsModel.getGoods_unit())) {
                        ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPriceUnit, "/", mGoodsModel.getGoods_unit());
                    } else {
                        ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPriceUnit, "");
                    }
                    ViewSetTextUtils.setTextViewText(mTvGoodsDetailsDeliveryAddress, mGoodsModel.getStore_city());
                    ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPlaceDelivery, mGoodsModel.getVendor_address());
                    // Freight is the delivery price prefixed with a yuan sign, for example "¥10".
                    ViewSetTextUtils.setTextViewText(mTvGoodsDetailsFreight, "¥" + mGoodsModel.getDelivery_price());
                }
            }
        }
    }

    /**
     * 设置选中的规格数据
     */
    private void setSelectSpecData() {
        // Example: s1 "Red" and s2 "L" give "Red；L；". An empty s1 gives just "L；".
        if (mSpecCheckModel != null && mSpecConstituteSourceModel != null) {
            String specData = "";
            if (!TextUtils.isEmpty(mSpecCheckModel.getS1())) {
                specData = mSpecCheckModel.getS1() + "；";
            }
            if (!TextUtils.isEmpty(mSpecCheckModel.getS2())) {
                specData = specData + mSpecCheckModel.getS2() + "；";
            }
            // isNone_sku 1 hides the spec text even when s1 or s2 is set.
            if (mSpecConstituteSourceModel.getSku().isNone_sku() == 1) {//没有规格
                mTvGoodsDetailsSpecs.setVisibility(View.GONE);
            } else {
                mTvGoodsDetailsSpecs.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsSpecs, specData);
            }

            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsCount, buyCount + "");
            // The unit after the quantity is shown only for non-self-run goods and comes from the
            // selected SKU.
            if (mGoodsModel != null && mGoodsModel.getIs_proprietary() == 0) {
                mTvGoodsDetailsUnit.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsUnit, mSpecCheckModel.getV_goods_unit());
            } else {
                mTvGoodsDetailsUnit.setVisibility(View.GONE);
            }
        } else {
            // No SKU selected yet: show the "please choose" prompt only when the goods actually
            // has specs.
            if (isHaveSpec()) {
                mTvGoodsDetailsSpecs.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsSpecs, "请选择");
            } else {
                //没有规格
                mTvGoodsDetailsSpecs.setVisibility(View.GONE);
            }

            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsCount, buyCount + "");
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsUnit, "");
        }
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // The adapter wraps bannerList directly. Each page change updates the counter and forwards
        // to onPageSelected, which swaps the cart animation image.
        mBannerGoodsDetails.setAdapter(new CoverAdapter(bannerList))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setBannerCount(position + 1);
                        GoodsDetailsActivity.this.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * 设置banner页码
     */
    private void setBannerCount(int count) {
        // Example: position 1 of 5 images shows "2/5", because callers pass position plus one.
        numIndicator.setText(count + "/" + mBannerGoodsDetails.getRealCount());
    }

    /**
     * 设置爱车档案
     */
    private void setICarArchives() {
        // Car ids -1 and 0 are both treated as no car, and the text is cleared.
        if (getmICarArchivesModel() == null || getmICarArchivesModel().getCar_id() == -1 || getmICarArchivesModel().getCar_id() == 0) {
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsArchivesContent, "");
        } else {
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsArchivesContent, getmICarArchivesModel().getModel_name());
        }

    }

    /**
     * 设置商品详情与参数页
     */
    private void setCommodityViewPage() {
        // Rebuilt from scratch on each goods response with a new adapter, so both tabs reflect the
        // latest goods model.
        if (mGoodsModel == null) {
            return;
        }
        pagerList.clear();
        for (int i = 0; i < 2; i++) {
            GoodsDetailsPagerModel goodsDetailsPagerModel = new GoodsDetailsPagerModel();
            if (i == 0) {
                goodsDetailsPagerModel.setShowName("商品详情");
                goodsDetailsPagerModel.setWebUrl(mGoodsModel.getGoods_detail());
            } else {
                goodsDetailsPagerModel.setShowName("商品参数");
                goodsDetailsPagerModel.setGoods_params(mGoodsModel.getGoods_params());
            }
            pagerList.add(goodsDetailsPagerModel);
        }

        mGoodsDetailsPagerAdapter = new GoodsDetailsPagerAdapter(mContext, pagerList);
        mVpGoodsDetailsCommodity.setAdapter(mGoodsDetailsPagerAdapter);
        mTlGoodsDetailsCommodity.setTabMode(TabLayout.MODE_FIXED);
        mTlGoodsDetailsCommodity.setupWithViewPager(mVpGoodsDetailsCommodity);
        mTlGoodsDetailsCommodity.setSelectedTabIndicatorHeight(DensityUtils.dp2px(mContext, 2));//设置tab指示器的高度
        tabItemList = new ArrayList<>();
        // Tab titles are copied from pagerList by index, which relies on setupWithViewPager
        // creating one tab per page, two here.
        for (int i = 0; i < mTlGoodsDetailsCommodity.getTabCount(); i++) {
            mTlGoodsDetailsCommodity.getTabAt(i).setText(pagerList.get(i).getShowName());
        }
        mGoodsDetailsLocalPresenter.tabIndicator(mContext, mTlGoodsDetailsCommodity);
    }

    /**
     * 设置标签
     */
    private void setLabel() {
        if (mGoodsModel == null) {
            return;
        }
        // The list is built by the local presenter and delivered to getLabelListSuccess, which
        // requests one view per label.
        mGoodsDetailsLocalPresenter.getLabelList(mGoodsModel, isDistributionGoods());
    }

    /**
     * 设置选择门店
     */
    private void setSelectStore() {
        // Shows the distribution store count text. setDistributionStoreShow runs right after and
        // may hide the row again.
        if (isDistributionGoods()) {
            mLlGoodsDetailsSelectStore.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(mGoodsDetailsSelectStoreCount, mGoodsModel.getDistribution_stores());
        } else {
            mLlGoodsDetailsSelectStore.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品相关数据
     */
    private void setGoodsData() {
        // Applies one goods response to every section. Flash sale data runs after the price so it
        // can hide the normal price block.
        if (mGoodsModel != null) {
            updataBanner();
            setGoodsName();
            setGoodsPrice();
            activityAndCommission();
            setLabel();
            setSelectStore();
            setDiscountRecyclerViewData();
            setDistributionStoreShow();
            setCarArchivesShow();
            setStoreInformationShow();
            setGoodsShoppingCarShow();
            setDeliveryAddress();
            setCommodityViewPage();
            setGoodsVehicleTypeTip();
            setSelectSpecData();
            setSeckillData();
            setBottomButtomText();
            setOwnTip();
            isShowChatService();
            // Measured once, 200 ms after the first goods data so layout can settle. Example:
            // container top 1500 plus threshold 858 gives 2358 as the details scroll target.
            if (scrollDetailY <= 0) {
                mClGoodsDetailsViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollDetailY = mClGoodsDetailsViewPager.getTop() + mScrollBannerHeight;
                    }
                }, 200);
            }
        }
    }

    /**
     * 设置商品价格
     */
    private void setGoodsPrice() {
        // Distribution goods show a price range, other goods a single price.
        if (mGoodsModel != null) {
            String priceValue = "";
            if (isDistributionGoods()) {
                priceValue = mGoodsModel.getPrice_range();
            } else {
                priceValue = mGoodsModel.getGoods_price();
            }
            ViewSetTextUtils.setTextViewText(mTvGoodsDetailsPrice, priceValue);
        }
    }

    /**
     * 活动、佣金类显示、隐藏
     */
    private void activityAndCommission() {
        // Keeps the first type 2 party as the lottery text and the first type 1 party as the
        // activity text. Example: parties [type 1 "A", type 2 "B", type 1 "C"] give activity "A"
        // and lottery "B".
        if (mGoodsModel != null) {
            String acntText = "";
            String lotteryAcntText = "";
            if (Arith.hasList(mGoodsModel.getParty())) {
                for (int i = 0; i < mGoodsModel.getParty().size(); i++) {
                    if (TextUtils.isEmpty(lotteryAcntText) && mGoodsModel.getParty().get(i).getActivity_type() == 2) {
                        lotteryAcntText = mGoodsModel.getParty().get(i).getActivity_introduction();
                    } else if (TextUtils.isEmpty(acntText) && mGoodsModel.getParty().get(i).getActivity_type() == 1) {
                        acntText = mGoodsModel.getParty().get(i).getActivity_introduction();
                    }
                }
            }
            // Distribution goods replace the activity line with the estimated commission. The
            // lottery line is handled the same way in both modes.
            if (isDistributionGoods()) {
                mTvGoodsDetailsCommission.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsCommission, "预估佣金 ¥", mGoodsModel.getCommission());
                mTvGoodsDetailsActivityIntroduction.setVisibility(View.GONE);
            } else {
                mTvGoodsDetailsCommission.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(acntText)){
                    mTvGoodsDetailsActivityIntroduction.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvGoodsDetailsActivityIntroduction, acntText);
                } else {
                    mTvGoodsDetailsActivityIntroduction.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(lotteryAcntText)) {
                mTvGoodsDetailsLotteryActivityIntroduction.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsLotteryActivityIntroduction, lotteryAcntText);
            } else {
                mTvGoodsDetailsLotteryActivityIntroduction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置商品名称
     */
    private void setGoodsName() {
        if (mGoodsModel != null) {
            // Goods with is_pinkage 1 get a spanned name from GoodsNameSplicingUtil. Others get
            // plain text.
            if(mGoodsModel.getIs_pinkage()==1){
                SpannableStringBuilder spannableStringBuilder = GoodsNameSplicingUtil.goodsDetailsSplicing(mContext,mGoodsModel.getGoods_name());
                mTvGoodsDetailsName.setText(spannableStringBuilder);
            }else {
                ViewSetTextUtils.setTextViewText(mTvGoodsDetailsName, mGoodsModel.getGoods_name());
            }
        }
    }

    /**
     * 更新banner
     */
    private void updataBanner() {
        if (mGoodsModel != null) {
            bannerList.clear();
            // A null image list gives an empty banner. Only the first image carries the activity
            // tag overlay, when one exists.
            for (int i = 0; (mGoodsModel.getGoods_imgs_url() != null) && (i < mGoodsModel.getGoods_imgs_url().size()); i++) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setUrl(mGoodsModel.getGoods_imgs_url().get(i));
                bannerModel.setContent("");
                if (i == 0 && !TextUtils.isEmpty(mGoodsModel.getActivity_tag_img())) {
                    bannerModel.setDoubleurl(mGoodsModel.getActivity_tag_img());
                }
                bannerList.add(bannerModel);
            }
            if (mBannerGoodsDetails != null) {
                mBannerGoodsDetails.setDatas(bannerList);
            }
            // After new data the counter resets to "1/n" and the animation image is set to the
            // first picture.
            numIndicator.setVisibility(bannerList.size() > 1 ? View.VISIBLE : View.GONE);
            setBannerCount(1);
            onPageSelected(0);
        }
    }

    /**
     * 设置商品秒杀数据
     */
    private void setSeckillData() {
        if (mGoodsModel != null) {
            // The normal price block is used for distribution goods and for goods not in flash
            // sale status 1 or 2. A struck-through original price is added when GoodsDiscountUtil
            // reports a discount.
            if (isDistributionGoods() || !isGoodsSeckill()) {
                mClGoodsDetailsSeckill.setVisibility(View.GONE);
                mClGoodsDetailsPrice.setVisibility(View.VISIBLE);
                if (GoodsDiscountUtil.isGoodsDiscount(mGoodsModel)) {
                    mTvGoodsDetailsOriginalPrice.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvGoodsDetailsOriginalPrice, "¥", mGoodsModel.getGoods_original_price());
                    mTvGoodsDetailsOriginalPrice.getPaint().setFlags(mTvGoodsDetailsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mTvGoodsDetailsOriginalPrice.setVisibility(View.GONE);
                }
            } else {
                mClGoodsDetailsSeckill.setVisibility(View.VISIBLE);
                // During status 2 with stock left, only the flash sale bar shows a price. Sold out
                // or status 1 keeps the normal price visible too.
                if(mGoodsModel.getSeckill_status()==2 && mGoodsModel.getSeckill_stock()>0){
                    mClGoodsDetailsPrice.setVisibility(View.GONE);
                }else {
                    mClGoodsDetailsPrice.setVisibility(View.VISIBLE);
                }
                mTvGoodsDetailsOriginalPrice.setVisibility(View.GONE);

                ViewSetTextUtils.setTextViewText(mTvSeckillPrice,mGoodsModel.getSeckill_price());
                if (GoodsDiscountUtil.isGoodsDiscount(mGoodsModel,true)) {
                    mTvSeckillOriginalPrice.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvSeckillOriginalPrice, "¥", mGoodsModel.getGoods_original_price());
                    mTvSeckillOriginalPrice.getPaint().setFlags(mTvSeckillOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mTvSeckillOriginalPrice.setVisibility(View.GONE);
                }

                // Stock decides the background: the active image for stock above 0, the ended
                // image otherwise.
                if(mGoodsModel.getSeckill_stock()>0){
                    mClGoodsDetailsSeckill.setBackgroundResource(R.mipmap.bg_goods_details_seckill);
                }else {
                    mClGoodsDetailsSeckill.setBackgroundResource(R.mipmap.bg_goods_details_seckill_end);
                }

                // Example: a stock of 3 reads "还剩3件".
                ViewSetTextUtils.setTextViewText(mTvSeckillSurplusCount,"还剩",mGoodsModel.getSeckill_stock()+"件");

                // Stopping the previous countdown before creating a new one means only one timer
                // updates the views after a reload.
                if (mSeckillCountDownUtil != null) {
                    mSeckillCountDownUtil.stopTimeDisposable();
                }
                mSeckillCountDownUtil = new SeckillCountDownUtil();
                mSeckillCountDownUtil.init(mGoodsModel, new SeckillCountDownUtil.CountDownListener() {
                    @Override
                    public void countDownNext(SeckillTimeModel seckillTimeModel) {
                        // Ticks are marshalled onto the UI thread before any TextView is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Seckill state 1 labels the countdown as time until the next
                                // round starts. Any other state labels it as time until this round
                                // ends.
                                if(seckillTimeModel.getSeckill_state()==1){
                                    ViewSetTextUtils.setTextViewText(mTvSeckillText,"距下轮开始还有");
                                }else {
                                    ViewSetTextUtils.setTextViewText(mTvSeckillText,"距本轮结束还有");
                                }
                                ViewSetTextUtils.setTextViewText(mTvSeckillHour,seckillTimeModel.getHour());
                                ViewSetTextUtils.setTextViewText(mTvSeckillMinute,seckillTimeModel.getMinute());
                                ViewSetTextUtils.setTextViewText(mTvSeckillSecond,seckillTimeModel.getSecond());
                            }
                        });
                    }

                    @Override
                    public void countDownComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When a running round (status 2) has no next round, the finished
                                // countdown changes nothing. Otherwise the status is forced to 3
                                // and the whole page reloads.
                                if(mGoodsModel.getSeckill_status()==2 && mGoodsModel.getHas_next() == 0){

                                }else {
                                    mGoodsModel.setSeckill_status(3);
                                    loadData();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 判断商品是否是秒杀
     *
     * @return
     */
    private boolean isGoodsSeckill() {
        L.i("秒杀状态：" + mGoodsModel.getSeckill_status());
        // Only statuses 1 and 2 count as flash sale. Status 3, set when a countdown finishes, does
        // not.
        return mGoodsModel != null && (mGoodsModel.getSeckill_status() == 1 || mGoodsModel.getSeckill_status() == 2);
    }

    /**
     * 是否为分销商品
     *
     * @return true 表示为分销商品
     */
    private boolean isDistributionGoods() {
        return detailsType == 1;
    }

    /**
     * 是否为单门店分销
     *
     * @return
     */
    private boolean isSingleStoreDistributionGoods() {
        // Single-store when IntIdUtil yields a non-empty store id for the current sstore_id. The
        // -1 passed by startForExtension goes through the same check.
        return !TextUtils.isEmpty(IntIdUtil.getSstore_id(sstore_id + ""));
    }

    @Override
    public void onClick(View v) {
        // Views registered in initView all route here. Buy, add and spec taps are gated on
        // getGoodsBuyButtomState.
        switch (v.getId()) {
            case R.id.img_goods_details_back:
                finish();
                break;
            case R.id.img_goods_details_share:
                commonlyShare();
                break;
            case R.id.ll_goods_details_title_commodity:
                // The tab indicator is set before scrolling. onScrollChange recomputes it from the
                // final offset anyway.
                clickGoodsTop();
                mNsvGoodsDetails.smoothScrollTo(0, 0);
                break;
            case R.id.ll_goods_details_title_details:
                clickGoodsDetails();
                // Scrolls to the measured details offset, which is 0 until the delayed measurement
                // in setGoodsData has run.
                mNsvGoodsDetails.smoothScrollTo(0, scrollDetailY);
                break;
            case R.id.cl_goods_details_archives:
                goICarArchives();
                break;
            case R.id.ll_goods_details_specs_count:
                if (getGoodsBuyButtomState()) {
                    showSpecs(false);
                }
                break;
            case R.id.tv_goods_details_store_phone:
                // Without goods data there is no phone number, so a toast is shown instead.
                if(mGoodsModel==null){
                    T.showShort(mContext.getString(R.string.phone_error));
                    return;
                }
                mCallPhonePresenter.callPhone(mContext, mGoodsModel.getMobile(),rxPermissions);
                break;
            case R.id.tv_goods_details_go_store:
                // Hands the store coordinates and address to the navigation presenter, which may
                // ask for permissions through rxPermissions.
                mStartGuidePresenter.startGuide(this,getWindow().getDecorView(),mGoodsModel.getLng(),mGoodsModel.getLat(),mGoodsModel.getSstore_address(),rxPermissions);
                break;
            case R.id.ll_goods_specs_tip:
                goICarArchives();
                break;
            case R.id.tv_goods_details_buy:
                // Normal goods open the spec dialog in buy mode. Distribution goods go straight to
                // sharing, because this button reads "share" for them.
                if (getGoodsBuyButtomState()) {
                    if(!isDistributionGoods()){
                        showSpecs(false);
                    }else{
                        distributionShare();
                    }
                }
                break;
            case R.id.tv_goods_details_add_car:
                if (getGoodsBuyButtomState()) {
                    // Normal goods open the dialog in add-to-cart mode. Distribution goods use buy
                    // mode, because this button reads "buy" for them.
                    if(!isDistributionGoods()){
                        showSpecs(true);
                    }else{
                        showSpecs(false);
                    }
                }
                break;
            case R.id.cl_goods_details_car:
                if (mGoodsModel != null) {
                    // Opens the cart with both store ids and the launch source.
                    ShoppingCarActivity.start(mContext, mGoodsModel.getWechat_sstore_id(), sstore_id, fromType);
                }
                break;
            case R.id.cl_goods_details_chat_service:
                // Requests the store's customer service account. The chat opens in
                // getSstoreUserClientSuccess.
                mGetSstoreUserClientPresenter.getSstoreUserClient(sstore_id+"");
                break;
            case R.id.cl_goods_details_seckill:
                if(mGoodsModel!=null){
                    // Opens the flash sale activity page with the current store id and activity id
                    // from the goods model.
                    WebSeckillModel webSeckillModel = new WebSeckillModel();
                    webSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
                    webSeckillModel.setActivity_id(mGoodsModel.getActivity_id());
                    CurrencyWebViewActivity.start(mContext,mGoodsModel.getActivity_h5_url(), 1,webSeckillModel);
                }
                break;
        }
    }

    /**
     * 分销商品分享
     */
    private void distributionShare(){
        // Distribution sharing needs no template, so parameters are built straight from the goods
        // model.
        splicingParameter();
    }

    /**
     * 普通分享
     */
    private void commonlyShare() {
        // When the template is missing, the flag makes getGoodsShareImgSuccess finish the share
        // once the template loads.
        if (mShareTemplateModel == null) {
            isShareTemplateSuccessShowDialog = true;
            getGoodsShareImg();
        } else {
            splicingParameter();
        }
    }

    /**
     * 显示规格弹窗
     *
     * @param isShowAddCar 是否显示加入购物车状态的底部按钮
     */
    private void showSpecs(boolean isShowAddCar) {
        // Stored before any early exit, so a dialog opened later by getSstoreGoodsInfoSuccess
        // still shows the right bottom buttons.
        this.isShowAddCar = isShowAddCar;
        if (getGoodsBuyButtomState()) {
            if (mSpecConstituteSourceModel == null) {
                isGetSpecSuccessShowDialog = true;
                loadSstoreGoodsInfo();
            } else {
                showSpecsDialog();
            }
        } else {
            // Reached only when spec data exists and no SKU has stock above 0.
            T.showShort("库存不足");
        }
    }

    /**
     * 跳转爱车档案
     */
    private void goICarArchives() {
        // LogoutHelper handles the not-logged-in case. The archive screen opens only for a
        // logged-in user.
        if (!LogoutHelper.isLogin(mContext, 2)) {
            return;
        } else {
            CarArchivesActivity.start(mContext, true);
        }
    }

    /**
     * 结算
     *
     * @param specCheckModel 选择的规格
     * @param buyCount       购买数量
     * @param isAddCar       true表示为加入购物车
     */
    private void settleAccounts(SpecCheckModel specCheckModel, int buyCount, boolean isAddCar) {
        // The choice must be stored first, because addShoppingCar reads the goods and spu ids from
        // mSpecCheckModel.
        this.mSpecCheckModel = specCheckModel;
        this.buyCount = buyCount;
        if (isAddCar) {
            addShoppingCar();
        } else {
            // Builds a one-item goods array. Example: type "x", id 5 and quantity 2 give
            // [{"goods_type":"x","goods_id":5,"quantity":2}].
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goods_type",mSpecCheckModel.getGoods_type());
                jsonObject.put("goods_id", mSpecCheckModel.getId());
                jsonObject.put("quantity", this.buyCount);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ConfirmOrderParameterModel mConfirmOrderParameterModel = new ConfirmOrderParameterModel();
            mConfirmOrderParameterModel.setSstore_address(mGoodsModel.getSstore_address());
            mConfirmOrderParameterModel.setSstore_id(sstore_id);
            mConfirmOrderParameterModel.setGoods(jsonArray.toString());

            // With no car chosen on this page (null, id -1 or 0), the user's default archive goes
            // to the order instead.
            if (getmICarArchivesModel() == null || getmICarArchivesModel().getCar_id() == -1 || getmICarArchivesModel().getCar_id() == 0) {
                mConfirmOrderParameterModel.setCar_archives(UserServiceUtil.getUser().getCar_archives());
            } else {
                mConfirmOrderParameterModel.setCar_archives(getmICarArchivesModel());
            }
            L.i("mConfirmOrderParameterModel");
            L.j(mConfirmOrderParameterModel.toString());
            ConfirmOrderActivity.start(mContext, mConfirmOrderParameterModel, 0);
        }
    }

    /**
     * 显示规格弹窗
     */
    private void showSpecsDialog() {
        // Built once with the data available at that time. Later spec responses reach it through
        // updateData, and the listener closes over this activity's fields.
        if (mSpecsDialogUtil == null) {
            // Dialog type 2 is used for distribution goods, 0 otherwise.
            int dialogType = isDistributionGoods() ? 2 : 0;
            mSpecsDialogUtil = new SpecsDialog(this, mSpecConstituteSourceModel, mSpecCheckModel, getmICarArchivesModel(), buyCount, dialogType);
            mSpecsDialogUtil.setmSpecsDialogListener(new SpecsDialogListener() {

                @Override
                public void determine(int position, SpecCheckModel schcek, int select_buys, boolean invalid) {
                    //点击按钮 不做任何拦截
                }

                @Override
                public void buy(SpecCheckModel schcek, int select_buys) {
                    //点击立即购买
                    if(isDistributionGoods()){
                        // Multi-store distribution keeps the choice and opens store selection.
                        // Single-store distribution relaunches this screen as a normal detail page
                        // through the detailsType-0 start overload.
                        if(!isSingleStoreDistributionGoods()){
                            mSpecCheckModel = schcek;
                            buyCount = select_buys;
                            selectStore();
                        }else {
                            GoodsDetailsActivity.start(mContext,sstore_id, fromType, goods_type, mGoodsModel.getGoods_id(), getSpu_id(), search_history_coding);
                        }
                    }else {
                        settleAccounts(schcek, select_buys, false);
                    }
                }

                @Override
                public void addCar(SpecCheckModel schcek, int select_buys) {
                    settleAccounts(schcek, select_buys, true);
                    // The fly-to-cart animation moves mImgAddCarAnimation, which holds the current
                    // banner image, toward the cart icon.
                    AddCartAnimation.AddToCart(mContext, mImgAddCarAnimation, mImgGoodsDetailsCar, rl_goods_details_all, 0.7f);
                }

                @Override
                public void checkCanBuy(SpecCheckModel schcek) {
                    //判断是否支持购买--规格
                    L.i("是否支持购买-规格：s1=" + schcek.getS1() + " s2=" + schcek.getS2());

                }

                @Override
                public void onDismiss(SpecCheckModel schcek, int select_buys) {
                    // Skipped while finishing, so no reload starts on a closing screen. Both
                    // update checks run, so both cached ids stay current; a change in either
                    // scrolls to the top and reloads everything.
                    if (!isFinishing()) {
                        //弹窗关闭
                        mSpecCheckModel = schcek;
                        buyCount = select_buys;
                        L.i("弹窗关闭");
                        setSelectSpecData();
                        boolean isRefresh = checkGoodsIdUpdate();
                        boolean isRefreshComment = checkSpuidUpdate();
                        if (isRefresh || isRefreshComment) {
                            mNsvGoodsDetails.smoothScrollTo(0, 0);
                            loadData();
                        }
                    }
                }

                @Override
                public void jumpICarArchives() {
                    //跳转爱车档案
                    goICarArchives();
                }
            });
        }
        // Reuses the stored mode from showSpecs, so the same dialog can switch between buy and
        // add-to-cart buttons.
        mSpecsDialogUtil.show(isShowAddCar);
    }

    /**
     * 选择门店
     */
    private void selectStore(){
        L.i("Goods_id="+getGoods_id()+" Spu_id="+getSpu_id());
        // The local presenter handles permissions and the store choice for multi-store
        // distribution buys.
        mGoodsDetailsLocalPresenter.selectStore(mContext,sstore_id, fromType, goods_type, getGoods_id(), getSpu_id(), search_history_coding,rxPermissions);
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        // The mini-program page comes from the share template; distribution goods have none.
        if (mShareTemplateModel != null) {
            shareModel.setPath(mShareTemplateModel.getPath());
        }
        // The flag was set by splicingParameter just before the share parameters were built, so it
        // matches this share.
        shareWindow(shareModel, isShareWXMiniProgramObject);
    }

    /**
     * 显示分享弹窗
     *
     * @param isShareWXMiniProgramObject 是否分享微信小程序对象
     */
    private void shareWindow(ShareModel shareModel, boolean isShareWXMiniProgramObject) {
        // A new popup is built for each share. It is dismissed by the share success and error
        // broadcasts and in onDestroy.
        mPopupWindow = new SharePopupWindowBuilder(this, isShareWXMiniProgramObject).setShareModel(shareModel).build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置商品购买按钮状态
     */
    private void setGoodsBuyButtomState() {
        // Buyable goods get red and orange buttons, otherwise both buttons turn grey. It is
        // refreshed after each spec response.
        if (getGoodsBuyButtomState()) {
            mTvGoodsDetailsBuy.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
            mTvGoodsDetailsAddCar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange));
        } else {
            mTvGoodsDetailsBuy.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_gray_04));
            mTvGoodsDetailsAddCar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_gray_04));
        }
    }

    /**
     * 获取商品购买按钮状态
     *
     * @return true表示为可购买，false表示为不可购买
     */
    private boolean getGoodsBuyButtomState() {
        // Not loaded yet counts as buyable. A missing or empty SKU list counts as not buyable.
        // Otherwise one SKU with stock above 0 is enough.
        if (mSpecConstituteSourceModel == null) {
            return true;
        }
        if (mSpecConstituteSourceModel.getSku() == null || !Arith.hasList(mSpecConstituteSourceModel.getSku().getList())) {
            return false;
        }
        for (int i = 0; i < mSpecConstituteSourceModel.getSku().getList().size(); i++) {
            if (mSpecConstituteSourceModel.getSku().getList().get(i).getStock_num() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置商品车型信息
     */
    private void setGoodsVehicleTypeTip() {
        if (isDistributionGoods()) {
            mLlGoodsSpecsTip.setVisibility(View.GONE);
        } else {
            // Distribution goods never show the tip. Otherwise the text from showArchivesTip
            // decides visibility.
            String showText = showArchivesTip();
            if (!TextUtils.isEmpty(showText)) {
                mLlGoodsSpecsTip.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvGoodsSpecsTip, showText);
            } else {
                mLlGoodsSpecsTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示爱车档案提示语
     *
     * @return
     */
    private String showArchivesTip() {
        // A missing car takes priority over the mismatch warning. A mismatch needs a selected SKU
        // with is_matching 0, and an empty string hides the tip.
        if (getmICarArchivesModel() == null || getmICarArchivesModel().getCar_id() == -1 || getmICarArchivesModel().getCar_id() == 0) {
            return "！选择车型后购买，避免车型与商品不匹配";
        } else if (mSpecCheckModel != null && mSpecCheckModel.getIs_matching() == 0) {
            return "此商品规格可能不适合您的爱车";
        } else {
            return "";
        }
    }

    /**
     * 商品栏点击
     */
    private void clickGoodsTop() {
        // Only the underline views change. The header click listeners stay as they are.
        mVGoodsDetailsTitleCommodity.setVisibility(View.VISIBLE);
        mVGoodsDetailsTitleDetails.setVisibility(View.INVISIBLE);
    }

    /**
     * 商品详情栏点击
     */
    private void clickGoodsDetails() {
        mVGoodsDetailsTitleCommodity.setVisibility(View.INVISIBLE);
        mVGoodsDetailsTitleDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Past the threshold everything is fully opaque with dark icons, and the distribution tip
        // is at full width.
        if (scrollY > mScrollBannerHeight) {
            if (isDistributionGoods()) {
                tipActualWidth = tipMaxWidth;
            }
            mLlGoodsDetailsTitleText.setVisibility(View.VISIBLE);
            setAlphaAllView(mLlGoodsDetailsTitleText, 1);
            mVGoodsDetailsTitleBackground.setVisibility(View.VISIBLE);
            setAlphaAllView(mVGoodsDetailsTitleBackground, 1);

            setAlphaAllView(mImgGoodsDetailsBack, 1);
            setAlphaAllView(mImgGoodsDetailsShare, 1);

            mImgGoodsDetailsBack.setImageResource(R.mipmap.icon_left_black);
            mImgGoodsDetailsBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            mImgGoodsDetailsShare.setImageResource(R.mipmap.icon_goods_share_black);
            mImgGoodsDetailsShare.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        } else {
            // Example with a threshold of 858 and scrollY 429: gradientScale is 0.5 and
            // backgroundGradient is 429, since integer division comes before the float. alpha is
            // |429 - 429| / 429 = 0, so the icons fade out toward mid-scroll and back in.
            float gradientScale = (float) scrollY / mScrollBannerHeight;
            float backgroundGradient = mScrollBannerHeight / 2;
            float alpha = Math.abs(backgroundGradient - scrollY) / backgroundGradient;

            // Below 5% of the threshold the title text and background are hidden completely rather
            // than drawn almost transparent.
            if (gradientScale < 0.05) {
                mLlGoodsDetailsTitleText.setVisibility(View.GONE);
                mVGoodsDetailsTitleBackground.setVisibility(View.GONE);
            } else {
                mLlGoodsDetailsTitleText.setVisibility(View.VISIBLE);
                setAlphaAllView(mLlGoodsDetailsTitleText, gradientScale);
                mVGoodsDetailsTitleBackground.setVisibility(View.VISIBLE);
                setAlphaAllView(mVGoodsDetailsTitleBackground, gradientScale);
            }

            // In the second half of the fade, dark icons on a clear background replace the white
            // icons on translucent dots.
            if (scrollY > backgroundGradient) {
                mImgGoodsDetailsBack.setImageResource(R.mipmap.icon_left_black);
                mImgGoodsDetailsBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                mImgGoodsDetailsShare.setImageResource(R.mipmap.icon_goods_share_black);
                mImgGoodsDetailsShare.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            } else {
                mImgGoodsDetailsBack.setImageResource(R.mipmap.icon_back_white);
                mImgGoodsDetailsBack.setBackgroundResource(R.drawable.dot_translucent50);
                mImgGoodsDetailsShare.setImageResource(R.mipmap.icon_goods_share_white);
                mImgGoodsDetailsShare.setBackgroundResource(R.drawable.dot_translucent50);
            }

            setAlphaAllView(mImgGoodsDetailsBack, alpha);
            setAlphaAllView(mImgGoodsDetailsShare, alpha);

            if (isDistributionGoods()) {
                // Example: min 600, max 1080 and scale 0.5 give 600 + 480 * 0.5 = 840 px.
                tipActualWidth = (int) (tipMinWidth + ((tipMaxWidth - tipMinWidth) * gradientScale));
            }
        }
        // The tab underline follows the scroll offset and switches at scrollDetailY.
        if (scrollY >= scrollDetailY) {
            clickGoodsDetails();
        } else {
            clickGoodsTop();
        }
        // The tip only applies to commission-earning distribution goods. Any width above the
        // minimum shows the title bar tip in place of the initial one.
        if (isDistributionGoods() && mGoodsModel.getIs_can_enjoy_commission() == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = tipActualWidth;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            mTvGoodsDetailsDistributionTip.setLayoutParams(layoutParams);

            if (tipActualWidth > tipMinWidth) {
                mTvGoodsDetailsInitDistributionTip.setVisibility(View.GONE);
                mLlGoodsDetailsDistributionTip.setVisibility(View.VISIBLE);
            } else {
                mTvGoodsDetailsInitDistributionTip.setVisibility(View.VISIBLE);
                mLlGoodsDetailsDistributionTip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置view渐变
     *
     * @param view
     * @param alpha
     */
    public void setAlphaAllView(View view, float alpha) {
        // mutate gives the view its own drawable state, so background alpha changes stay on this
        // view. Example: alpha 0.5 sets the background to 127 and the view to 0.5.
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().mutate().setAlpha((int) (255 * alpha));
        }
        view.setAlpha(alpha);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Every action handled here must also be added in initIntentFilter, or it is never
        // delivered.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Share success and share error both just close any open share popup.
                    case "wechat_share_success":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case "wechat_empower_error":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    // After login the archive is re-read and all data reloads, since the vehicle
                    // id and user state change the requests.
                    case "login_success":
                        initICarArchivesModel();
                        setICarArchives();
                        loadData();
                        break;
                    // Both car archive updates switch to the user's last chosen car and reload the
                    // goods data.
                    case "update_last_choose_car_archives_data":
                    case "updata_confirm_order_car_no":
                        receiverUpdataICarArchives();
                        break;
                    case "update_shopping_car_count"://更新购物车数量
                        // Refreshes only while this screen is not resumed. While in front,
                        // addShoppingCarSuccess already reloads the count.
                        if(!isResume){
                            getGoodsCount();
                        }
                        break;
                    case "finish_goods_detail":
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // These actions match the switch cases in initBroadcastReceiver one for one.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_share_success");
        intentFilter.addAction("wechat_empower_error");

        intentFilter.addAction("login_success");

        intentFilter.addAction("update_last_choose_car_archives_data");
        intentFilter.addAction("updata_confirm_order_car_no");
        intentFilter.addAction("update_shopping_car_count");
        intentFilter.addAction("finish_goods_detail");
        return intentFilter;
    }

    private void receiverUpdataICarArchives() {
        // Unlike initICarArchivesModel, there is no fallback to the default archive here. The
        // share template is not reloaded either.
        L.i("商品详情上次选中的爱车档案:" + UserServiceUtil.getUser().getLast_car_archives());
        setmICarArchivesModel(UserServiceUtil.getUser().getLast_car_archives());
        setICarArchives();
        getVehicleRelevantData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public ICarArchivesModel getmICarArchivesModel() {
        return mICarArchivesModel;
    }

    public void setmICarArchivesModel(ICarArchivesModel mICarArchivesModel) {
        this.mICarArchivesModel = mICarArchivesModel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (Arith.hasList(bannerList)) {
            if (position >= 0 && position < bannerList.size()) {
                GlideImgManager.glideLoaderOther(mContext, bannerList.get(position).getUrl(), mImgAddCarAnimation, GlideImgManager.CIRCLE_CROP);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void goodsInfoSuccess(GoodsModel mGoodsModel) {
        // The flag changes before rendering, so every later goodsInfo call reports a spec filter
        // request.
        is_choosesku_request = "1";
        hideSkeletonScreen();
        mLlGoodsDetailsBottom.setVisibility(View.VISIBLE);
        this.mGoodsModel = mGoodsModel;
        setGoodsData();
    }

    @Override
    public void goodsInfoFail() {
        // Without goods data the page cannot render, so it closes.
        finish();
    }

    @Override
    public void getSstoreGoodsInfoSuccess(SpecConstituteSourceModel mSpecConstituteSourceModel) {
        this.mSpecConstituteSourceModel = mSpecConstituteSourceModel;
        if (mSpecConstituteSourceModel.getSku() != null) {
            // Replaces any current selection with the default SKU computed from the list and the
            // initial SKU.
            mSpecCheckModel = SpecsDefaultUtil.setConstituteDataAndSpecCheckModel(mSpecConstituteSourceModel.getSku().getList(), mSpecConstituteSourceModel.getInitialSku(), false);
        }
        // An open or cached dialog gets the fresh data so its options and stock match the page.
        if (mSpecsDialogUtil != null) {
            mSpecsDialogUtil.updateData(mSpecConstituteSourceModel, mSpecCheckModel, getmICarArchivesModel(), buyCount);
        }
        // Opens the dialog the user asked for in showSpecs before the data had arrived.
        if (isGetSpecSuccessShowDialog) {
            isGetSpecSuccessShowDialog = false;
            showSpecsDialog();
        }
        setGoodsBuyButtomState();
        setSelectSpecData();
    }

    @Override
    public void getGoodsShareImgSuccess(ShareTemplateModel mShareTemplateModel) {
        // Cached for later shares. The pending flag continues a share started before the template
        // loaded.
        this.mShareTemplateModel = mShareTemplateModel;
        if (isShareTemplateSuccessShowDialog) {
            isShareTemplateSuccessShowDialog = false;
            splicingParameter();
        }
    }

    /**
     * 拼接分享参数
     */
    private void splicingParameter() {
        // Without goods data, or without a template for normal goods, all five fields stay empty
        // strings and go to the presenter as they are.
        String goods_name = "";
        String img_url = "";
        String title = "";
        String description = "";
        String share_h5_url = "";
        if (mGoodsModel != null) {
            if (isDistributionGoods()) {
                // Distribution shares use the goods' own H5 url and first image and are not sent
                // as mini program objects.
                isShareWXMiniProgramObject = false;
                goods_name = mGoodsModel.getGoods_name();
                title = getString(R.string.distribution_share_subtitle);
                description = getString(R.string.distribution_share_wechat_moments) + mGoodsModel.getGoods_name();
                share_h5_url = mGoodsModel.getShare_h5_url();
                if (Arith.hasList(mGoodsModel.getGoods_imgs_url())) {
                    img_url = mGoodsModel.getGoods_imgs_url().get(0);
                }
            } else if (mShareTemplateModel != null) {
                if (isGoodsSeckill()) {//秒杀
                    isShareWXMiniProgramObject = false;
                    goods_name = mShareTemplateModel.getSpu_goods_name();
                    // Example: seckill price "9.9" and name "Oil" give "【秒杀低至9.9元】Oil#" followed
                    // by the app name and the come-and-buy string.
                    title = "【秒杀低至" + mGoodsModel.getSeckill_price() + "元】" + mShareTemplateModel.getSpu_goods_name() + "#" + AppUtils.getAppName(mContext) + getString(R.string.come_and_buy_it);
                    description = "【秒杀低至" + mGoodsModel.getSeckill_price() + "元】" + mShareTemplateModel.getSpu_goods_name() + "#" + AppUtils.getAppName(mContext) + getString(R.string.come_and_buy_it);
                }else {
                    isShareWXMiniProgramObject = true;
                    goods_name = mShareTemplateModel.getSpu_goods_name();
                    title = mShareTemplateModel.getSpu_goods_name();
                    description = mShareTemplateModel.getSpu_goods_name() + "#" + AppUtils.getAppName(mContext) + getString(R.string.come_and_buy_it);
                }
                // Normal and flash sale shares both take the page url and first template image
                // from the template.
                share_h5_url = mShareTemplateModel.getWebpage_url();
                if (Arith.hasList(mShareTemplateModel.getTemplate_draw())) {
                    img_url = mShareTemplateModel.getTemplate_draw().get(0).getGoods_img();
                }
            }
        }
        mShareOperationParameter.splicingParameter(goods_name, img_url, title, description, share_h5_url, isDistributionGoods());
    }

    @Override
    public void goodsCountSuccess(ShoppingCarCountModel mModel) {
        // Example: a count of 150 shows "99+", 5 shows "5", and 0 hides the badge.
        if (mModel.getCount() > 0) {
            mTvGoodsDetailsCarCount.setVisibility(View.VISIBLE);
            if (mModel.getCount() > 99) {
                ViewSetTextUtils.setTextViewInt(mTvGoodsDetailsCarCount, "99+");
            } else {
                ViewSetTextUtils.setTextViewInt(mTvGoodsDetailsCarCount, mModel.getCount() + "");
            }
        } else {
            mTvGoodsDetailsCarCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void addShoppingCarSuccess() {
        // The broadcast tells other screens the cart changed, then the badge reloads here.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("add_shopping_car"));
        getGoodsCount();
    }

    @Override
    public void getLabelListSuccess(List<String> list) {
        // Existing label views are removed first. Each label is then built by the local presenter
        // and added in getFluidViewSuccess.
        if (list.size() > 0) {
            mFlGoodsDetails.setVisibility(View.VISIBLE);
            mFlGoodsDetails.removeAllViews();
            mFlGoodsDetails.setGravity(Gravity.TOP);
            for (int i = 0; i < list.size(); i++) {
                mGoodsDetailsLocalPresenter.getFluidView(mContext, list.get(i));
            }
        } else {
            mFlGoodsDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void getFluidViewSuccess(View view, FluidLayout.LayoutParams layoutParams) {
        // Views are added in the order the presenter returns them.
        mFlGoodsDetails.addView(view, layoutParams);
    }

    @Override
    public void startGuideSuccess() {
    }

    @Override
    public void callPhoneSuccess() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as in the background so cart count broadcasts cause a reload.
        isResume=false;
    }

    @Override
    protected void onDestroy() {
        // Popups, the dialog and the countdown are released before presenters detach and the base
        // class is destroyed.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mSpecsDialogUtil != null) {
            mSpecsDialogUtil.dismiss();
        }
        if (mSeckillCountDownUtil != null) {
            mSeckillCountDownUtil.stopTimeDisposable();
        }

        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        if (mCallPhonePresenter != null) {
            mCallPhonePresenter.detach();
            mCallPhonePresenter = null;
        }
        if (mStartGuidePresenter != null) {
            mStartGuidePresenter.detach();
            mStartGuidePresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void getSstoreUserClientSuccess(SstoreUserClientModel model) {
        // Returns early when the user is not logged in. Otherwise it builds the store's service
        // account, the user's own chat identity and a commodity card, then opens chat.
        if(!LogoutHelper.isLogin(mContext)){
            return;
        }
        if(mGoodsModel!=null && model!=null){
            UserInfo userInfo = new UserInfo();
            userInfo.setName(model.getCustomer_name());
            userInfo.setAvater(model.getCustomer_avater());
            userInfo.setSstore_id(sstore_id);
            userInfo.setClient_id(model.getCustomer_client_id());

            UserInfo myUserInfo = new UserInfo();
            myUserInfo.setClient_id(UserServiceUtil.getClient_id());
            // Users with an empty unionid are named by a masked phone number. Others use their
            // account name.
            myUserInfo.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid())? StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()):UserServiceUtil.getUser().getName());
            myUserInfo.setAvater(UserServiceUtil.getUser().getWechat_avatar());
            myUserInfo.setIcar_id(UserServiceUtil.getUser().getIcar_id());

            CommodityData commodity = new CommodityData();
            commodity.setGoods_image(mGoodsModel.getDefault_image_url());
            commodity.setGoods_url(mGoodsModel.getShare_h5_url());
            commodity.setGoods_name(mGoodsModel.getGoods_name());
            // The flash sale price is sent only for non-distribution goods in flash sale status 1
            // or 2.
            commodity.setGoods_price(isDistributionGoods() || !isGoodsSeckill()?mGoodsModel.getGoods_price():mGoodsModel.getSeckill_price());
            commodity.setGoods_id(mGoodsModel.getGoods_id());
            commodity.setSpec_id(mGoodsModel.getGoods_id());
            commodity.setSpu_id(mGoodsModel.getSpu_id());
            commodity.setShop_icon(mGoodsModel.getShop_icon());
            commodity.setShop_id(mGoodsModel.getShop_id());
            commodity.setShop_phone(mGoodsModel.getShop_phone());
            commodity.setShop_name(mGoodsModel.getShop_name());
            // Goods type "agent" or "1" maps to commodity type "1". Every other value maps to "2".
            commodity.setCommodity_type("agent".equals(mGoodsModel.getGoods_type()) || "1".equals(mGoodsModel.getGoods_type()) ? "1" : "2");
            // A "finish_chat" broadcast is sent before the new chat screen opens.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("finish_chat"));
            ChatActivity.startForGoodsDetail(mContext,myUserInfo,userInfo,commodity);
        }
    }

    @Override
    public void unLogin() {
        // Login request code 2 matches the one used by goICarArchives.
        LoginActivity.start(mContext, 2);
    }
}
