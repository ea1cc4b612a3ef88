/*
 * Shows one store's details and fills the page from a StoreInfo passed under the intent extra
 * DATA, plus three network requests. initUIWidget looks up and wires the views, and initLogic must
 * run after it because it writes into those views. initLogic binds the name, scores, address,
 * distance, license tags, photos and permit images. It also starts requests for the latest review,
 * the review counts and scores, and up to two technicians. Taps on the page and on the rating
 * widget's callback open other screens, passing the store id or store object taken from
 * store_info.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyGridView;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.BigPicActivity;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.EvaluateAdapter;
import com.bridevio.icar.adapter.LicenseCustomAdapter;
import com.bridevio.icar.adapter.PhotoAdapter;
import com.bridevio.icar.adapter.StoreExpertAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.Evaluate;
import com.bridevio.icar.entry.ExpertInfo;
import com.bridevio.icar.entry.ScoreData;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.BGAFlowLayout;
import com.bridevio.icar.view.EvaluateView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店详情 Activity
 */
public class StoreMoreDetailActivity extends MyActivity implements View.OnClickListener, EvaluateView.EvaluateCallBack {

    private Button btn_back;
    private TextView tv_store_score, tv_sale_num, tv_expert, tv_open_time, tv_store_address, tv_title, tv_store_score_ave, tv_distance
            , tv_empty_zizhi, tv_empty_commit, tv_empty_expert, tv_store_des, tv_store_name, tv_empty_permit;
    private MyListView lv_evaluate, lv_expert;
    private EvaluateAdapter evaluateAdapter;
    private StoreExpertAdapter expertAdapter;
    private MyGridView gv_store_picture;
    private PhotoAdapter storePictureAdapter;
    private ImageView iv_store_open, iv_more, iv_permit1, iv_permit2;
    /**
     * Store being shown, read from the intent in initLogic; every later handler dereferences it,
     * so those handlers are reached only after the null check there has passed.
     */
    private StoreInfo store_info;
    private EvaluateView ev_evalute;
    private ScrollView sv_content;
    private RatingBar rb_store_score;
    private LicenseCustomAdapter licenseAdapter2;
    private BGAFlowLayout mBgaFlowLayout;
    /**
     * Both lists start empty in onCreate, then initLogic points them at the store's own lists,
     * which may be null.
     */
    private ArrayList<String> licenses, store_pictures;
    private ArrayList<Evaluate> evaluates;
    /**
     * Filled only by the technician request, at most two entries; the item click handler indexes
     * it with the list position.
     */
    private ArrayList<ExpertInfo> experts = new ArrayList<>();
    private LinearLayout ll_permit;
    /**
     * Comma-separated permit image URLs split into an array; it stays null when the store has no
     * permit string, and the permit image listeners are only attached once it is set.
     */
    private String permits[];
    private TextView complaintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are created before super.onCreate so they are already non-null for anything
        // the base class runs from it.
        licenses = new ArrayList<>();
        store_pictures = new ArrayList<>();
        evaluates = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_more_detail);
    }

    @Override
    protected void initUIWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_expert = (MyListView) findViewById(R.id.lv_expert);
        tv_expert = (TextView) findViewById(R.id.tv_expert);
        lv_evaluate = (MyListView) findViewById(R.id.lv_commit);
        tv_sale_num = (TextView) findViewById(R.id.tv_sale_num);
        tv_store_score = (TextView) findViewById(R.id.tv_store_score);
        tv_store_score_ave = (TextView) findViewById(R.id.tv_store_score_ave);
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);
        tv_open_time = (TextView) findViewById(R.id.tv_open_time);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        rb_store_score = (RatingBar) findViewById(R.id.rb_store_score);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        iv_store_open = (ImageView) findViewById(R.id.iv_store_open);
        ev_evalute = (EvaluateView) findViewById(R.id.ev_evalute);
        ev_evalute.setEvaluteVisibility(View.VISIBLE);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        mBgaFlowLayout = (BGAFlowLayout) findViewById(R.id.fl_multi);
        tv_empty_zizhi = (TextView) findViewById(R.id.tv_empty_zizhi);
        tv_empty_permit = (TextView) findViewById(R.id.tv_empty_permit);
        findViewById(R.id.ll_address).setOnClickListener(this);
        tv_store_des = (TextView) findViewById(R.id.tv_store_des);
        ll_permit = (LinearLayout) findViewById(R.id.ll_permit);
        iv_permit1 = (ImageView) findViewById(R.id.iv_permit1);
        iv_permit2 = (ImageView) findViewById(R.id.iv_permit2);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        tv_expert.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_empty_commit = (TextView) findViewById(R.id.tv_empty_commit);
        tv_empty_expert = (TextView) findViewById(R.id.tv_empty_expert);
        complaintLayout = (TextView) findViewById(R.id.layout_complaint);
        complaintLayout.setOnClickListener(this);

        ev_evalute.setEvaluateCallBack(this);
        sv_content.smoothScrollTo(0, 0);
    }

    @Override
    protected void initLogic() {
        // A missing or non-StoreInfo extra would leave every field below without data, so the
        // screen closes at once instead.
        store_info = (StoreInfo) getIntent().getSerializableExtra("DATA");
        if (null == store_info) {
            finish();
            return;
        }
        tv_title.setText(store_info.store.store_name);
        tv_title.setSingleLine();
        tv_store_name.setText(store_info.store.store_name);
        tv_store_score.setText(store_info.store_score.toString());
        // score_avg is shown as text here and parsed for the RatingBar further down.
        tv_store_score_ave.setText(store_info.store_score.score_avg + "分");
        tv_sale_num.setText("已售" + store_info.sales_amount);

        // The region name, when present, is prefixed to the street address with no separator.
        if (TextUtils.isEmpty(store_info.store.region_name)) {
            tv_store_address.setText(store_info.store.store_address);
        } else {
            tv_store_address.setText(store_info.store.region_name + store_info.store.store_address);
        }
        tv_open_time.setText("营业时间:" + store_info.store_open_time);
        String distance;
        // A distance string of five or more characters is capped for display: "12345" shows
        // ">10000m" and "850" shows "850m". Any five-character string counts, so "10000" is also
        // shown as ">10000m".
        if (store_info.store.distance.length() > 4) {
            distance = ">10000m";
        } else {
            distance = store_info.store.distance + "m";
        }
        tv_distance.setText(distance);
        try {
            // A non-numeric score_avg throws here; the exception is swallowed and the bar keeps
            // its default rating.
            rb_store_score.setRating(Float.valueOf(store_info.store_score.score_avg));
        } catch (Exception e) {

        }
        // The open badge appears only for the exact type string "0"; any other value, including
        // null, hides it.
        if ("0".equals(store_info.store.store_open_type)) {
            iv_store_open.setVisibility(View.VISIBLE);
        } else {
            iv_store_open.setVisibility(View.GONE);
        }
        /**
         * 资质认证
         */
        licenses = store_info.license;
        // Each license becomes one label in the flow layout; with none, the layout and the expand
        // arrow are hidden and the empty hint is shown.
        if (null != licenses && licenses.size() > 0) {
            for (int i = 0; i < licenses.size(); i++) {
                mBgaFlowLayout.addView(getLabel(licenses.get(i)));
            }
            // Deferred with post so the overflow check runs later on the UI queue, after the
            // labels just added have had a chance to be measured; the arrow shows only if the
            // layout reports more content than fits.
            mBgaFlowLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (mBgaFlowLayout.ismIsMore()) {
                        iv_more.setVisibility(View.VISIBLE);
                    } else {
                        iv_more.setVisibility(View.GONE);
                    }
                }
            });
            mBgaFlowLayout.setVisibility(View.VISIBLE);
        } else {
            mBgaFlowLayout.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
            tv_empty_zizhi.setVisibility(View.VISIBLE);
        }
        /**
         * 门店图片
         */
        gv_store_picture = (MyGridView) findViewById(R.id.gv_store_picture);
        gv_store_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bd = new Bundle();
                // store_pictures is read when the tap happens, so it refers to the same list
                // handed to the adapter below and position lines up with the tapped cell.
                bd.putString("url", store_pictures.get(position));
                Intent i = new Intent(StoreMoreDetailActivity.this, BigPicActivity.class);
                i.putExtras(bd);
                startActivity(i);

            }
        });
        store_pictures = store_info.store_picture;
        storePictureAdapter = new PhotoAdapter(ctx, store_pictures);
        gv_store_picture.setAdapter(storePictureAdapter);
        /**
         * 获取评价
         */
        getEvaluate();
        getEvalute();

        /**
         * 技师列表
         */
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("sstore_id", store_info.store.store_id);
        // Technician list for this store; only the first two entries of data.page are kept.
        HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API_VAUE
                + "/worker/sstore_worker_list/", mHashMap, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    JSONObject job = new JSONObject(result);
                    JSONArray mJsonArray = job.getJSONObject("data").getJSONArray("page");
                    // The loop stops at two entries even when the page holds more, for example
                    // five returned workers give two rows.
                    for (int i = 0; i < mJsonArray.length() && i < 2; i++) {
                        ExpertInfo info = new ExpertInfo();
                        JSONObject jo = mJsonArray.getJSONObject(i);
                        info.worker_id = jo.getString("worker_id");
                        info.worker_name = jo.getString("worker_name");
                        info.worker_imgurl = jo.getString("worker_imgurl");
                        info.star_score = jo.getString("star_score");
                        // Entries are appended rather than replacing the list, which relies on
                        // initLogic running once per activity.
                        experts.add(info);
                    }
                    // With no technicians the empty hint is shown; any parse error is swallowed
                    // before this point, so neither the list nor the hint appears.
                    if (experts.size() > 0) {
                        expertAdapter = new StoreExpertAdapter(getApplicationContext(), false);
                        expertAdapter.setLayoutInflater(getLayoutInflater());
                        expertAdapter.update(experts);
                        lv_expert.setAdapter(expertAdapter);
                    } else {
                        tv_empty_expert.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(String rs) {
            }
        });
        lv_expert.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                AdInfo ad = new AdInfo();
                ad.title = "师傅详情";
                // position indexes experts directly, which matches the adapter because both hold the
                // same entries in the same order.
                ad.url = Constants.URL_H5_EXPERT_DETAIL + experts.get(position).worker_id + "&hidden=true";
                // The detail page opens in the web view with REQ 2 and the AdInfo carrying its
                // title and URL.
                bundle.putInt("REQ", 2);
                bundle.putSerializable("DATA", ad);
                gotoActivityWithData(StoreMoreDetailActivity.this, WebViewCustomActivity.class, bundle, false);
            }
        });
        if (!TextUtils.isEmpty(store_info.store_decription)) {
            // The description is treated as HTML markup; an empty one leaves the text view as the
            // layout defines it.
            tv_store_des.setText(Html.fromHtml(store_info.store_decription));
        }

        if (!TextUtils.isEmpty(store_info.business_license_logo)) {
            // Splitting "a.jpg,b.jpg" gives two images; splitting "," gives a zero-length array
            // because trailing empty strings are dropped, which is the case the length check below
            // catches.
            permits = store_info.business_license_logo.split(",");

            if (permits.length != 0) {
                ll_permit.setVisibility(View.VISIBLE);

                // Only the first two URLs are displayed; with three or more, the rest are never
                // shown.
                if (permits.length > 1) {
                    MyImageLoader.getLoaer(context).displayImage(permits[0], iv_permit1,
                            MyImageLoader.userIcon(R.drawable.img_shareapp));

                    MyImageLoader.getLoaer(context).displayImage(permits[1], iv_permit2,
                            MyImageLoader.userIcon(R.drawable.img_shareapp));
                    iv_permit1.setOnClickListener(this);
                    iv_permit2.setOnClickListener(this);
                } else {
                    MyImageLoader.getLoaer(context).displayImage(permits[0], iv_permit1,
                            MyImageLoader.userIcon(R.drawable.img_shareapp));
                    // With a single URL only iv_permit1 gets a listener, so browsePic(1) can only
                    // be reached when permits has at least two entries.
                    iv_permit1.setOnClickListener(this);
                }

            } else {
                tv_empty_permit.setVisibility(View.VISIBLE);
            }
        } else {
            tv_empty_permit.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void setUI() {
    }

    /**
     * Fetches the good, middle and bad counts and the environment, service, technique and average
     * scores, and passes them to the rating widget.
     */
    private void getEvalute() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("sstore_id", store_info.store.store_id);
        L.i(mHashMap);
        HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE
                + "/evaluate/get_sstore_evaluate_num/", mHashMap, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object o) {
                // The indicator is hidden before parsing, so it disappears even if the JSON below
                // is malformed.
                hideLoading();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(o.toString());
                    Gson gson = new Gson();
                    // The data field is decoded as a string and then mapped by Gson onto
                    // ScoreData; only JSONException is caught, so a store_score missing from the
                    // response is not handled here.
                    ScoreData scoreData = gson.fromJson(obj.getString("data"), ScoreData.class);
                    ev_evalute.setData(scoreData.good_rate, true, scoreData.good_count, scoreData.middle_count, scoreData.bad_count, scoreData.store_score.score_env,
                            scoreData.store_score.score_svc, scoreData.store_score.score_tech, scoreData.store_score.score_avg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                hideLoading();
                // The failure text from the request is shown to the user as a toast.
                ShowToast(s);
            }
        });
    }

    /**
     * Loads the first page of store reviews, sending the saved login token along with the store
     * id.
     */
    private void getEvaluate() {
        showLoading();
        // The adapter wraps the evaluates list itself, so entries added in the callback are what
        // it shows once it is attached.
        evaluateAdapter = new EvaluateAdapter(ctx, evaluates);
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("token", PreferenceUtils.getString(context, "token"));
                put("sstore_id", store_info.store.store_id);
                put("page", "1");
            }
        };
        HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_sstore_evaluate/",
                mHashMap, new AsyncListener() {
                    @Override
                    public void onException(Object exceptionInfo) {
                        L.v();
                        hideLoading();

                    }

                    @Override
                    public void onComplete(String values) {
                        try {

                            JSONObject obj = new JSONObject(values);
                            JSONArray jsarr = obj.getJSONArray("data");
                            // Only the first review of the page is kept; the full list is reached
                            // through the rating widget callback.
                            for (int i = 0; i < jsarr.length() && i < 1; i++) {
                                Evaluate eva = new Evaluate(jsarr.getString(i));
                                evaluates.add(eva);
                            }
                            // The adapter is attached only after data arrives, so an empty result
                            // shows the empty hint instead of an empty list.
                            if (evaluates.size() > 0) {
                                lv_evaluate.setAdapter(evaluateAdapter);
                            } else {
                                tv_empty_commit.setVisibility(View.VISIBLE);
                            }
                            hideLoading();
                        } catch (JSONException e) {
                            // Parse failures go through onException, so the loading indicator is
                            // still hidden.
                            onException(e);
                        }
                    }
                }, "GET", true);
    }

    @Override
    public void onClick(View v) {
        // Used only by the technician branch; the other branches either build their own bundle or
        // need none.
        Bundle db = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_more:
                // Expanding the flow layout and requesting a new layout pass shows every license;
                // the arrow is hidden because there is nothing more to reveal.
                mBgaFlowLayout.setmIsExpand(true);
                mBgaFlowLayout.requestLayout();
                iv_more.setVisibility(View.GONE);
                break;
            case R.id.ll_address:
                MobclickAgent.onEvent(this, "store_details_map");
                // The map screen takes a list of stores, so this single store is wrapped in a
                // one-element list and sent with REQ 2.
                ArrayList<Store> stores = new ArrayList<Store>();
                Bundle bundle = new Bundle();
                stores.add(store_info.store);
                bundle.putSerializable("DATA", stores);
                bundle.putInt("REQ", 2);
                gotoActivityWithData(StoreMoreDetailActivity.this, StoreMapActivity.class, bundle, false);
                break;
            case R.id.layout_complaint:
                MobclickAgent.onEvent(this, "store_details_correction");
                // The complaint screen is opened only for a logged-in user; otherwise the login
                // screen opens.
                if (UserService.isLogin(this)) {
                    Intent intent = StoreComplaintActivity.actionView(this, store_info.store);
                    startActivity(intent);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            case R.id.tv_expert:
                MobclickAgent.onEvent(this, "store_details_master");
                db.putString("sstore_id", store_info.store.store_id);
                gotoActivityWithData(StoreMoreDetailActivity.this, StoreExpertActivity.class, db, false);
                break;

            // Each permit image opens its own URL full size, at index 0 or 1 of permits.
            case R.id.iv_permit1:
                browsePic(0);
                break;
            case R.id.iv_permit2:
                browsePic(1);
                break;
        }
    }

    /**
     * position must be within permits, which holds because each permit image only gets a listener
     * when its URL exists.
     */
    private void browsePic(int position) {
        Bundle bd = new Bundle();
        bd.putString("url", permits[position]);
        Intent i = new Intent(StoreMoreDetailActivity.this, BigPicActivity.class);
        i.putExtras(bd);
        startActivity(i);
    }

    /**
     * Builds one license tag: single line, trimmed with an ellipsis when too long, with 5dp of
     * padding converted to pixels for this screen.
     */
    private TextView getLabel(String text) {
        TextView label = new TextView(this);
        label.setTextColor(Color.BLACK);
        label.setBackgroundResource(R.drawable.unselected);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        int padding = BGAFlowLayout.dp2px(this, 5);
        label.setPadding(padding, padding, padding, padding);
        label.setText(text);
        return label;
    }

    /**
     * Called back by the rating widget; the analytics event is logged for every tap, before the
     * view is identified.
     */
    @Override
    public void onClickCallBack(View v) {
        Bundle bundle = new Bundle();
        MobclickAgent.onEvent(this, "store_details_evaluation");
        switch (v.getId()) {
            case R.id.tv_evaluate_good:
                bundle.putString("type", "store");
                // The position values 1, 2 and 3 map to the good, normal and bad entries, and all
                // three branches send the store id with type "store".
                bundle.putInt("position", 1);
                bundle.putString("sstore_id", store_info.store.store_id);
                break;
            case R.id.tv_evaluate_normal:
                bundle.putString("type", "store");
                bundle.putInt("position", 2);
                bundle.putString("sstore_id", store_info.store.store_id);
                break;
            case R.id.tv_evaluate_bad:
                bundle.putString("type", "store");
                bundle.putInt("position", 3);
                bundle.putString("sstore_id", store_info.store.store_id);
                break;
            // The general entry sends no position, so the list screen receives only the type and
            // store id.
            case R.id.iv_goto_evalute:// 进入评价列表
                bundle.putString("type", "store");
                bundle.putString("sstore_id", store_info.store.store_id);
                break;
        }
        // Reached for every id, so an id not listed above still opens the review list, with an
        // empty bundle.
        gotoActivityWithData(this, NewEvaluateListActivity.class, bundle, false);
    }

}
