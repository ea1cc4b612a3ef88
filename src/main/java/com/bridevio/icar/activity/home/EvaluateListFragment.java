/*
 * Shows one tab of store or goods reviews, where the tab position is sent as a status filter.
 * newInstance packs the type, position and id into arguments, and onCreate reads them back.
 * onViewCreated wires pull-to-refresh and loads page 1. Each load fetches the response as a raw
 * string, parses the nested data.data array with Gson into EvaluateData items, and adds them to
 * mDatas for a NewEvaluateAdapter. The adapter reports image taps back through clickImage, which
 * opens BigPicActivity. The fragment creates its own loading dialog once and reuses it for every
 * load.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.BigPicActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.NewEvaluateAdapter;
import com.bridevio.icar.entry.EvaluateData;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, NewEvaluateAdapter.AdapterListener {

    private static final String ARG_POSITION = "position";
    private static final String ID = "evalute_id";
    private static final String TYPE = "type";

    private int position;
    private String mID;
    private String mType;

    private NewEvaluateAdapter adapter;

    private ListView lv_commit;
    private TextView tv_nodata;
    private RelativeLayout ly_nodata;

    private PullToRefreshView layout_refresh;
    private int page = 1;

    private ArrayList<EvaluateData> mDatas = new ArrayList<>();
    private LoadingDialog loadingDialog;

    public EvaluateListFragment(){
    }

    /**
     * Values go through the arguments Bundle rather than fields, so Android can restore them when
     * it recreates the fragment with the empty constructor.
     */
    public static EvaluateListFragment newInstance(String type,int position, String id) {
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(TYPE,type);
        args.putString(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mID and mType stay null and position stays 0. The request then goes
        // to the goods endpoint with a null id.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
            mID = getArguments().getString(ID);
            mType = getArguments().getString(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluate_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_nodata = (TextView)view.findViewById(R.id.tv_nodata);
        tv_nodata.setText("没有评价记录");
        ly_nodata = (RelativeLayout)view.findViewById(R.id.ly_nodata);

        lv_commit = (ListView)view.findViewById(R.id.lv_commit);
        layout_refresh = (PullToRefreshView)view.findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);

        showLoading();
        loadData(false);
    }


    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        HashMap<String, String> mHashMapConnent = new HashMap<String, String>();
        mHashMapConnent.put("page", page + "");
        String url ;
        // Any type other than "store" is treated as goods.
        if("store".equals(mType)) {
            mHashMapConnent.put("sstore_id", mID);
            url = Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_sstore_evaluate/";

        }else{
            mHashMapConnent.put("goods_id", mID);
            url = Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_goods_evaluate/";
        }
        // Tab 0 sends an empty status string, and other tabs send their index, so position 2 sends
        // "2".
        if(position == 0){
            mHashMapConnent.put("status", "");
        }else{
            mHashMapConnent.put("status", position + "");
        }

        HttpBase.doTaskGetToString(getActivity(), url, mHashMapConnent, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();
                try {
                    JSONObject json = new JSONObject((String) result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<EvaluateData>>(){}.getType();
                    // The item array is read from the string field "data" inside the top-level
                    // "data" object. If either key is missing, a JSONException is thrown and
                    // handled by the catch below.
                    ArrayList<EvaluateData> list = gson.fromJson(json.getJSONObject("data").getString("data"),type);
                    if (!isLoadMore) {
                        mDatas.clear();
                    }
                    mDatas.addAll(list);

                    // The adapter is rebuilt only on refresh. A load more keeps the same adapter,
                    // which already shows mDatas.
                    if (!isLoadMore) {
                        adapter = new NewEvaluateAdapter(getActivity(), mDatas);
                        adapter.setListener(EvaluateListFragment.this);
                        lv_commit.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    ly_nodata.setVisibility(View.GONE);
                    if (!isLoadMore && mDatas.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isLoadMore) {
                        page--;
                    }
                    ToastUtil.showToast("加载失败");
                    hideLoading();
                }

            }

            @Override
            public void onFail(String message) {
                layout_refresh.onFooterRefreshComplete();
                layout_refresh.onHeaderRefreshComplete();

                if (isLoadMore) {
                    page--;
                }

                ToastUtil.showToast(message);
                hideLoading();
            }
        });

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Before the first successful load the adapter is null, so a footer pull reloads page 1
        // instead of advancing.
        loadData(adapter != null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(false);
    }

    public void showBigPicture(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("url",path);
        Intent intent = new Intent(getActivity(), BigPicActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void clickImage(String path) {
        showBigPicture(path);
    }

    @Override
    public void onDetach() {
        // Dismisses a dialog that may still be showing for a pending load, so it does not outlive
        // the fragment's attachment to its activity.
        hideLoading();
        super.onDetach();
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily on first use and reused afterwards. Its finish callback
        // calls this fragment's finish().
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(getActivity(), new LoadingDialog.IDialogFinish()
            {

                @Override
                public void dialogFinish() {
                    finish();

                }
            }, false);
        }
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

}
