/*
 * Shows a full-screen dialog where the user picks how many units of a service to buy, using the
 * details model passed in for the image, name and price. The dialog and its views are built lazily
 * on the first show() call. Count changes from the add and reduce buttons, focus loss and the
 * keyboard "done" action all go to a ServiceBuyCountPresenter, and its contract callbacks write
 * the result back into the count field. The current count is handed to the registered
 * ServiceNumberDialogListener on confirm and again on every dismissal.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceBuyCountContact;
import com.bridevio.icar.mvp.presenter.presenter.ServiceBuyCountPresenter;
import com.bridevio.icar.mvp.ui.listener.ServiceNumberDialogListener;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.FiltersUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ServiceNumberDialog implements View.OnClickListener, ServiceBuyCountContact.view {
    private Activity mActivity;
    private int themeResId;
    private View layout;
    private Dialog mServiceNumberDialog;
    private ServiceNumberDialogListener mServiceNumberDialogListener;
    private ServiceDetailsModel mServiceDetailsModel;
    private ServiceBuyCountPresenter mServiceBuyCountPresenter;
    /**
     * Count last stored by this dialog; starts at 1 and is kept between shows, so reopening the
     * dialog shows the previous count.
     */
    private int buyCount = 1;

    /**
     *  商品规格弹框
     */
    private View mVDialogDetailsSpecs;
    private ImageView mImgServiceSpecClose;
    private ConstraintLayout mClDialogDetailsSpecsAll;
    private ConstraintLayout mClDialogDetailsSpecsLayout;
    private ConstraintLayout mClDialogDetailsSpecsTop;
    private ConstraintLayout mClDialogServiceInformation;
    private CardView mCvDialogService;
    private ImageView mImgDialogService;
    private ImageView mImgDialogServiceActivity;
    private TextView mTvDialogServiceName;
    private TextView mTvDialogServicePrice;
    private TextView mTvDialogServiceOriginalPrice;
    private ConstraintLayout mClDialogServiceCount;
    private TextView mTvDialogServiceCountText;
    private LinearLayout mLlDialogServiceCount;
    private TextView mTvDialogServiceCountAdd;
    private AppCompatEditText mEtDialogServiceCount;
    private TextView mTvDialogServiceCountReduce;
    private TextView mTvDialogServiceSeckillRestrictionsBuy;
    private TextView mTvdialogServiceConfirm;

    /**
     * The presenter is created here with this object as its view, so the contract callbacks at the
     * end of the class can receive counts even before show() has run.
     */
    public ServiceNumberDialog(Activity mActivity, int themeResId, View layout, ServiceDetailsModel serviceDetailsModel) {
        this.mActivity = mActivity;
        this.themeResId = themeResId;
        this.layout = layout;
        this.mServiceDetailsModel = serviceDetailsModel;
        this.mServiceBuyCountPresenter = new ServiceBuyCountPresenter(this);
    }

    /**
     * Inflates the specs layout with a null parent and uses the CustomDialog style, then delegates
     * to the full constructor.
     */
    public ServiceNumberDialog(Activity mActivity, ServiceDetailsModel serviceDetailsModel) {
        this(mActivity, R.style.CustomDialog, LayoutInflater.from(mActivity).inflate(R.layout.dialog_servce_details_specs, null), serviceDetailsModel);
    }

    public void setServiceNumberDialogListener(ServiceNumberDialogListener serviceNumberDialogListener) {
        mServiceNumberDialogListener = serviceNumberDialogListener;
    }

    /**
     * 服务规格弹框
     */
    public void show() {
        // The dialog must be assigned before findServiceNumberDialogLayout runs, because initData
        // (reached from it) does nothing while mServiceNumberDialog is still null.
        if (mServiceNumberDialog == null) {
            mServiceNumberDialog = new DialogBuilder(mActivity, themeResId, layout).setAnimationsId(R.style.dialog_animation).setFullScreen(true).build();
            mServiceNumberDialog.setOnDismissListener(onDismissListener);
            findServiceNumberDialogLayout(layout);
        }
        // Each reopen rewrites the field from buyCount, so anything typed but not stored before
        // the last dismissal is replaced.
        if (!mServiceNumberDialog.isShowing()) {
            setServiceBuyCount(buyCount);
            mServiceNumberDialog.show();
        }
    }

    /**
     * dialog 关闭监听
     */

    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            L.i("弹窗关闭");
            if (mServiceNumberDialogListener != null) {
                // Re-reads the field through the presenter at dismissal, so the listener gets what
                // is typed even if focus loss or "done" never fired; with no listener, buyCount is
                // left unchanged.
                buyCount = mServiceBuyCountPresenter.getEditTextValue(mEtDialogServiceCount.getText().toString());
                mServiceNumberDialogListener.onDismiss(buyCount);
            }

        }
    };

    /**
     * 关闭商品规格弹框
     */
    public void dismiss() {
        if (mServiceNumberDialog != null) {
            mServiceNumberDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // The backdrop view, close icon and confirm button get this listener in
        // findServiceNumberDialogLayout; the add and reduce buttons get it in
        // initServiceNumberDialogView.
        switch (view.getId()) {
            case R.id.v_dialog_details_specs:
            case R.id.img_service_spec_close:// 关闭商品规格弹框
                dismiss();
                break;
            case R.id.tv_dialog_goods_count_add:// 添加数量
                // The field is parsed first because the user may have typed a value since the last
                // stored count; this class updates the field only when a contract callback
                // delivers a count.
                buyCount = mServiceBuyCountPresenter.getEditTextValue(mEtDialogServiceCount.getText().toString());
                mServiceBuyCountPresenter.addServiceCount(mActivity.getApplicationContext(), 0, buyCount, 99, 99, 99, 99);
                break;
            case R.id.tv_dialog_goods_count_reduce:// 减少数量
                buyCount = mServiceBuyCountPresenter.getEditTextValue(mEtDialogServiceCount.getText().toString());
                mServiceBuyCountPresenter.reduceServiceCount(mActivity.getApplicationContext(), 0, buyCount);
                break;
            case R.id.tv_dialog_service_confirm:// 确认
                // The listener's jump is called before dismiss(), so it receives
                // jumpConfirmOrderActivity first and then onDismiss with the same count from the
                // dismiss listener.
                if (mServiceNumberDialogListener != null) {
                    buyCount = mServiceBuyCountPresenter.getEditTextValue(mEtDialogServiceCount.getText().toString());
                    mServiceNumberDialogListener.jumpConfirmOrderActivity(buyCount);
                }
                dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * 初始化商品数量弹框布局
     */
    private void initServiceNumberDialogView(View layout) {
        // Binds the count row and installs its input handling; it is called once, from
        // findServiceNumberDialogLayout, on the first show.
        mClDialogServiceCount = layout.findViewById(R.id.cl_dialog_goods_count);
        mTvDialogServiceCountText = layout.findViewById(R.id.tv_dialog_goods_count_text);
        mTvDialogServiceCountText.setText("购买数量");
        mLlDialogServiceCount = layout.findViewById(R.id.ll_dialog_goods_count);
        mTvDialogServiceCountAdd = layout.findViewById(R.id.tv_dialog_goods_count_add);
        mEtDialogServiceCount = layout.findViewById(R.id.et_dialog_goods_count);
        mTvDialogServiceCountReduce = layout.findViewById(R.id.tv_dialog_goods_count_reduce);
        mTvDialogServiceSeckillRestrictionsBuy = layout.findViewById(R.id.tv_dialog_goods_seckill_restrictions_buy);

        mTvDialogServiceCountAdd.setOnClickListener(this);
        mTvDialogServiceCountReduce.setOnClickListener(this);
        // 屏蔽输入空格
        FiltersUtils.noInputSpaces(mEtDialogServiceCount);
        mEtDialogServiceCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field hands the typed text to the presenter, the same as the
                // keyboard "done" action below.
                if (!hasFocus) {
                    mServiceBuyCountPresenter.getEditTextBuyConut(mEtDialogServiceCount.getText().toString(), 99, 99, 99, 99);
                }
            }
        });
        mEtDialogServiceCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the "done" action is consumed (returns true) and hides the keyboard; any
                // other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mServiceBuyCountPresenter.getEditTextBuyConut(mEtDialogServiceCount.getText().toString(), 99, 99, 99, 99);
                    InputMethodManager imm = (InputMethodManager) mActivity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtDialogServiceCount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        mEtDialogServiceCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text "0" is replaced, with 1; that setText re-enters this
                // callback with "1", which doesn't match, so it doesn't loop.
                if (s != null && s.toString().equals("0")) {
                    setServiceBuyCount(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Limits the field to two characters, so the largest count that can be typed is 99.
        mEtDialogServiceCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

    }

    /**
     * 设置商品规格弹框布局
     */
    private void findServiceNumberDialogLayout(View layout) {
        // Binds the header, price and action views, wires the backdrop, close and confirm clicks,
        // then sets up the count row and fills the data, in that order.
        mClDialogDetailsSpecsAll = layout.findViewById(R.id.cl_dialog_details_specs_all);
        mVDialogDetailsSpecs = layout.findViewById(R.id.v_dialog_details_specs);
        mClDialogDetailsSpecsLayout = layout.findViewById(R.id.cl_dialog_details_specs_layout);
        mClDialogDetailsSpecsTop = layout.findViewById(R.id.cl_dialog_details_specs_top);
        mClDialogServiceInformation = layout.findViewById(R.id.cl_dialog_service_information);
        mCvDialogService = layout.findViewById(R.id.cv_dialog_service);
        mImgDialogService = layout.findViewById(R.id.img_dialog_service);
        mImgDialogServiceActivity = layout.findViewById(R.id.img_dialog_service_activity);
        mTvDialogServiceName = layout.findViewById(R.id.tv_dialog_service_name);
        mImgServiceSpecClose = layout.findViewById(R.id.img_service_spec_close);
        mTvDialogServicePrice = layout.findViewById(R.id.tv_dialog_service_price);
        mTvDialogServiceOriginalPrice = layout.findViewById(R.id.tv_dialog_service_original_price);
        mTvdialogServiceConfirm = layout.findViewById(R.id.tv_dialog_service_confirm);
        mVDialogDetailsSpecs.setOnClickListener(this);
        mImgServiceSpecClose.setOnClickListener(this);
        mTvdialogServiceConfirm.setOnClickListener(this);
        // initData needs the views bound here and by initServiceNumberDialogView, so it has to run
        // last.
        initServiceNumberDialogView(layout);
        initData();
    }


    /**
     * Price type 1 gives a single price, e.g. shop price 120 gives "<symbol>120"; any other type
     * gives a range, e.g. min 50 and max 80 give "<symbol>50-<symbol>80".
     */
    private String getPrice(ServiceDetailsModel serviceDetailsModel) {
        if (serviceDetailsModel.getPrice_type() == 1) {// 固定价格
            return mActivity.getString(R.string.rmb_symbol) + serviceDetailsModel.getShop_price();
        } else {
            return mActivity.getString(R.string.rmb_symbol) + serviceDetailsModel.getMin_price() + "-" + mActivity.getString(R.string.rmb_symbol) + serviceDetailsModel.getMax_price();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without a model the header stays as the layout left it and the count isn't written here;
        // show() still writes it before showing.
        if (mServiceNumberDialog != null && mServiceDetailsModel != null) {
            // Shows the first service image, or a fixed default image address when the list has
            // none.
            if (Arith.hasList(mServiceDetailsModel.getService_img())) {
                GlideImgManager.glideLoader(mActivity, mServiceDetailsModel.getService_img().get(0), mImgDialogService);
            } else {
                GlideImgManager.glideLoader(mActivity, "https://image.shop.example/images/service_default.png", mImgDialogService);
            }
            ViewSetTextUtils.setTextViewText(mTvDialogServiceName, mServiceDetailsModel.getService_name());
            if (mServiceDetailsModel.getPrice_type() == 1) {// 固定价格
                ViewSetTextUtils.setTextViewText(mTvDialogServicePrice, getPrice(mServiceDetailsModel));
                // The original price is shown only when it is non-empty and differs from the shop
                // price, e.g. shop 80 and original 100 shows a struck-through "<symbol>100".
                if (!mServiceDetailsModel.getShop_price().equals(mServiceDetailsModel.getOriginal_price()) && !TextUtils.isEmpty(mServiceDetailsModel.getOriginal_price())) {
                    mTvDialogServiceOriginalPrice.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvDialogServiceOriginalPrice, mActivity.getString(R.string.rmb_symbol) + mServiceDetailsModel.getOriginal_price());
                    // Adds the strike-through bit to the paint's existing flags instead of
                    // replacing them.
                    mTvDialogServiceOriginalPrice.getPaint().setFlags(mTvDialogServiceOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mTvDialogServiceOriginalPrice.setVisibility(View.GONE);
                }
            } else {      // 服务价格
                ViewSetTextUtils.setTextViewText(mTvDialogServicePrice, getPrice(mServiceDetailsModel));
                // A price range never shows an original price.
                mTvDialogServiceOriginalPrice.setVisibility(View.GONE);
            }
            setServiceBuyCount(buyCount);
        }
    }

    private void setServiceBuyCount(int buyCount) {
        // The field exists only after the first show(), so earlier calls do nothing; the cursor is
        // then put after the last digit, e.g. position 2 for "12".
        if (mEtDialogServiceCount != null) {
            mEtDialogServiceCount.setText(buyCount + "");
            // 将光标定位到末尾
            mEtDialogServiceCount.setSelection(mEtDialogServiceCount.getText().toString().length());
        }
    }

    /**
     * position is not used here; only the returned count is stored and shown.
     */
    @Override
    public void reduceServiceCount(int position, int goodsBuyCount) {
        buyCount = goodsBuyCount;
        setServiceBuyCount(buyCount);

    }

    @Override
    public void addServiceCount(int position, int goodsBuyCount) {
        // Like reduceServiceCount, stores the count it is given and writes it into the field,
        // ignoring position.
        buyCount = goodsBuyCount;
        setServiceBuyCount(buyCount);
    }

    @Override
    public void getEditTextBuyConutSuccess(int goodsBuyCount) {
        // Called with the count derived from typed text on focus loss or "done"; it is stored and
        // written back into the field.
        buyCount = goodsBuyCount;
        setServiceBuyCount(buyCount);

    }
}
