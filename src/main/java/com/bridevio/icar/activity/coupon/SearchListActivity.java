/*
 * Provides a keyword search screen that shows its results in one fragment slot, for stores,
 * services, store coupons or bonuses. The search type comes from the launching intent and can be
 * changed from a dropdown popup. The search button, or Send/Enter on the keyboard, swaps in a
 * fresh result fragment for that type and records the raw text in a newest-first history. The
 * history is an ArrayStr saved as JSON in preferences under "history_search". Its adapter shows
 * the strs list directly, so every change edits that list, notifies the adapter and rewrites the
 * preference. Tagged fragments let recoverFragment re-link result fragments after the activity is
 * recreated.
 */
package com.bridevio.icar.activity.coupon;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.SearchHistoryAdapter;
import com.bridevio.icar.adapter.StoreAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.ArrayStr;
import com.bridevio.icar.fragment.BonusCouponListFragment;
import com.bridevio.icar.fragment.ListFragment;
import com.bridevio.icar.fragment.ServiceListFragment;
import com.bridevio.icar.fragment.StoreCouponListFragment;
import com.bridevio.icar.fragment.StoreListFragment;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class SearchListActivity extends MyBaseActivity implements
        ListFragment.OnKeyWordsChangedListener, View.OnClickListener, SearchHistoryAdapter.onSearchDeleteListener {
    /**
     * Intent extra key for the initial search type; any value other than 2, 3 or 4 behaves like
     * the store search, both for the label and for the result fragment.
     */
    public static final String REQ = "REQ";
    public static final int REQ_SEARCHLIST_DEFAULT = 0,
            REQ_SEARCHLIST_SORTBY_STORE = 1,
            REQ_SEARCHLIST_SORTBY_SERVICE = 2,
            REQ_SEARCHLIST_SORTBY_COUPON = 3,
            REQ_SEARCHLIST_SORTBY_BONUS = 4;
    /**
     * The currently selected search type; it is set only through setSearchType and read when a
     * search is submitted.
     */
    private int REQ_VALUE = REQ_SEARCHLIST_DEFAULT;

    /**
     * Each result fragment is given one of these tags when it is replaced in, so recoverFragment
     * can find it again by tag.
     */
    private static final String TAG_STORE_LIST = "tag_store_list",
            TAG_SERVICE_LIST = "tag_service_list",
            TAG_COUPON_LIST = "tag_coupon_list",
            TAG_BONUS_LIST = "tag_bonus_list";

    private ImageButton btn_back;
    protected ClearEditText et_search;
    private TextView tv_right, tv_search_type, tv_history_clear;
    private PopupWindow mPopupWindow;
    private View mPopView, v_divider;
    private TextView tv_item_store, tv_item_service, tv_item_coupon,tv_item_bonus;
    private StoreListFragment mStoreListFragment;
    private ServiceListFragment mServiceListFragment;
    private StoreCouponListFragment mStoreCouponListFragment;
    private BonusCouponListFragment mBonusCouponListFragment;

    private ListView lv_history;
    private ViewGroup vg_search_history;
    private SearchHistoryAdapter adapter;
    /**
     * 用户选择的搜索参数
     */
    private String key_words = "";

    /**
     * Placeholder until initLogic loads the stored history; the adapter is then bound to its strs
     * list, so that list must be edited in place.
     */
    private ArrayStr search_history = new ArrayStr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUIWidget must run first: initLogic uses tv_search_type, the popup and lv_history,
        // and recoverFragment hides the history view.
        setContentView(R.layout.activity_search_list);
        initUIWidget();
        initLogic();
        recoverFragment();
    }

    protected void initUIWidget() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        tv_search_type = (TextView) findViewById(R.id.tv_search_type);
        tv_search_type.setOnClickListener(this);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_history_clear = (TextView) findViewById(R.id.tv_history_clear);
        tv_history_clear.setOnClickListener(this);

        mPopView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_search_type_list, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();

        vg_search_history = (ViewGroup) findViewById(R.id.vg_search_history);

        v_divider = findViewById(R.id.v_divider);
        tv_item_store = (TextView) mPopView.findViewById(R.id.tv_item_store);
        tv_item_service = (TextView) mPopView.findViewById(R.id.tv_item_service);
        tv_item_coupon = (TextView) mPopView.findViewById(R.id.tv_item_coupon);
        tv_item_bonus = (TextView) mPopView.findViewById(R.id.tv_item_bonus);

        tv_item_store.setOnClickListener(this);
        tv_item_service.setOnClickListener(this);
        tv_item_coupon.setOnClickListener(this);
        tv_item_bonus.setOnClickListener(this);

        et_search = (ClearEditText) findViewById(R.id.et_search);
        et_search.setHint("请输入关键词");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车键的keyCode == 66 \n 66以外应该是输入后点击完成或者搜索之类的id
                if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Submitting from the keyboard goes through the search button's click path, so
                    // the same blank check and history update apply. Returning false leaves the
                    // event to the default handling.
                    tv_right.performClick();
                    hideSoftKeyboard();
                }
                return false;
            }
        });


        // Here search_history still holds the field's initial value, so the history view is hidden
        // when it has no entries; initLogic shows it again if stored entries exist.
        if (search_history == null) {
            search_history = new ArrayStr();
        }

        if (search_history.strs == null || search_history.strs.size() == 0) {
            search_history.strs = new ArrayList<String>();
            vg_search_history.setVisibility(View.GONE);
        }

        lv_history = (ListView) findViewById(R.id.lv_history);
    }

    private void recoverFragment() {
        // After recreation the fragment manager restores tagged fragments; each one found is
        // re-linked to its field and hides the history list.
        Fragment bounusFragment = getSupportFragmentManager().findFragmentByTag(TAG_BONUS_LIST);
        Fragment couponFragment = getSupportFragmentManager().findFragmentByTag(TAG_COUPON_LIST);
        Fragment serviceFragment = getSupportFragmentManager().findFragmentByTag(TAG_SERVICE_LIST);
        Fragment storeFragment = getSupportFragmentManager().findFragmentByTag(TAG_STORE_LIST);
        if (bounusFragment != null) {
            mBonusCouponListFragment = (BonusCouponListFragment) bounusFragment;
            vg_search_history.setVisibility(View.GONE);
        }
        if (couponFragment != null) {
            mStoreCouponListFragment = (StoreCouponListFragment) couponFragment;
            vg_search_history.setVisibility(View.GONE);
        }
        if (serviceFragment != null) {
            mServiceListFragment = (ServiceListFragment) serviceFragment;
            vg_search_history.setVisibility(View.GONE);
        }
        if (storeFragment != null) {
            mStoreListFragment = (StoreListFragment) storeFragment;
            vg_search_history.setVisibility(View.GONE);
        }

    }

    protected void initLogic() {
        Intent intent = getIntent();
        // setSearchType also sets the label and dismisses the popup, so it depends on the widgets
        // built in initUIWidget.
        setSearchType(intent.getIntExtra(REQ, REQ_SEARCHLIST_DEFAULT));

        String str = PreferenceUtils.getString(context, "history_search", "");
        // When nothing is stored, or parsing yields null, a new ArrayStr is used instead.
        search_history = new Gson().fromJson(str, ArrayStr.class);
        if (search_history == null)
            search_history = new ArrayStr();
        // The adapter shares search_history.strs, and the history view is shown only when that
        // list has entries.
        adapter = new SearchHistoryAdapter(context, search_history.strs, this);
        lv_history.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            vg_search_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String OnKeyWordsChanged() {
        return et_search.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right: {
                MobclickAgent.onEvent(this, "search_button");

                //搜索
                L.v(et_search.getText().toString());
                // Blank or whitespace-only input is rejected with a toast before any fragment or
                // history change.
                if (et_search.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(context, "请输入关键词搜索");
                    return;
                }
                // Uses the type selected when the search is submitted.
                setFragmentSwith(REQ_VALUE);
                vg_search_history.setVisibility(View.GONE);
                //添加到历史纪录
                if (search_history == null) {
                    search_history = new ArrayStr();
                    if(search_history.strs==null)
                        search_history.strs = new ArrayList<String>();
                    search_history.strs.add(et_search.getText().toString());
                    Collections.reverse(search_history.strs);
                    adapter.notifyDataSetChanged();
                    String str = new Gson().toJson(search_history);
                    PreferenceUtils.setString(context, "history_search",
                            str);
                }else {
                    if(search_history.strs==null)
                        search_history.strs = new ArrayList<String>();
                    // Duplicates are matched on the exact raw text, so "abc" and "abc " become two
                    // entries; repeating a search leaves the history order unchanged.
                    if (!search_history.strs.contains(et_search.getText().toString())) {
                        // With ten entries stored, the last (oldest) entry is dropped first, so
                        // history never exceeds ten items.
                        if (search_history.strs.size() > 9)
                            search_history.strs.remove(search_history.strs.size() - 1);
                        // Appending and then rotating by one moves the new entry to the front: [b,
                        // a] plus c gives [b, a, c], then [c, b, a], so the newest entry comes
                        // first.
                        search_history.strs.add(et_search.getText().toString());
                        Collections.rotate(search_history.strs, 1);
                        adapter.notifyDataSetChanged();
                        String str = new Gson().toJson(search_history);
                        PreferenceUtils.setString(context, "history_search",
                                str);

                    }
                }

            }
            break;
            case R.id.tv_history_clear: {// 清空历史纪录
                // Clearing in place keeps the list the adapter holds; the saved JSON then holds an
                // empty list instead of being removed.
                search_history.strs.clear();
                vg_search_history.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                String str = new Gson().toJson(search_history);
                PreferenceUtils.setString(context, "history_search",
                        str);
            }
            break;
            case R.id.tv_search_type:
                MobclickAgent.onEvent(this, "search_toggle_button");
                // Opens the type popup just below the type label, with no offset.
                mPopupWindow.showAsDropDown(tv_search_type,0,0);
                break;
            case R.id.tv_item_store:
                MobclickAgent.onEvent(this, "search_shop_button");
                // Choosing a type only changes the label and REQ_VALUE; results change on the next
                // submitted search.
                setSearchType(REQ_SEARCHLIST_SORTBY_STORE);
                break;
            case R.id.tv_item_service:
                MobclickAgent.onEvent(this, "search_service_button");
                setSearchType(REQ_SEARCHLIST_SORTBY_SERVICE);
                break;
            case R.id.tv_item_coupon:
                MobclickAgent.onEvent(this, "search_discount_button");
                setSearchType(REQ_SEARCHLIST_SORTBY_COUPON);
                break;
            case R.id.tv_item_bonus:
                setSearchType(REQ_SEARCHLIST_SORTBY_BONUS);
                break;
        }
    }

    /**
     * Stores the type and shows its label: 0, 1 and unknown values all show the store label,
     * matching the default branch in setFragmentSwith. The popup is closed every time.
     */
    private void setSearchType(int type) {
        REQ_VALUE = type;
        switch (REQ_VALUE) {
            case REQ_SEARCHLIST_SORTBY_SERVICE:
                tv_search_type.setText("服务");
                break;
            case REQ_SEARCHLIST_SORTBY_COUPON:
                tv_search_type.setText("本店卡");
                break;
            case REQ_SEARCHLIST_SORTBY_BONUS:
                tv_search_type.setText("红包");
                break;
            default:
                tv_search_type.setText("门店");
                break;
        }
        mPopupWindow.dismiss();
    }

    /**
     * Sets the divider height in pixels; the cast requires v_divider to sit in a RelativeLayout,
     * otherwise a ClassCastException is thrown.
     */
    public void setDividerHeight(int pix) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v_divider.getLayoutParams();
        lp.height = pix;
        v_divider.setLayoutParams(lp);
    }

    /**
     * 根据分页方式显示内容
     *
     * @param type
     */
    public void setFragmentSwith(int type) {
        // Each call builds a new fragment and replaces whatever is in vg_coupon_list under that
        // type's tag, so earlier results and their state are dropped.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        L.v(type);
        switch (type) {
            case REQ_SEARCHLIST_SORTBY_COUPON:
                MobclickAgent.onEvent(this, "search_discount_list");
                mStoreCouponListFragment = StoreCouponListFragment.getInstance(false, "");
                mStoreCouponListFragment.setKeyWords(et_search.getText().toString().trim());
                ft.replace(R.id.vg_coupon_list, mStoreCouponListFragment, TAG_COUPON_LIST);
                ft.commit();
                break;
            case REQ_SEARCHLIST_SORTBY_SERVICE:
                MobclickAgent.onEvent(this, "search_service_list");
                mServiceListFragment = ServiceListFragment.getInstance(false);
                mServiceListFragment.setKeyWords(et_search.getText().toString().trim());
                ft.replace(R.id.vg_coupon_list, mServiceListFragment, TAG_SERVICE_LIST);
                ft.commit();
                break;
            case REQ_SEARCHLIST_SORTBY_BONUS:
                mBonusCouponListFragment = BonusCouponListFragment.getInstance(false);
                mBonusCouponListFragment.setKeyWords(et_search.getText().toString().trim());
                ft.replace(R.id.vg_coupon_list, mBonusCouponListFragment, TAG_BONUS_LIST);
                ft.commit();
                break;
            case REQ_SEARCHLIST_SORTBY_STORE:
            // Type 0, which is the default, and any unknown type fall through to the store list.
            default:
                MobclickAgent.onEvent(this, "search_shop_list");
                mStoreListFragment = new StoreListFragment();
                // These store-list listeners only log analytics events and do not change this
                // screen.
                mStoreListFragment.setOnBounsListener(new StoreAdapter.OnBounsListener() {
                    @Override
                    public void clickBouns() {
                        MobclickAgent.onEvent(SearchListActivity.this,"search_shop_pocket_money");
                    }
                });

                mStoreListFragment.setOnCouponClickListener(new StoreAdapter.OnCouponClickListener() {
                    @Override
                    public void clickCoupon() {
                        MobclickAgent.onEvent(SearchListActivity.this,"search_shop_discount");
                    }
                });
                mStoreListFragment.setReqValue(3);
                mStoreListFragment.setKeyWords(et_search.getText().toString().trim());
                ft.replace(R.id.vg_coupon_list, mStoreListFragment,TAG_STORE_LIST);
                ft.commit();
                break;
        }

    }

    @Override
    public void onKeyDelete(int position) {L.v();
        // Positions at or past the end of the list are ignored; a valid delete removes the entry,
        // refreshes the list and rewrites the stored JSON.
        if(search_history.strs.size()>position) {
            search_history.strs.remove(position);
            adapter.notifyDataSetChanged();
            String str = new Gson().toJson(search_history);
            PreferenceUtils.setString(context, "history_search", str);
        }
    }

    @Override
    public void onKeySelected(int position) {
        // Only fills the search box, and the search runs once the user submits it; with no braces,
        // only the setText call is guarded by the size check.
        if(search_history.strs.size()>position)
        et_search.setText(search_history.strs.get(position));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only super runs, which saves the fragment manager's state that recoverFragment relies
        // on. REQ_VALUE is not saved, so after recreation the type is read again from the intent.
        super.onSaveInstanceState(outState);
    }


}
