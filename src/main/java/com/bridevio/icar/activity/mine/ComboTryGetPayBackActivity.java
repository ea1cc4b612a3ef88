/*
 * Collects a refund request for a package order and then opens the refund detail screen. The
 * request holds a reason picked from a dialog, free text, up to three photos and agreement to the
 * refund terms. onCreate reads the order id and amounts from the intent extras and builds the
 * photo grid on mList, where type 1 marks the add-photo tile kept at the end and type 0 marks an
 * uploaded photo. Tapping the tile launches picture selection; the picked image is compressed,
 * uploaded and inserted where the tile was. Submission sends the uploaded file ids joined by
 * commas.
 */
package com.bridevio.icar.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.SelectPicActivity;
import com.bridevio.icar.adapter.AddImageAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.BackPaySeasonDialog;
import com.bridevio.icar.dialog.PhotoDetailDialog;
import com.bridevio.icar.entry.UploadImageItem;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid taps and deletions arrive through AddImageAdapter.OnEventListener, and the chosen reason
 * arrives through BackPaySeasonDialog.ClickCallBack.
 */
public class ComboTryGetPayBackActivity extends BaseActivity implements AddImageAdapter.OnEventListener, BackPaySeasonDialog.ClickCallBack {

    // 初始化视图
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_payback_desc)
    TextView tvPaybackDesc;
    @InjectView(R.id.tv_payback_season)
    TextView tvPaybackSeason;
    @InjectView(R.id.et_payback_desc)
    EditText etPaybackDesc;
    @InjectView(R.id.gv_photo)
    GridView gvPhoto;
    @InjectView(R.id.iv_slect_or_no)
    ImageView ivSlectOrNo;
    @InjectView(R.id.tv_agree_leagy)
    TextView tvAgreeLeagy;
    @InjectView(R.id.bt_commit)
    Button btCommit;
    private PhotoDetailDialog photoDetailDialog;
    private String order_id;
    private String left_refund_money;
    private String penalty_money;
    private String url;
    /**
     * Reason text set by onclickBack; it stays null until the user picks one, and submission is
     * refused while it is empty.
     */
    private String reason;
    // 初始化变量

    private ArrayList<UploadImageItem> mList = new ArrayList<>();

    private AddImageAdapter aAdapter;
    /**
     * Created on the first tap of the reason field and reused on later taps.
     */
    private BackPaySeasonDialog bDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_try_get_pay_back);

        // Must run before initView, which writes to the injected tvTitle and tvPaybackDesc.
        ButterKnife.inject(this);


        init();
        initView();
        // initData creates aAdapter, so it has to come before initEvent, which calls
        // aAdapter.setListener.
        initData();
        initEvent();
    }


    private void init() {

        // The amounts arrive as strings and are only shown, never parsed.
        order_id = getIntent().getExtras().getString("order_id");
        left_refund_money = getIntent().getExtras().getString("left_refund_money");
        penalty_money = getIntent().getExtras().getString("penalty_money");
    }

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private void initView() {
        tvTitle.setText("申请退款");
        // A penalty of exactly the string "0" shows just the refund amount. Any other value, e.g.
        // "20" with "180" left, shows the deduction text with both amounts.
        if (TextUtils.equals(penalty_money,"0")){
            tvPaybackDesc.setText("退款金额￥"+left_refund_money);
        }else{
            tvPaybackDesc.setText("本套餐退款需扣除￥"+penalty_money+"的违约金。剩余的￥"+left_refund_money+"将原路返回");
        }
    }

    private void initEvent() {
        aAdapter.setListener(this);
    }


    // 初始化数据
    private void initData() {

        // Starts the list with a single add-photo tile (type 1), so the grid has something to tap
        // before any upload.
        UploadImageItem item = new UploadImageItem();
        item.type = 1;
        mList.add(item);
        aAdapter = new AddImageAdapter(this, true);
        aAdapter.setmList(mList);
        gvPhoto.setAdapter(aAdapter);

    }

    // 点击事件集中处理
    @OnClick({R.id.btn_back, R.id.tv_payback_season, R.id.iv_slect_or_no, R.id.tv_agree_leagy, R.id.bt_commit})
    public void onClick(View view) {
        // Every id handled here is bound through the injector, which forwards each click to this
        // method.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_payback_season:
                if (bDialog == null) {
                    bDialog = new BackPaySeasonDialog(ComboTryGetPayBackActivity.this);
                    bDialog.setClickCallBack(ComboTryGetPayBackActivity.this);
                }
                bDialog.show();
                break;

            case R.id.iv_slect_or_no:
                // Flips the agreement flag, which starts true, and swaps the check icon to match;
                // the bt_commit branch reads this flag.
                if (isSelect) {
                    isSelect = false;
                    ivSlectOrNo.setImageResource(R.drawable.ic_no_select);
                } else {
                    isSelect = true;
                    ivSlectOrNo.setImageResource(R.drawable.ic_select);
                }
                break;

            case R.id.tv_agree_leagy:
                gotoActivity(this, FencheLeagyWebActivity.class, false);
                break;

            case R.id.bt_commit:
                // The reason check comes first, so with no reason chosen the agreement state is
                // never looked at.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(ComboTryGetPayBackActivity.this, "请先选择退款原因");
                    return;
                }
                if (isSelect){
                    summitPayBackRequest();
                }else{
                    ToastUtil.showToast(ComboTryGetPayBackActivity.this, "申请退款必须同意柚橙超值套餐退款条例");
                }

                break;
        }
    }

    /**
     * 提交退款申请
     */
    private void summitPayBackRequest() {
        HashMap<String, String> mHashMap = new HashMap<>();
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/MyPackageOrder/apply_refund";

        // The token is read from preferences with an empty default, so a missing login sends an
        // empty token rather than failing here.
        mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
        mHashMap.put("order_id", order_id);
        // If the reason label still shows the placeholder text, an empty reason is sent instead of
        // the stored one.
        mHashMap.put("refund_reason",TextUtils.equals("退款原因",tvPaybackSeason.getText().toString())?"":reason);
        mHashMap.put("refund_introduction", etPaybackDesc.getText().toString());
        // Attachments are the comma-joined file ids from getPhotoIds, e.g. "11,12", or empty when
        // there are no photos.
        mHashMap.put("refund_attachments", getPhotoIds() == null ? "" : getPhotoIds());

        HttpBase.doTaskPostToString(ComboTryGetPayBackActivity.this, url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject((String) obj);
                    // Only errcode 0 counts as success. Any other code leaves the screen open with
                    // no message, and a reply that is not valid JSON is only logged.
                    if (jsonObject.getInt("errcode") == 0) {
                        ToastUtil.showToast(getApplication(), "提交成功");
                        // 通知退款申请已提交
                        Sessions.getinstance().combopaybacksummit();
                        // Opens the refund detail for the same order and finishes this screen, so
                        // going back does not return to the form.
                        gotoComboPayBackDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(getApplicationContext(), rs);
            }
        });
    }

    // 获取photo_ids
    private String getPhotoIds() {
        // Appends each uploaded photo's id plus a comma, then drops the last comma: ids "a" and
        // "b" give "a,b," and then "a,b". With no photos the result stays empty.
        String ids = "";
        for (UploadImageItem item : mList) {
            if (item.type != 1) {
                ids = ids + item.imageid + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Grid position of the last tapped item. addDataAndShowPic reads it when the picker result
     * comes back, to decide where the new photo goes.
     */
    private int mCurrentPosition;
    /**
     * Agreement to the refund terms; starts checked.
     */
    private boolean isSelect = true;

    @Override
    public void onClickItem(int position, UploadImageItem item) {
        mCurrentPosition = position;
        // The add-photo tile opens the picker with request code 3, which onActivityResult matches.
        // Any other tile opens a viewer over all photo URLs, starting at the tapped position; the
        // positions line up because the tile is always last.
        if (item.type == 1) {
            Intent intent1 = new Intent(this, SelectPicActivity.class);
            startActivityForResult(intent1, 3);
        } else {
            photoDetailDialog = new PhotoDetailDialog(ComboTryGetPayBackActivity.this, getPhotoUrls(), position);
            photoDetailDialog.show();
        }
    }

    // 获取所有photo url
    private ArrayList<String> getPhotoUrls() {
        ArrayList<String> list = new ArrayList<>();
        for (UploadImageItem item : mList) {
            if (item.type != 1) {
                list.add(item.localUrl);
            }
        }
        return list;
    }

    @Override
    public void onDeleteItem(int position, UploadImageItem item) {
        // A full grid holds three photos and no tile, so a new tile is appended before deleting.
        // E.g. [P,P,P] with position 1 deleted becomes [P,P,P,+] and then [P,P,+]. With fewer
        // photos the tile is already present and only the removal happens.
        if (mList.size() == 3 && mList.get(2).type == 0) {
            UploadImageItem item1 = new UploadImageItem();
            item1.type = 1;
            mList.add(item1);
        }
        mList.remove(position);
        aAdapter.notifyDataSetChanged();
    }


    private void gotoComboPayBackDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        gotoActivityWithData(this, ComboPayBackDetailActivity.class, bundle, false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 3 is the picker launched in
        // onClickItem, and the file named by its photo_path extra is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3: {// 选择图片
                    String path = data.getStringExtra("photo_path");
                    upLoad(path);
                    break;
                }
            }
        }
    }

    private void upLoad(String filepath) {
        File f = new File(filepath);
        // A path that does not exist is ignored without any message.
        if (f.exists()) {
            setDownloadProgress(0);
            // 压缩图片和生成file文件
            Bitmap positiveBitmap = PhotoTools.compressimage(filepath);
            // The random suffix varies the saved file's name between uploads.
            String pathPositive = PhotoTools.saveMyBitmap(ComboTryGetPayBackActivity.this, positiveBitmap, "evaluate" + Math.random());
            String s = pathPositive;

            RequestParams params = new RequestParams();
            params.addBodyParameter("fileData", new File(s));
            HttpUtils mHttpUtils = new HttpUtils();
            System.out.println(s + "上传地址:" + Constants.URL_EVI_UPLOAD_VAUE + "?app=rest&act=upload_in_files");
            // Sends the compressed file as the multipart field fileData, with the login token and
            // upload_auth in the query string.
            mHttpUtils.send(HttpRequest.HttpMethod.POST, Constants.URL_EVI_UPLOAD_VAUE + "?app=rest&act=upload_in_files&token=" + UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.token + "&upload_auth=" + UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.upload_auth, params, new RequestCallBack() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    hideDownLoad();
                    ShowToast("当前网络不稳定");
                    System.out.println("上传失败" + msg);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    if (isUploading) {
                        System.out.println("total " + total + "______current" + current);
                        // Progress is a whole percent: 512 of 2048 bytes gives 25.
                        setDownloadProgress((int) (current * 100 / total));
                    }
                }

                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    try {
                        hideDownLoad();
                        String json = (String) responseInfo.result;
                        System.out.println("返回的结果：" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getString("errcode").equals("0")) {
                            String upId = jsonObject.getJSONObject("data").getString("fileid");
                            jsonObject.getJSONObject("data").getString("file");
                            ShowToast("上传成功!");
                            UploadImageItem item = new UploadImageItem();
                            item.type = 0;
                            item.imageid = upId;
                            item.localUrl = "file://" + pathPositive;
                            addDataAndShowPic(item);
                        } else {
                            ShowToast("上传失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShowToast("上传失败!");
                    }
                }
            });
        }
    }

    private void addDataAndShowPic(UploadImageItem item) {
        // Only acts when the tapped slot was the add tile; otherwise the upload still completes
        // but no item is added.
        if (mList.get(mCurrentPosition).type == 1) {
            // A grid holding only the tile, [+], becomes [new, +].
            if (mList.size() == 1) {
                mList.clear();
                UploadImageItem item2 = new UploadImageItem();
                item2.type = 1;
                mList.add(item);
                mList.add(item2);
            } else {
                // 删除加号
                mList.remove(mList.size() - 1);

                UploadImageItem item2 = new UploadImageItem();
                item2.type = 1;

                mList.add(item);
                // Removes the trailing tile, appends the photo, and re-adds the tile unless the
                // photo filled the third slot. [P,+] tapped at 1 gives [P,N,+], while [P,N,+]
                // tapped at 2 gives [P,N,M] with no tile, which caps the grid at three.
                if (mCurrentPosition != 2) {
                    mList.add(item2);
                }
            }

        }


        aAdapter.notifyDataSetChanged();
    }

    @Override
    public void onclickBack(View v) {
        // Maps the dialog's button id to a fixed reason text; an unknown id keeps the previous
        // reason.
        switch (v.getId()) {

            case R.id.tv_store_problem:
                reason = "门店服务问题";
                break;

            case R.id.tv_good_quality_problem:
                reason = "商品质量问题";
                break;

            case R.id.tv_backpay_noseason:
                reason = "无理由退款";
                break;
        }
        // The label shows the placeholder while no reason has been chosen, and submission compares
        // against this placeholder.
        tvPaybackSeason.setText(reason==null?"退款原因":reason);
        bDialog.dismiss();
    }
}
