/*
 * Asks the user to authorize one third-party service picked from a list, then opens that service's
 * web page. The list of ThirdpartyData and the chosen index arrive in the intent as "data" and
 * "position", and initView shows that entry's logo and company. Checking the box enables the
 * authorize button. When the server's authorize call succeeds, the activity opens
 * ThirdPartyWebViewCustomActivity. It also records in the preference "sp_thirdparyt_" which ids
 * are authorized, as comma-terminated id:flag pairs.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthorizeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button btn_back, btn_authroize;
    private TextView tv_title, tv_thirdparty;
    private TextView tv_protocol;
    private ImageView iv_logo;
    private CheckBox cb_authroize;
    private ThirdpartyData mData;
    /**
     * The whole list is kept so that, when nothing is stored yet, the authorization record can be
     * built for every id in it.
     */
    private ArrayList<ThirdpartyData> mDataList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdparty_authorize);
        initView();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_thirdparty = (TextView) findViewById(R.id.tv_thirdparty);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        cb_authroize = (CheckBox) findViewById(R.id.cb_authroize);
        btn_authroize = (Button) findViewById(R.id.btn_authroize);
        tv_title.setText("授权");
        btn_back.setOnClickListener(this);
        btn_authroize.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        cb_authroize.setOnCheckedChangeListener(this);

        mDataList = (ArrayList<ThirdpartyData>) getIntent().getSerializableExtra("data");
        // position defaults to 0, so a missing extra selects the first entry.
        position = getIntent().getIntExtra("position",0);
        mData = mDataList.get(position);
        BridevioImageLoader.getLoaer(this).displayImage(mData.app_img, iv_logo);
        tv_thirdparty.setText("该服务由" + mData.company + "提供,向其提供以下权限即可继续操作");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                gotoActivity(this, ThirdPartyProtocolWebViewActivity.class, false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_authroize:
                authroize();
                break;
        }
    }

    /**
     * Sends the chosen id and the saved token. Only on success is the web page opened and the
     * record rewritten; a failure shows the server's message as a toast.
     */
    private void authroize() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mData.id);
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/ThirdParty/authorize/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("url",mData.url);
                bundle.putString("title",mData.title);
                bundle.putString("id",mData.id);
                // An is_need_openid of "1" becomes true; any other value, including null, becomes
                // false.
                bundle.putBoolean("isneedopenid","1".equals(mData.is_need_openid));
                bundle.putString("logo",mData.app_img);
                gotoActivityWithData(ThirdPartyAuthorizeActivity.this,ThirdPartyWebViewCustomActivity.class,bundle,true);
                StringBuilder sb = new StringBuilder();
                // The record holds id:flag pairs, each followed by a comma, where flag 1 marks an
                // authorized id.
                String isAuthroizeStr = PreferenceUtils.getString(getBaseContext(), "sp_thirdparyt_");
                if (!TextUtils.isEmpty(isAuthroizeStr)) {
                    // String.split drops the trailing empty piece, so "a:0,b:1," yields exactly
                    // two pairs.
                    String[] split = isAuthroizeStr.split(",");
                    // When more pairs are stored than the list holds, matching pairs are rewritten
                    // and a missing id is appended with flag 1.
                    if (split.length > mDataList.size()) {
                        boolean isExit = false;
                        for (int i = 0; i < split.length; i++) {
                            // The id is the text before the first colon of each pair. Example:
                            // stored "a:0,b:1,c:0," with mData.id "c" gives "a:0,b:1,c:1,". With
                            // id "d", which is not found, it gives "a:0,b:1,c:0,d:1,".
                            if (mData.id.equals(split[i].subSequence(0, split[i].indexOf(":")))) {
                                sb.append(mData.id + ":1" + ",");
                                isExit = true;
                            } else {
                                sb.append(split[i] + ",");
                            }
                        }
                        if (!isExit) {
                            sb.append(mData.id + ":1" + ",");
                        }
                    } else {
                        // Same rewrite as the branch above: the matching pair is set to 1, other
                        // pairs are kept as they are, and a missing id is appended with flag 1.
                        boolean isExit = false;
                        for (int i = 0; i < split.length; i++) {
                            if (mData.id.equals(split[i].subSequence(0, split[i].indexOf(":")))) {
                                sb.append(mData.id + ":1" + ",");
                                isExit = true;
                            } else {
                                sb.append(split[i] + ",");
                            }
                        }
                        if (!isExit) {
                            sb.append(mData.id + ":1" + ",");
                        }
                    }
                } else {
                    // With nothing stored, one pair is written per list entry in list order, and
                    // only the chosen position is flagged. Example: ids a, b, c with position 1
                    // give "a:0,b:1,c:0,".
                    for (int i = 0; i<mDataList.size();i++) {
                        if (i == position) {
                            sb.append(mDataList.get(i).id + ":1" + ",");
                        } else {
                            sb.append(mDataList.get(i).id + ":0" + ",");
                        }
                    }
                }
                // The rebuilt string replaces the whole previous value.
                PreferenceUtils.setString(getBaseContext(), "sp_thirdparyt_", sb.toString());
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * Calls the info endpoint with an empty id and the saved token. It reads the response's "data"
     * object as a ThirdpartyData through Gson and shows that object's logo in iv_logo. A JSON
     * error is only printed, and a failed request shows a toast.
     */
    private void getAuthroizeInfo() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", "");
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/ThirdParty/info/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                try {
                    String result = new JSONObject((String)o).getString("data");
                    Gson gson = new Gson();
                    ThirdpartyData data = gson.fromJson(result, ThirdpartyData.class);
                    BridevioImageLoader.getLoaer(ThirdPartyAuthorizeActivity.this).displayImage(data.logo, iv_logo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        btn_authroize.setBackgroundResource(isChecked ? R.drawable.shape_btn_round_red : R.drawable.shape_btn_round_gray);
        btn_authroize.setEnabled(isChecked);
    }
}
