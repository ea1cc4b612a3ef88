/*
 * Lets the user pick a replacement goods item for one slot of a value meal and hands back the
 * updated spec ids. onCreate reads the meal detail, slot position and ids from the Intent, then
 * starts a header refresh. The header refresh loads page 1; footer refreshes load later pages into
 * the same list while mPage is below mPageCount. Each response is parsed with Gson, added to
 * goodses, and the entry matching the slot's current spec id is flagged. Tapping a row rewrites
 * the joined spec ids and finishes with result code 3.
 */
package com.bridevio.icar.activity.meal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.SelectGoodsAdapter;
import com.bridevio.icar.entry.ExtraValueMealDetailData;
import com.bridevio.icar.entry.ExtraValueMealGoodsData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_goods)
    ListView lvGoods;
    @InjectView(R.id.layout_refresh)
    PullToRefreshView layoutRefresh;
    /**
     * Shared by the adapter and onItemClick, so a row position indexes straight into this list;
     * page 1 replaces it and later pages append.
     */
    private List<ExtraValueMealGoodsData.ListBean> goodses = new ArrayList<>();
    private SelectGoodsAdapter adapter;
    private String cateId;
    private String modelId;
    private int mPage = 1;
    /**
     * Stays 0 until the first response, so a footer pull before then only shows the no-more-data
     * toast.
     */
    private int mPageCount = 0;
    /**
     * Spec id of the goods now in the chosen slot; used both to flag the matching row and as the
     * id to replace in spec_ids.
     */
    private String selectedSpecId;
    private ExtraValueMealDetailData detailData;
    private int mPosition;
    private String specId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods);
        ButterKnife.inject(this);
        detailData = (ExtraValueMealDetailData) getIntent().getSerializableExtra("data");
        mPosition = getIntent().getIntExtra("position", 0);
        // Needs a non-null "data" extra and a position inside its good_list, or this throws;
        // position defaults to 0.
        selectedSpecId = detailData.getGood_list().get(mPosition).getSpec_id();
        cateId = getIntent().getStringExtra("cate_id");
        modelId = getIntent().getStringExtra("model_id");
        specId = getIntent().getStringExtra("spec_id");

        initView();
        // Runs after initView has registered this activity as header and footer listener.
        layoutRefresh.headerRefreshing();
    }

    private void initView() {
        tvTitle.setText("选择商品");
        adapter = new SelectGoodsAdapter();
        adapter.setLayoutInflater(LayoutInflater.from(this));
        adapter.setContext(this);
        lvGoods.setAdapter(adapter);
        lvGoods.setOnItemClickListener(this);
        layoutRefresh.setOnHeaderRefreshListener(this);
        layoutRefresh.setOnFooterRefreshListener(this);
    }

    /**
     * page is captured by the callbacks, which compare it with mPage to tell whether the response
     * belongs to the latest request.
     */
    private void request(final int page) {
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("token", UserService.getToken(getApplicationContext()));
                put("api_version", "3.771");
                put("package_id", detailData.getPackage_id());
                put("cate_id", cateId);
                put("car_model_id", modelId);
                put("page", page + "");

            }
        };
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/replace_goods", mHashMap, new AsyncListener() {

            @Override
            public void onComplete(String values) {
                // A body of exactly "{}" means nothing to offer; any other text is parsed as the
                // goods payload.
                if (!"{}".equals(values)) {
                    ExtraValueMealGoodsData data = new Gson().fromJson(values, ExtraValueMealGoodsData.class);
                    if (page == 1) {
                        goodses.clear();
                    }
                    mPageCount = data.getPage_count();
                    goodses.addAll(data.getList());
                    // Only the first row whose spec id matches is flagged, then the loop stops.
                    for (ExtraValueMealGoodsData.ListBean listBean : goodses) {
                        if (selectedSpecId.equals(listBean.getSpec_id())) {
                            listBean.setSelected(true);
                            break;
                        }
                    }
                    adapter.update(goodses);
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast("暂无可更换商品");
                }
                // Both indicators are completed whichever pull started the request.
                layoutRefresh.onFooterRefreshComplete();
                layoutRefresh.onHeaderRefreshComplete();
            }

            @Override
            public void onException(Object exceptionInfo) {
                // On failure the indicators are still completed, so the view does not stay stuck
                // refreshing. The list is kept, and a failed later page can be pulled again.
                if (page > 1 && page == mPage) {
                    // For example, page 3 fails while mPage is still 3, so mPage drops to 2 and
                    // the next footer pull asks for page 3 again. If a header refresh has already
                    // reset mPage to 1, nothing changes.
                    mPage--;
                }
                layoutRefresh.onFooterRefreshComplete();
                layoutRefresh.onHeaderRefreshComplete();
            }

        }, "GET", true);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into goodses.
        String newSpecId = goodses.get(position).getSpec_id();
        String specIds = detailData.getSpec_ids();
        // Every id in the joined string that equals the old spec id is replaced. For example,
        // "12,34" with old "12" and new "56" becomes "56,34".
        String[] ids = specIds.split(",", -1);
        // The -1 limit in split keeps trailing empty fields, so the join below gives back as many
        // fields as came in.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(selectedSpecId)) {
                ids[i] = newSpecId;
            }
        }
        String newSpecIds = TextUtils.join(",", ids);
        Intent intent = new Intent();
        intent.putExtra("spec_ids", newSpecIds);
        // Only slot 0 returns the newly chosen id as spec_id; other slots pass back the spec_id
        // received in the Intent.
        if (mPosition== 0){
            intent.putExtra("spec_id", goodses.get(position).getSpec_id());
        }else{
            intent.putExtra("spec_id", specId);
        }
        // Returns result code 3 carrying the rewritten spec_ids and spec_id.
        setResult(3, intent);
        onBackPressed();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // For example, with mPage 2 and mPageCount 3, page 3 is requested; once mPage reaches 3,
        // the toast shows and the footer is closed without a request.
        if (mPage < mPageCount){
            mPage ++;
            request(mPage);
        }else{
            ToastUtil.showToast(getApplicationContext(), "没有更多数据了");
            layoutRefresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the response clear the list before adding.
        mPage = 1;
        request(mPage);
    }
}
