/*
 * Shows a package deal's detail page. On creation it reads ids from the launching intent, fetches
 * the package from the server, and fills a banner, goods list, store block, price, refund note and
 * HTML description. Shared fields such as modelId, moduleId, specId, storeId and mSpecIds hold the
 * current selection. Every reload through requestData sends them, and results from the store and
 * goods pickers update them before reloading. Buying re-requests the data first and only then
 * opens the payment screen with the fresh copy, while sharing opens a popup whose QR action
 * downloads a server-built image and saves it to the phone.
 */
package com.bridevio.icar.activity.meal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.adapter.ExtraValueMealDetailGoodsAdapter;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.BestComboDetail;
import com.bridevio.icar.entry.ExtraValueMealDetailData;
import com.bridevio.icar.entry.MealServeStoreListData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Base64;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.PicUtils;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.banner.CBViewHolderCreator;
import com.bridevio.icar.view.banner.ConvenientBanner;
import com.bridevio.icar.view.banner.NetworkImageHolderView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐购买详情页
 */
public class ExtraValueMealDetailActivity extends BaseActivity implements SharePopuWindow.OnCallBack {

    @InjectView(R.id.banner)
    ConvenientBanner banner;
    @InjectView(R.id.vg_back)
    LinearLayout vgBack;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.tv_template_name)
    TextView tvTemplateName;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.ll_select_store)
    LinearLayout llSelectStore;
    @InjectView(R.id.tv_store_name)
    TextView tvStoreName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.rl_store_info)
    RelativeLayout rlStoreInfo;
    @InjectView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @InjectView(R.id.lv_goods)
    MyListView lvGoods;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.web_view)
    WebView webView;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.ll_buy)
    LinearLayout llBuy;
    @InjectView(R.id.layout_nodata)
    View layoutNodata;
    @InjectView(R.id.tv_penalty_money)
    TextView tvPenaltyMoney;  //扣罚金额
    @InjectView(R.id.btn_buy)
    Button btnBuy;
    @InjectView(R.id.rl_sold_out)
    RelativeLayout rlSoldOut;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_more_store)
    TextView tvMoreStore;
    @InjectView(R.id.tv_select_store)
    TextView tvSelectStore;

    private SharePopuWindow sharePopuWindow;

    private ExtraValueMealDetailData detailData;
    /**
     * These fields make up the request. Any that are null are sent as empty strings in
     * requestData. mSpecIds starts null, is filled from each response and is sent back on the next
     * request.
     */
    private String modelId, modelName, moduleId, showType, specId, storeId, cateId, regionName, mSpecIds;
    private String mIds; // 商品ids

    /**
     * These modes are shared by requestData and showUIByType. NORMAL, NET_ERR and SOLD_OUT pick
     * which pane is visible. REQ_FOR_BUY only means "go on to buy after loading" and has no pane
     * of its own.
     */
    private final int NORMAL = 0;
    private final int NET_ERR = 1;
    private final int SOLD_OUT = 2;
    private final int REQ_FOR_BUY = 3;

    private boolean isSucess = false;

    private ExtraValueMealDetailGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_value_meal_detail);
        // Injection has to follow setContentView so the ids resolve. initView uses the injected
        // views, so this order cannot change.
        ButterKnife.inject(this);
        initView();
        initData();
        // initData must run before the first request, because requestData reads the ids it sets.
        requestData(NORMAL);
    }

    private void initView() {
        tvTitle.setText("套餐详情");
        tvNodata.setText("网络异常");
        btnRefresh.setVisibility(View.VISIBLE);
        adapter = new ExtraValueMealDetailGoodsAdapter();
        adapter.setLayoutInflater(LayoutInflater.from(this));
        adapter.setContext(this);
        // A row's change action opens the goods picker for that row's category with request code
        // 1. Its result comes back to onActivityResult with resultCode 3.
        adapter.setListener(new ExtraValueMealDetailGoodsAdapter.onChangeClickListener() {
            @Override
            public void clickChange(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", detailData);
                bundle.putInt("position", position);
                // Reads detailData, which is always set by the time rows exist, because the
                // adapter only gets rows in updateUI. position therefore indexes the same list.
                bundle.putString("cate_id", detailData.getGood_list().get(position).getCate_id());
                bundle.putString("model_id", modelId);
                bundle.putString("spec_id", specId);
                gotoActivityWithDataForResult(ExtraValueMealDetailActivity.this, SelectGoodsActivity.class, bundle, 1, false);
            }
        });
        lvGoods.setAdapter(adapter);
    }

    private void initData() {
        moduleId = getIntent().getStringExtra("module_id");
        // There are two launch paths. With a module_id extra, every id arrives as a separate
        // extra. Without it, a serialized order-info object under "data" supplies the module id,
        // model id and model name, and the other fields stay null.
        if (isEmpty(moduleId)) {
            BestComboDetail.DataBean.UserOrderInfoBean info = (BestComboDetail.DataBean.UserOrderInfoBean) getIntent().getSerializableExtra("data");
            moduleId = info.module_id;
            modelId = info.model_id;
            modelName = info.model_name;
        } else {
            showType = getIntent().getStringExtra("show_type");
            modelId = getIntent().getStringExtra("model_id");
            modelName = getIntent().getStringExtra("model_name");
            specId = getIntent().getStringExtra("spec_id");
            cateId = getIntent().getStringExtra("cate_id");
            storeId = getIntent().getStringExtra("store_id");
            regionName = getIntent().getStringExtra("region_name");
            mIds = getIntent().getStringExtra("ids");
        }
    }

    /**
     * 请求接口
     *
     * @param reqType 为0时刷新界面，为3时进入购买
     */
    private void requestData(final int reqType) {

        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // A fixed api version is sent with every detail request.
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("model_id", modelId);
        mHashMap.put("module_id", moduleId);
        mHashMap.put("model_info", getNotNullString(modelName));
        mHashMap.put("spec_id", specId == null ? "" : specId);
        mHashMap.put("cate_id", cateId == null ? "" : cateId);
        mHashMap.put("sstore_id", storeId == null ? "" : storeId);
        mHashMap.put("spec_ids", mSpecIds == null ? "" : mSpecIds);

        // Appends the city suffix only when it is missing. Because the result is written back to
        // regionName, later reloads already see the suffix and do not add it twice.
        if (!isEmpty(regionName)) {
            if (!regionName.endsWith("市")) {
                regionName += "市";
            }
            mHashMap.put("region_name", regionName);
        }

        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/value_good_info", mHashMap, new AsyncListener() {

            @Override
            public void onException(Object exceptionInfo) {
                hideLoading();
                showUIByType(NET_ERR);
            }

            @Override
            public void onComplete(String values) {
                hideLoading();
                // A bare empty JSON array is handled the same way as a network exception: the
                // error pane is shown.
                if ("[]".equals(values)) {
                    showUIByType(NET_ERR);
                } else {
                    int is_show = 0;
                    try {
                        JSONObject object = new JSONObject(values);
                        is_show = object.getInt("is_show");
                        // is_show 0 means the package is available: the full body is parsed and
                        // its ids and spec_ids are kept for later requests. A value of 1 shows the
                        // sold-out pane. Any other value changes nothing on screen.
                        if (is_show == 0) {
                            detailData = new Gson().fromJson(values, ExtraValueMealDetailData.class);
                            mIds = detailData.getIds();
                            mSpecIds = detailData.getSpec_ids();
                            if (reqType == NORMAL) {
                                showUIByType(NORMAL);
                                updateUI(detailData);
                            } else if (reqType == REQ_FOR_BUY) {
                                goToBuy();
                            }
                        } else if (1 == is_show) {
                            showUIByType(SOLD_OUT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "GET", true);
    }

    /**
     * 根据获得的数据更新UI
     *
     * @param data
     */
    private void updateUI(final ExtraValueMealDetailData data) {
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                },
                data.getModule_imags());
        //设置指示器是否可见
        if (data.getModule_imags().size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.unread_prompt_white, R.drawable.unread_prompt});
            banner.startTurning(5000);
        }
        adapter.update(data.getGood_list());
        adapter.notifyDataSetChanged();
        // show_type "store_meal" fixes the store. The label changes, the more-store hint is
        // hidden, and the row is made unclickable so the store picker cannot open.
        if ("store_meal".equals(showType)) {
            tvSelectStore.setText("服务门店");
            tvMoreStore.setVisibility(View.GONE);
            llSelectStore.setClickable(false);
        }

        tvTemplateName.setText(data.getModule_name());
        tvPrice.setText("￥" + data.getModule_price());
        tvStoreName.setText(data.getModule_store().getStore_name());
        tvAddress.setText(data.getModule_store().getStore_address());
        tvArriveTime.setText(data.getModule_desc_script());
        String penalty_money = data.getPenalty_money();
        // The penalty is compared as text. Only exactly "0%" hides the note; any other value,
        // including an empty one, is shown inside the sentence.
        if ("0%".equals(penalty_money)) {
            tvPenaltyMoney.setVisibility(View.GONE);
        } else {
            tvPenaltyMoney.setVisibility(View.VISIBLE);
            tvPenaltyMoney.setText("支付后若申请退款，可能需承担" + data.getPenalty_money() + "支付金额的损失。");
        }
        // 填充数据 设置编码格式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 网页自适应手机屏幕
        webView.getSettings().setDefaultTextEncodingName("UTF-8");// 编码方式
        // 覆盖图片自适应
        webView.loadData(getHtmlData(data.getModule_desc()), "text/html; charset=UTF-8", null);

        // Distance is in meters. Values below 1000 are shown as meters. Otherwise integer division
        // drops the remainder, so 999 shows "999m" and 2500 shows "2km".
        int distance = data.getModule_store().getDistance();
        if (distance < 1000) {
            tvDistance.setText(distance + "m");
        } else {
            tvDistance.setText(distance / 1000 + "km");
        }
        vgBack.setFocusable(true);
        vgBack.setFocusableInTouchMode(true);
        vgBack.requestFocus();
    }

    @OnClick({R.id.btn_back, R.id.vg_back, R.id.iv_share, R.id.ll_select_store, R.id.rl_store_info, R.id.btn_know, R.id.btn_buy, R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Every bound click arrives here and is told apart by view id. btn_back, vg_back and
        // btn_know all act as back.
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.vg_back:
            case R.id.btn_know:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The share title is the first three words of the model name followed by the
                // package name. The first banner image is used as the share logo, so this expects
                // detailData to be loaded with at least one image.
                String cartBrand = getCartBrand();
                String title = cartBrand + detailData.getModule_name();
                String shareUrl = detailData.share_package_qq_url;
                String content = detailData.getModule_name() + ",包安装，方便快捷，物超所值。";
                showWXSharePopWindow(title, shareUrl, content, detailData.getModule_imags().get(0), detailData.share_package_wechat_url);
                break;
            case R.id.ll_select_store:
                Bundle bundle = new Bundle();
                bundle.putString("module_id", moduleId);
                bundle.putString("model_id", modelId);
                bundle.putString("store_id", detailData.getModule_store().getStore_id() + "");
                bundle.putString("spec_ids", detailData.getSpec_ids());
                // Opens the store picker with request code 1. A chosen store returns with
                // resultCode 2.
                gotoActivityWithDataForResult(this, ServeStoreActivity.class, bundle, 1, false);
                break;
            case R.id.btn_buy:
                // For a logged-in user, a fresh request in REQ_FOR_BUY mode opens payment on
                // success. Other users go to login and have to tap buy again.
                if (UserService.isLogin(getApplicationContext())) {
                    requestData(REQ_FOR_BUY);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            case R.id.btn_refresh:
                requestData(NORMAL);
                break;
        }
    }

    /**
     * Joins at most the first three space-separated words, each followed by a space. For example,
     * "A B C D" gives "A B C ", "A" gives "A ", and a null or empty name gives "".
     */
    private String getCartBrand() {
        String cartBrand = "";
        if (!TextUtils.isEmpty(modelName)) {
            String[] split = modelName.split(" ");
            for (int i = 0; i < split.length && i < 3; i++) {
                cartBrand += split[i] + " ";
            }
        }
        return cartBrand;
    }

    /**
     * Hands the whole detail object to MealPayActivty as a Serializable, together with the model
     * id and name.
     */
    private void goToBuy() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("meal_data", detailData);
        bundle.putString("model_id", modelId);
        bundle.putString("model_name", modelName);
        gotoActivityWithData(this, MealPayActivty.class, bundle, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use request code 1, so resultCode tells them apart. Code 2 carries the
        // chosen store under "data", and code 3 carries new spec ids. Either one reloads the page
        // with the changed selection. Any other result, or a null intent, is ignored.
        if (data != null && requestCode == 1 && resultCode == 2) {
            MealServeStoreListData.DataBean serveStore = (MealServeStoreListData.DataBean) data.getSerializableExtra("data");
            storeId = serveStore.getStore_id();
            requestData(NORMAL);
        } else if (data != null && requestCode == 1 && resultCode == 3) {
            mSpecIds = data.getStringExtra("spec_ids");
            specId = data.getStringExtra("spec_id");
            requestData(NORMAL);
        }
    }

    @OnItemClick(R.id.lv_goods)
    public void onViewItemClick(int position) {
        AdInfo ad = new AdInfo();
        ad.title = "商品详情";
        // The URL is the goods-detail base with the tapped row's goods id appended.
        ad.url = Constants.URL_H5_GOODS_DETAIL + detailData.getGood_list().get(position).getGoods_id();
        Bundle bundle = new Bundle();
        bundle.putInt("REQ", 2);
        bundle.putSerializable("DATA", ad);
        gotoActivityWithData(this, WebViewCustomActivity.class, bundle, false);
    }


    /**
     * 根据类型显示界面
     *
     * @param type 0正常界面，1网络异常界面，2售完界面
     */
    private void showUIByType(int type) {
        // Exactly one of the content scroll view, the no-data pane and the sold-out pane is shown,
        // and the buy bar appears only with content. A type not listed, such as REQ_FOR_BUY,
        // leaves visibility as it was.
        switch (type) {
            case NORMAL:
                scrollView.setVisibility(View.VISIBLE);
                llBuy.setVisibility(View.VISIBLE);
                layoutNodata.setVisibility(View.GONE);
                rlSoldOut.setVisibility(View.GONE);
                break;
            case NET_ERR:
                scrollView.setVisibility(View.GONE);
                llBuy.setVisibility(View.GONE);
                layoutNodata.setVisibility(View.VISIBLE);
                rlSoldOut.setVisibility(View.GONE);
                break;
            case SOLD_OUT:
                scrollView.setVisibility(View.GONE);
                llBuy.setVisibility(View.GONE);
                layoutNodata.setVisibility(View.GONE);
                rlSoldOut.setVisibility(View.VISIBLE);
                break;
        }
    }

    private String getHtmlData(String bodyHTML) {
        // bodyHTML is inserted as is. max-width 100% keeps images inside the web view's width.
        String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>"; // 图片自适应
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    private void showWXSharePopWindow(String title, String url, String content, String logoUrl, String weixinurl) {
        // The popup is created once and reused. Each call refreshes its data before showing it at
        // the bottom of the window.
        if (sharePopuWindow == null) {
            sharePopuWindow = new SharePopuWindow(ExtraValueMealDetailActivity.this);
            sharePopuWindow.setOnCallBack(this);
        }
        sharePopuWindow.setShowQRCode(false);
        sharePopuWindow.setQrcodeCreateVisible(true);
        sharePopuWindow.setmWeixinUrl(weixinurl);
        sharePopuWindow.setData(title, content, url, logoUrl);
        sharePopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void clickCreateQrcode() {
        sharePopuWindow.dismiss();
        getQrcode();
    }

    /**
     * The background is drawn unchanged. The origin is then moved to the bottom-right corner and
     * the canvas rotated 180 degrees, so the qrcode bitmap drawn at (61, 118) appears upside down.
     * Its right edge sits 61 px from the right of the result and its bottom edge 118 px from the
     * bottom. restore undoes the transform.
     */
    private Bitmap createQrcodePhoto(Bitmap background, Bitmap qrcode) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        // 旋转180度
        canvas.save();
        canvas.translate(background.getWidth(), background.getHeight());
        canvas.rotate(180);
        canvas.drawBitmap(qrcode, 61, 118, null);
        canvas.restore();
        return result;
    }

    private void getQrcode() {
        showLoading();
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/push/get_package_ad_img";
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("model_id", getNotNullString(modelId));
        mHashMap.put("module_id", getNotNullString(moduleId));
        mHashMap.put("spec_id", getNotNullString(specId));
        mHashMap.put("cate_id", getNotNullString(cateId));
        // Uses the selected storeId when one is set, otherwise the store id from the loaded data,
        // so detailData has to be loaded before this runs.
        mHashMap.put("sstore_id", TextUtils.isEmpty(storeId) ? detailData.getModule_store().getStore_id() : (storeId));
        mHashMap.put("model_info", getNotNullString(modelName));
        mHashMap.put("spec_ids", detailData.getSpec_ids());

        HttpBase.doTaskPostToString(this, url, mHashMap, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object result) {
                hideLoading();

                try {
                    JSONObject object = new JSONObject((String) result);
                    int errcode = object.getInt("errcode");
                    // Only errcode 0 leads to saving. Any other code ends with loading hidden and
                    // no toast.
                    if (errcode == 0) {
                        savePhoto(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "二维码已保存失败！");
                }

            }

            @Override
            public void onFail(java.lang.String error) {
                hideLoading();
                ToastUtil.showToast(getApplicationContext(), error);
            }
        });

    }

    private void savePhoto(JSONObject object) throws JSONException {
        // Keeps everything after the first comma, dropping a data URI header such as
        // "data:image/png;base64,". With no comma, indexOf returns -1, the start becomes 0, and
        // the whole string is decoded.
        String data = object.getJSONObject("data").getString("package_ad_img");
        String temp = data.substring(data.indexOf(",") + 1, data.length());
        byte[] decode = Base64.decode(temp);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        // PicUtils reports the result through its callback, which shows the matching success or
        // failure toast.
        PicUtils.save(this, bitmap, new PicUtils.OnCallBack() {
            @Override
            public void onSucess() {
                ToastUtil.showToast(getApplicationContext(), "二维码已保存至手机！");
            }

            @Override
            public void onFail() {
                ToastUtil.showToast(getApplicationContext(), "二维码已保存失败！");
            }
        });
    }

    private String getNotNullString(String str) {
        // Treats null and "" alike and returns "" for both, so request maps never receive a null
        // value from it.
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
