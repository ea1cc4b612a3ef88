/*
 * Shows a full-screen sheet where a shopper picks up to two spec values for a goods item, sets a
 * purchase count, and then buys, adds to cart or confirms a cart change. Callers build it with the
 * spec data, call show() to create the dialog and bind its views on first use, and push new data
 * through updateData or updateCarArchives. Every spec tap, dealer toggle or data refresh resolves
 * mSpecCheckModel against the SKU list again, then redraws price, stock, tip and button views from
 * it. Count edits go to GoodsBuyCountPresenter, which talks back through this class's view
 * methods. Results leave through SpecsDialogListener, including a final report when the dialog is
 * dismissed.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.bridevio.icar.mvp.data.bean.SpecShowModel;
import com.bridevio.icar.mvp.data.bean.SpecTreeModel;
import com.bridevio.icar.mvp.presenter.contact.GoodsBuyCountContact;
import com.bridevio.icar.mvp.presenter.presenter.GoodsBuyCountPresenter;
import com.bridevio.icar.mvp.ui.adapter.GoodsSpecsAdapter;
import com.bridevio.icar.mvp.ui.listener.SpecsDialogListener;
import com.bridevio.icar.mvp.utils.GoodsDetailsKeyboardShelterEditTextBugUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.FiltersUtils;

import java.util.List;

import static com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils.setTextViewText;

/**
 * Serves as the click handler for every bound control and as the view side of the buy-count
 * presenter, so all state lives in fields that many methods read; spec_type chooses between
 * goods-detail, shopping-cart and distribution behaviour.
 */
public class SpecsDialog implements View.OnClickListener, GoodsBuyCountContact.view {
    /**
     * Values for spec_type. GOODS_DETAILS labels the single button 加入购物车 and routes it to addCar.
     * SHOPPING_CAR hides the count row and routes to determine. GOODS_DISTRIBUTION uses the normal
     * price and stock and shows a rebate tip instead of the car tip.
     */
    public static final int GOODS_DETAILS = 0;
    public static final int SHOPPING_CAR = 1;
    public static final int GOODS_DISTRIBUTION = 2;

    private Activity mActivity;
    /**
     * This class is passed in as its view and implements its callbacks reduceGoodsCount,
     * addGoodsCount and getEditTextBuyConutSuccess, which store the count and write it into the
     * field.
     */
    private GoodsBuyCountPresenter mGoodsBuyCountPresenter;
    //商品规格信息
    private SpecConstituteSourceModel mSpecConstituteSourceModel;
    //爱车档案的信息
    private ICarArchivesModel mICarArchivesModel;
    //主题资源ID
    private int themeResId;
    //布局
    private View layout;
    //购买数量
    private int buyCount = 1;
    //是否经销商
    private boolean isGoodsAdapter = false;

    //弹窗
    private Dialog mSpecsDialog;
    /**
     * The SKU currently chosen. A lookup match replaces it with a JSON copy of a list entry, a
     * deselect edits it in place, and it is what buy, addCar, determine and onDismiss report.
     */
    private SpecCheckModel mSpecCheckModel;
    private SpecsDialogListener mSpecsDialogListener;

    /**
     * Holds one of the three constants above and is read on every refresh, picking the price,
     * stock, tip and button rules.
     */
    private int spec_type = 0;
    /**
     * Written by updateCanBuyStatus through setCanBuy.
     */
    private boolean isCanBuy = true;
    /**
     * When true, show displays only the add-to-cart/confirm button; otherwise only the full-width
     * buy button.
     */
    private boolean isFirstButtom = false;
    /**
     * Shopping-cart row index, handed back unchanged in the determine callback.
     */
    private int position = 0;
    /**
     * Flag handed back unchanged in the determine callback.
     */
    private boolean isUpdateInvalid;

    private ConstraintLayout mClDialogDetailsSpecsAll;
    private View mVDialogDetailsSpecs;
    private ConstraintLayout mClDialogDetailsSpecsLayout;
    private ConstraintLayout mClDialogDetailsSpecsTop;
    private ConstraintLayout mClDialogGoodsInformation;
    private CardView mCvDialogGoods;
    private ImageView mImgDialogGoods;
    private ImageView mImgDialogGoodsActivity;
    private TextView mTvDialogGoodsName;
    private ImageView mImgGoodsSpecClose;
    private TextView mTvDialogGoodsPriceText;
    private TextView mTvDialogGoodsPrice;
    private TextView mTvDialogGoodsOriginalPrice;
    private TextView mTvDialogGoodsSurplus;
    private ImageView mImgDialogGoodsLottery;
    private TextView mTvDialogGoodsSelectSpecs;
    private RecyclerView mRvDialogGoodsSpecs;
    private TextView mTvDialogGoodsSpecsTip;
    private LinearLayout mLlDialogGoodsSpecsTip;
    private TextView mTvDialogGoodsDetermine;
    private TextView mTvDialogGoodsBuy;
    private TextView mTvDialogGoodsAddCar;
    private View mVDialogGoodsSpecsMarginTop;
    private ConstraintLayout mClDialogGoodsSpecsBottomLayout;
    private View mVDialogDetailsSpecsInputShow;

    /**
     * Renders the spec tree rows between a header holding the dealer toggle and a footer holding
     * the count controls.
     */
    private GoodsSpecsAdapter mGoodsSpecsAdapter;
    private TextView mTvDialogGoodsAdapter;
    private ConstraintLayout mClDialogGoodsCount;
    private TextView mTvDialogGoodsCountText;
    private LinearLayout mLlDialogGoodsCount;
    private TextView mTvDialogGoodsCountAdd;
    private AppCompatEditText mEtDialogGoodsCount;
    private TextView mTvDialogGoodsCountReduce;
    private TextView mTvDialogGoodsSeckillRestrictionsBuy;

    /**
     * Shared by show, which scrolls back to the first item, and the keyboard listener, which
     * scrolls to the footer; stackFromEnd is set on it in initSpecsDialogView.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Uses the CustomDialog theme and inflates dialog_goods_details_specs with no parent; the
     * views inside are not looked up until the first show.
     */
    public SpecsDialog(Activity activity, SpecConstituteSourceModel specConstituteSourceModel, SpecCheckModel specCheckModel, ICarArchivesModel carArchivesModel, int buyCount, int spec_type) {
        this(activity, R.style.CustomDialog, LayoutInflater.from(activity).inflate(R.layout.dialog_goods_details_specs, null)
                , specConstituteSourceModel, specCheckModel, carArchivesModel, buyCount, spec_type);
    }

    /**
     * Only stores state and builds the layout manager and presenter; no dialog or view lookup
     * happens here, so update calls made before show only store data.
     */
    public SpecsDialog(Activity activity, int themeResId, View layout, SpecConstituteSourceModel specConstituteSourceModel,
                       SpecCheckModel specCheckModel, ICarArchivesModel carArchivesModel, int buyCount, int spec_type) {
        this.mActivity = activity;
        this.themeResId = themeResId;
        this.layout = layout;
        this.mSpecConstituteSourceModel = specConstituteSourceModel;
        this.mSpecCheckModel = specCheckModel;
        this.mICarArchivesModel = carArchivesModel;
        this.buyCount = buyCount;
        setSpec_type(spec_type);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mGoodsBuyCountPresenter = new GoodsBuyCountPresenter(this);
    }

    /**
     * Optional; every listener call below checks for null, so without a listener the dialog still
     * works but reports nothing.
     */
    public void setmSpecsDialogListener(SpecsDialogListener specsDialogListener) {
        this.mSpecsDialogListener = specsDialogListener;
    }

    //规格选择弹窗列表数据
    public void updateData(SpecConstituteSourceModel specConstituteSourceModel,
                           SpecCheckModel specCheckModel, ICarArchivesModel carArchivesModel, int buyCount) {
        // Dealer mode is reset before the new data lands, so a refreshed dialog starts in
        // non-dealer mode. The new buyCount reaches the count field only on the next show that
        // finds the dialog hidden, because setSpecsDialogData does not touch the field.
        noSelectGoodsAdapterShow();
        updateCarArchives(carArchivesModel);
        this.mSpecConstituteSourceModel = specConstituteSourceModel;
        this.mSpecCheckModel = specCheckModel;
        this.buyCount = buyCount;
        // Before the first show there are no views, so the data is only stored;
        // initSpecsDialogView renders it later.
        if (mSpecsDialog != null) {
            setSpecsDialogData();
        }
    }

    //规格选择弹窗车辆信息数据
    public void updateCarArchives(ICarArchivesModel carArchivesModel) {
        this.mICarArchivesModel = carArchivesModel;
        if (mSpecsDialog != null) {
            setGoodsVehicleTypeTip();
        }
    }

    //规格选择弹窗是否已失效
    public void updateCanBuyStatus(boolean canBuyStatus) {
        // Unlike the other update methods this does not check mSpecsDialog; before show the tip
        // views are null, so setGoodsVehicleTypeTip changes nothing on screen.
        setCanBuy(canBuyStatus);
        setGoodsVehicleTypeTip();
    }

    //规格选择弹窗
    public void show(boolean isFirstButtom) {
        // Stored first because setButtonStatus below reads it.
        setFirstButtom(isFirstButtom);
        // The dialog is built once. mSpecsDialog is assigned before findSpecsDialogLayout, so the
        // mSpecsDialog != null guard in setSpecsDialogData, reached through initSpecsDialogView,
        // passes and the first data is rendered.
        if (mSpecsDialog == null) {
            mSpecsDialog = new DialogBuilder(mActivity, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(true).build();
            findSpecsDialogLayout(layout);
            mSpecsDialog.setOnDismissListener(onDismissListener);
        }
        // These reset steps run only when the dialog is hidden, so calling show on a visible
        // dialog neither overwrites a typed count nor scrolls the list.
        if (!mSpecsDialog.isShowing()) {
            setGoodsBuyCount(buyCount);
            setButtonStatus();
            // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset value, so this only brings
            // position 0, the header, back into view.
            linearLayoutManager.scrollToPositionWithOffset(0, Integer.MIN_VALUE);
            mSpecsDialog.show();
        }

    }

    /**
     * Does nothing before show has built the dialog; a real dismissal also fires
     * onDismissListener.
     */
    public void dismiss() {
        if (mSpecsDialog != null) {
            mSpecsDialog.dismiss();
        }
    }

    /**
     * Binds the dialog views once and must run after the dialog exists, since initSpecsDialogView
     * ends by rendering data guarded by mSpecsDialog.
     */
    private void findSpecsDialogLayout(View view) {
        mClDialogDetailsSpecsAll = (ConstraintLayout) view.findViewById(R.id.cl_dialog_details_specs_all);
        mVDialogDetailsSpecs = view.findViewById(R.id.v_dialog_details_specs);
        mClDialogDetailsSpecsLayout = (ConstraintLayout) view.findViewById(R.id.cl_dialog_details_specs_layout);
        mClDialogDetailsSpecsTop = (ConstraintLayout) view.findViewById(R.id.cl_dialog_details_specs_top);
        mClDialogGoodsInformation = (ConstraintLayout) view.findViewById(R.id.cl_dialog_goods_information);
        mCvDialogGoods = (CardView) view.findViewById(R.id.cv_dialog_goods);
        mImgDialogGoods = (ImageView) view.findViewById(R.id.img_dialog_goods);
        mImgDialogGoodsActivity = (ImageView) view.findViewById(R.id.img_dialog_goods_activity);
        mTvDialogGoodsName = (TextView) view.findViewById(R.id.tv_dialog_goods_name);
        mImgGoodsSpecClose = (ImageView) view.findViewById(R.id.img_goods_spec_close);
        mTvDialogGoodsPriceText = (TextView) view.findViewById(R.id.tv_dialog_goods_price_text);
        mTvDialogGoodsPrice = (TextView) view.findViewById(R.id.tv_dialog_goods_price);
        mTvDialogGoodsOriginalPrice = (TextView) view.findViewById(R.id.tv_dialog_goods_original_price);
        mTvDialogGoodsSurplus = (TextView) view.findViewById(R.id.tv_dialog_goods_surplus);
        mImgDialogGoodsLottery = (ImageView) view.findViewById(R.id.img_dialog_goods_lottery);
        mTvDialogGoodsSelectSpecs = (TextView) view.findViewById(R.id.tv_dialog_goods_select_specs);
        mRvDialogGoodsSpecs = (RecyclerView) view.findViewById(R.id.rv_dialog_goods_specs);
        mTvDialogGoodsSpecsTip = (TextView) view.findViewById(R.id.tv_dialog_goods_specs_tip);
        mLlDialogGoodsSpecsTip = (LinearLayout) view.findViewById(R.id.ll_dialog_goods_specs_tip);
        mTvDialogGoodsDetermine = (TextView) view.findViewById(R.id.tv_dialog_goods_determine);
        mTvDialogGoodsBuy = (TextView) view.findViewById(R.id.tv_dialog_goods_buy);
        mTvDialogGoodsAddCar = (TextView) view.findViewById(R.id.tv_dialog_goods_add_car);
        mVDialogGoodsSpecsMarginTop = view.findViewById(R.id.v_dialog_goods_specs_margin_top);
        mClDialogGoodsSpecsBottomLayout = (ConstraintLayout) view.findViewById(R.id.cl_dialog_goods_specs_bottom_layout);
        mVDialogDetailsSpecsInputShow = view.findViewById(R.id.v_dialog_details_specs_input_show);

        // The backdrop view, close icon, tip row and three bottom buttons all go to onClick; the
        // count buttons and dealer toggle are wired in initSpecsDialogView.
        mVDialogDetailsSpecs.setOnClickListener(this);
        mImgGoodsSpecClose.setOnClickListener(this);
        mLlDialogGoodsSpecsTip.setOnClickListener(this);
        mTvDialogGoodsDetermine.setOnClickListener(this);
        mTvDialogGoodsBuy.setOnClickListener(this);
        mTvDialogGoodsAddCar.setOnClickListener(this);

        initSpecsDialogView();
    }

    private void initSpecsDialogView() {
        mGoodsSpecsAdapter = new GoodsSpecsAdapter();
        // Lays items out from the bottom edge when they do not fill the list.
        linearLayoutManager.setStackFromEnd(true);
        mRvDialogGoodsSpecs.setLayoutManager(linearLayoutManager);
        mRvDialogGoodsSpecs.setAdapter(mGoodsSpecsAdapter);
        // The count controls live in the adapter footer, so they scroll with the specs, and the
        // keyboard handler reaches them as the last adapter item.
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.item_foot_specs, null);
        mClDialogGoodsCount = (ConstraintLayout) footView.findViewById(R.id.cl_dialog_goods_count);
        mTvDialogGoodsCountText = (TextView) footView.findViewById(R.id.tv_dialog_goods_count_text);
        mLlDialogGoodsCount = (LinearLayout) footView.findViewById(R.id.ll_dialog_goods_count);
        mTvDialogGoodsCountAdd = (TextView) footView.findViewById(R.id.tv_dialog_goods_count_add);
        mEtDialogGoodsCount = (AppCompatEditText) footView.findViewById(R.id.et_dialog_goods_count);
        mTvDialogGoodsCountReduce = (TextView) footView.findViewById(R.id.tv_dialog_goods_count_reduce);
        mTvDialogGoodsSeckillRestrictionsBuy = (TextView) footView.findViewById(R.id.tv_dialog_goods_seckill_restrictions_buy);
        mTvDialogGoodsCountAdd.setOnClickListener(this);
        mTvDialogGoodsCountReduce.setOnClickListener(this);
        FiltersUtils.noInputSpaces(mEtDialogGoodsCount);
        mGoodsSpecsAdapter.addFooterView(footView);

        // The dealer toggle sits in the adapter header, so it is adapter position 0.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.item_head_specs, null);
        mTvDialogGoodsAdapter = (TextView) headView.findViewById(R.id.tv_dialog_goods_adapter);
        mTvDialogGoodsAdapter.setOnClickListener(this);
        mGoodsSpecsAdapter.addHeaderView(headView);

        mGoodsSpecsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child views carrying a tag react; the tag is the index of the tapped value
                // inside that row's V list.
                if (view.getTag() != null) {
                    //取消点击上次的状态，改成最新一次的选中状态
                    // 只能选中一个规格
                    SpecShowModel clickSpecShowModel = mGoodsSpecsAdapter.getItem(position).getV().get((Integer) view.getTag());
                    // Row 0 edits S1 and row 1 edits S2; a tap on any later row changes no
                    // selection but still refreshes the views below.
                    if(position == 0) {
                        // Tapping the value that is already selected deselects it. Id 0 marks no
                        // SKU chosen, which check later rejects. is_matching 1 keeps the mismatch
                        // tip hidden, and stock_num becomes 999.
                        if (TextUtils.equals(clickSpecShowModel.getId(), mSpecCheckModel.getS1())) {
                            mSpecCheckModel.setId(0);
                            mSpecCheckModel.setS1("");
                            mSpecCheckModel.setIs_matching(1);
                            mSpecCheckModel.setStock_num(999);
                        } else {
                            // A new value is paired with the other row's current value and looked
                            // up among the SKUs; if no SKU has that pair, the model keeps its
                            // previous id with only this value changed.
                            mSpecCheckModel.setS1(clickSpecShowModel.getId());
                            setConstituteDataAndSpecCheckModel(mSpecConstituteSourceModel.getSku().getList(), mSpecCheckModel);
                        }
                    }else if(position == 1){
                        if (TextUtils.equals(clickSpecShowModel.getId(), mSpecCheckModel.getS2())) {
                            mSpecCheckModel.setId(0);
                            mSpecCheckModel.setS2("");
                            mSpecCheckModel.setIs_matching(1);
                            mSpecCheckModel.setStock_num(999);
                        } else {
                            mSpecCheckModel.setS2(clickSpecShowModel.getId());
                            setConstituteDataAndSpecCheckModel(mSpecConstituteSourceModel.getSku().getList(), mSpecCheckModel);
                        }
                    }

                    // The header info and tip are redrawn first. The adapter then gets the
                    // possibly replaced model before the tree is rebound, so the highlight follows
                    // the SKU that was found.
                    setSpecGoodsData();
                    setGoodsVehicleTypeTip();
                    mGoodsSpecsAdapter.setSpecCheckModel(mSpecCheckModel);
                    mGoodsSpecsAdapter.setNewData(mSpecConstituteSourceModel.getSku().getTree());
                }
            }
        });

        // Posted so it runs after layout, when the measured heights read below are set.
        mLlDialogGoodsCount.post(new Runnable() {
            @Override
            public void run() {
                if (mLlDialogGoodsCount != null) {
                    final int dialogHeight = mClDialogDetailsSpecsLayout.getMeasuredHeight();
                    // Example: a top area 800px tall on a density-3 screen, where 35dp is 105px,
                    // gives layoutHeight 695; dialogHeight later caps the keyboard height.
                    final int layoutHeight = mClDialogDetailsSpecsTop.getMeasuredHeight() - DensityUtils.dp2px(mActivity, 35);

                    // The offset handed to the helper is the margin view's top, less 35dp, plus
                    // the status bar height.
                    GoodsDetailsKeyboardShelterEditTextBugUtil.assistActivity(mActivity, mVDialogGoodsSpecsMarginTop.getTop()
                                    - DensityUtils.dp2px(mActivity, 35) + ScreenUtils.getStatusHeight(mActivity),
                            new GoodsDetailsKeyboardShelterEditTextBugUtil.KeyboardListener() {

                                @Override
                                public void showKeyboard(int keyboardHeight) {
                                    // Brings the footer, the last adapter item holding the count
                                    // field, into view before shifting the layout.
                                    linearLayoutManager.scrollToPositionWithOffset(mGoodsSpecsAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                                    // Clamps the keyboard height: the subtraction leaves
                                    // keyboardHeight equal to dialogHeight.
                                    if (keyboardHeight >= dialogHeight) {
                                        int temp = keyboardHeight - dialogHeight;
                                        keyboardHeight -= temp;
                                    }
                                    if (mClDialogDetailsSpecsLayout != null) {
                                        // Example: layoutHeight 695 and a 600px keyboard give
                                        // scrollY 95. With dialogHeight 1200, a 1500px keyboard is
                                        // first clamped to 1200, giving scrollY -505.
                                        mClDialogDetailsSpecsLayout.setScrollY(layoutHeight - keyboardHeight);
                                    }
                                }

                                @Override
                                public void hideKeyboard() {
                                    if (mClDialogDetailsSpecsLayout != null) {
                                        // Undoes the shift made in showKeyboard.
                                        mClDialogDetailsSpecsLayout.setScrollY(0);
                                    }
                                }
                            });
                }
            }
        });

        mEtDialogGoodsCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field passes the typed text and the current SKU to the presenter,
                // the same check the buy buttons run.
                if (!hasFocus) {
                    mGoodsBuyCountPresenter.getEditTextBuyConut(mEtDialogGoodsCount.getText().toString(), mSpecCheckModel);
                }
            }
        });

        mEtDialogGoodsCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key runs the same count check and then hides the keyboard; returning
                // true consumes the action so the default editor handling does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mGoodsBuyCountPresenter.getEditTextBuyConut(mEtDialogGoodsCount.getText().toString(), mSpecCheckModel);

                    InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(mEtDialogGoodsCount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // At most two characters, so a typed count can be no more than 99.
        mEtDialogGoodsCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // First render of the data supplied before show.
        setSpecsDialogData();
    }

    /**
     * Finds the first SKU whose S1 and S2 both equal the model's (TextUtils.equals treats two
     * nulls as equal) and stops there; no match or an empty list leaves mSpecCheckModel untouched.
     */
    private void setConstituteDataAndSpecCheckModel(List<SpecCheckModel> list, SpecCheckModel specCheckModel) {
        if (Arith.hasList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getS1(), specCheckModel.getS1())
                        && TextUtils.equals(list.get(i).getS2(), specCheckModel.getS2())) {
                    // In dealer mode only SKUs with is_matching 1 can be chosen; a pair that does
                    // not match clears both values, the id and the stock in place.
                    if (isGoodsAdapter) {
                        if (list.get(i).getIs_matching() == 1) {
                            // The JSON round trip builds a separate object, so later in-place
                            // edits such as setS1 or setId do not change the SKU list entry.
                            mSpecCheckModel = MyJsonUtils.JsonO(MyJsonUtils.toJson(list.get(i)), SpecCheckModel.class);
                            if (mSpecsDialogListener != null) {
                                mSpecsDialogListener.checkCanBuy(mSpecCheckModel);
                            }
                        } else {
                            mSpecCheckModel.setId(0);
                            mSpecCheckModel.setS1("");
                            mSpecCheckModel.setS2("");
                            mSpecCheckModel.setStock_num(999);
                        }
                    } else {
                        mSpecCheckModel = MyJsonUtils.JsonO(MyJsonUtils.toJson(list.get(i)), SpecCheckModel.class);
                        if (mSpecsDialogListener != null) {
                            mSpecsDialogListener.checkCanBuy(mSpecCheckModel);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Guarded on both the dialog and the model, so it does nothing before show; each helper it
     * calls reads mSpecCheckModel and spec_type.
     */
    private void setSpecGoodsData() {
        if (mSpecsDialog != null && mSpecCheckModel != null) {
            //商品信息
            GlideImgManager.glideLoader(mActivity, mSpecCheckModel.getImg_url(), mImgDialogGoods);
            //限时抢购角标
            if (!TextUtils.isEmpty(mSpecCheckModel.getActivity_tag_img())) {
                mImgDialogGoodsActivity.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoaderDefaultTranslucent(mActivity, mSpecCheckModel.getActivity_tag_img(), mImgDialogGoodsActivity);
            } else {
                mImgDialogGoodsActivity.setVisibility(View.GONE);
            }
            //标题信息
            setTextViewText(mTvDialogGoodsName, mSpecCheckModel.getGoods_name());
            //价格
            setPriceView();
            //市场价
            setOriginalPriceShowRule();
            //限购信息
            restrictionsBuyShow();
            //库存信息
            stockShow();
            //抽奖信息
            setLotteryImg();
            //已选信息
            selectSpecShowView();
        }
    }


    /**
     * Distribution always shows the normal price at 17sp. Other types show the label and the
     * seckill price at 12sp only during an active flash sale with stock.
     */
    private void setPriceView() {
        if (getSpec_type() == GOODS_DISTRIBUTION) {
            mTvDialogGoodsPriceText.setVisibility(View.GONE);
            setTextViewText(mTvDialogGoodsPrice, mSpecCheckModel.getPrice() + "");
            mTvDialogGoodsPrice.setTextSize(17);
        } else {
            if (isSpecSeckillAndStock()) {
                mTvDialogGoodsPriceText.setVisibility(View.VISIBLE);
                setTextViewText(mTvDialogGoodsPrice, mSpecCheckModel.getSeckill_price() + "");
                mTvDialogGoodsPrice.setTextSize(12);
            } else {
                mTvDialogGoodsPriceText.setVisibility(View.GONE);
                setTextViewText(mTvDialogGoodsPrice, mSpecCheckModel.getPrice() + "");
                mTvDialogGoodsPrice.setTextSize(17);
            }
        }
    }

    /**
     * Example for non-distribution types: seckill_status 2 with seckill_stock 5 shows the original
     * price; status 2 with stock 0, or status 1, hides it; any other status shows it.
     * setOriginalPrice still hides a value that is not a positive number.
     */
    private void setOriginalPriceShowRule() {
        if (getSpec_type() == GOODS_DISTRIBUTION) {
            setOriginalPrice();
        } else {
            if (isSpecSeckillAndStock()) {//秒杀商品，有库存显示原价
                setOriginalPrice();
            } else if (mSpecCheckModel.getSeckill_status() == 1//秒杀商品 秒杀结束（没有库存）需要隐藏原价
                    || (mSpecCheckModel.getSeckill_status() == 2 && mSpecCheckModel.getSeckill_stock() <= 0)) {//秒杀商品 库存不足（没有库存）需要隐藏原价
                mTvDialogGoodsOriginalPrice.setVisibility(View.GONE);
            } else {//普通商品显示原价
                setOriginalPrice();
            }
        }
    }

    /**
     * The limit note needs a non-distribution type, an active flash sale with stock and a positive
     * limit; for example, limit 2 shows (限购2件).
     */
    private void restrictionsBuyShow() {
        if (getSpec_type() != GOODS_DISTRIBUTION) {
            if (isSpecSeckillAndStock() && isSeckillLimitBuy()) {
                mTvDialogGoodsSeckillRestrictionsBuy.setVisibility(View.VISIBLE);
                setTextViewText(mTvDialogGoodsSeckillRestrictionsBuy, "(限购" + mSpecCheckModel.getSeckill_limit_buy() + "件)");
            } else {
                mTvDialogGoodsSeckillRestrictionsBuy.setVisibility(View.GONE);
            }
        } else {
            mTvDialogGoodsSeckillRestrictionsBuy.setVisibility(View.GONE);
        }
    }

    /**
     * The unit suffix is used only for goods_type 1 or agent; otherwise an empty string is passed
     * along with 剩余 and the count to setTextViewText.
     */
    private void stockShow() {
        String goods_unit = "";
        if (TextUtils.equals(mSpecCheckModel.getGoods_type(), "1")
                || TextUtils.equals(mSpecCheckModel.getGoods_type(), "agent")) {
            goods_unit = mSpecCheckModel.getV_goods_unit();
        }
        // Distribution always reports stock_num; other types report seckill_stock only while a
        // flash sale with stock is active.
        if (getSpec_type() == GOODS_DISTRIBUTION) {
            setTextViewText(mTvDialogGoodsSurplus, "剩余", mSpecCheckModel.getStock_num() + "", goods_unit);
        } else {
            if (isSpecSeckillAndStock()) {//秒杀商品，有库存显示剩余库存
                setTextViewText(mTvDialogGoodsSurplus, "剩余", mSpecCheckModel.getSeckill_stock() + "", goods_unit);
            } else {//普通商品显示剩余库存
                setTextViewText(mTvDialogGoodsSurplus, "剩余", mSpecCheckModel.getStock_num() + "", goods_unit);
            }
        }
    }

    private void setLotteryImg() {
        if (mSpecCheckModel.getIs_can_lottery() == 1) {
            mImgDialogGoodsLottery.setVisibility(View.VISIBLE);
        } else {
            mImgDialogGoodsLottery.setVisibility(View.GONE);
        }
    }

    //已选商品规格
    private void selectSpecShowView() {
        // none_sku 1 marks goods without spec choices, so no selection text is shown. Otherwise
        // the stored S1 and S2 values are joined with a full-width comma only when both are set;
        // for example, S1 red with S2 empty gives 已选：red.
        if (mSpecConstituteSourceModel.getSku().isNone_sku() == 1) {
            mTvDialogGoodsSelectSpecs.setVisibility(View.GONE);
        } else {
            mTvDialogGoodsSelectSpecs.setVisibility(View.VISIBLE);
            String selectSpec = "已选：";
            if (!TextUtils.isEmpty(mSpecCheckModel.getS1())) {
                selectSpec += mSpecCheckModel.getS1();
            }
            if (!TextUtils.isEmpty(mSpecCheckModel.getS1()) && !TextUtils.isEmpty(mSpecCheckModel.getS2())) {
                selectSpec += "，";
            }
            if (!TextUtils.isEmpty(mSpecCheckModel.getS2())) {
                selectSpec += mSpecCheckModel.getS2();
            }
            setTextViewText(mTvDialogGoodsSelectSpecs, selectSpec);
        }
    }

    //规格选择弹窗列表数据
    private void setSpecsDialogData() {
        // Needs a built dialog and an sku. dialogGoodsAdapterButtomShowState runs first because
        // for spec-less goods it replaces mSpecCheckModel, which the adapter and header views must
        // then see.
        if (mSpecsDialog != null && mSpecConstituteSourceModel != null
                && mSpecConstituteSourceModel.getSku() != null) {
            dialogGoodsAdapterButtomShowState();
            final List<SpecCheckModel> list = mSpecConstituteSourceModel.getSku().getList();
            mGoodsSpecsAdapter.setGoodsAdapter(isGoodsAdapter);
            mGoodsSpecsAdapter.setSpecCheckModel(mSpecCheckModel);
            mGoodsSpecsAdapter.setCheckList(list);
            mGoodsSpecsAdapter.setNewData(mSpecConstituteSourceModel.getSku().getTree());

            //购物车改商品规格不能改变购买数量
            if (getSpec_type() == SHOPPING_CAR) {
                // INVISIBLE rather than GONE keeps the count row's space in the footer.
                mClDialogGoodsCount.setVisibility(View.INVISIBLE);
            } else {
                mClDialogGoodsCount.setVisibility(View.VISIBLE);
            }

            setBuyButtomState();
            setSpecGoodsData();
            setGoodsVehicleTypeTip();
        }
    }

    /**
     * 有无库存或是否可购买设置底部按钮
     */
    private void setBuyButtomState() {
        // The colours depend only on whether any SKU can be bought (see getBuyButtomState), not on
        // the current selection. Padding is set again after each background because setting a
        // background can replace a view's padding.
        if (mSpecsDialog != null) {
            if (getBuyButtomState()) {// 能购买
                mTvDialogGoodsDetermine.setBackgroundResource(R.drawable.gradient_orange_no_line_left_20dp);
                mTvDialogGoodsDetermine.setPadding(0, DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 10));
                mTvDialogGoodsBuy.setBackgroundResource(R.drawable.gradient_red_no_line_right_20dp);
                mTvDialogGoodsBuy.setPadding(0, DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 10));
            } else {// 不能购买
                mTvDialogGoodsDetermine.setBackgroundResource(R.drawable.rectangle_gray04_no_line_left_20dp);
                mTvDialogGoodsDetermine.setPadding(0, DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 10));
                mTvDialogGoodsBuy.setBackgroundResource(R.drawable.rectangle_gray04_no_line_right_20dp);
                mTvDialogGoodsBuy.setPadding(0, DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 10));
            }
        }
    }

    //规格选择弹窗提示
    private void setGoodsVehicleTypeTip() {
        // An empty message hides the tip row; the null checks cover calls made before the views
        // are bound.
        String showICarArchives = isShowICarArchives();
        if (!TextUtils.isEmpty(showICarArchives)) {
            if (mLlDialogGoodsSpecsTip != null) {
                mLlDialogGoodsSpecsTip.setVisibility(View.VISIBLE);
                setTextViewText(mTvDialogGoodsSpecsTip, showICarArchives);
            }
        } else {
            if (mLlDialogGoodsSpecsTip != null) {
                mLlDialogGoodsSpecsTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the tip text, or an empty string for no tip. Distribution warns only when
     * is_support_distribution_rebates is 0. Other types put a missing car (null archive, car_id -1
     * or 0) ahead of a mismatch, which needs is_matching 0; a deselected SKU has is_matching 1 and
     * so shows no mismatch tip.
     */
    private String isShowICarArchives() {
        //车型与商品不匹配
        if (getSpec_type() == GOODS_DISTRIBUTION) {
            //分销没有车型不匹配字段
            if (mSpecCheckModel.getIs_support_distribution_rebates() == 0) {
                return "该规格暂无门店支持分销购买返佣";
            }
        } else {
            if (mICarArchivesModel == null || mICarArchivesModel.getCar_id() == -1 || mICarArchivesModel.getCar_id() == 0) {
                return "！选择车型后购买，避免车型与商品不匹配";
            } else if (mSpecCheckModel != null && mSpecCheckModel.getIs_matching() == 0) {
                return "此商品规格可能不适合您的爱车";
            }
        }
        return "";
    }

    /**
     * True when at least one SKU has stock; in dealer mode that SKU must also have is_matching 1.
     * A null sku or an empty list gives false and gray buttons. Example: SKUs with stock 0 and 3,
     * the second with is_matching 0, give true normally and false in dealer mode.
     */
    private boolean getBuyButtomState() {
        if (mSpecConstituteSourceModel != null && mSpecConstituteSourceModel.getSku() != null
                && Arith.hasList(mSpecConstituteSourceModel.getSku().getList())) {
            for (int i = 0; i < mSpecConstituteSourceModel.getSku().getList().size(); i++) {
                if (isGoodsAdapter) {
                    if (mSpecConstituteSourceModel.getSku().getList().get(i).getIs_matching() == 1
                            && mSpecConstituteSourceModel.getSku().getList().get(i).getStock_num() > 0) {
                        return true;
                    }
                } else {
                    if (mSpecConstituteSourceModel.getSku().getList().get(i).getStock_num() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //经销商开关
    private void dialogGoodsAdapterButtomShowState() {
        //分销商品显示
        if (getSpec_type() == GOODS_DISTRIBUTION) {
            // Distribution goods never show the dealer toggle.
            hideDialogGoodsAdapterButtom();
            //无规格选项
        } else if (mSpecConstituteSourceModel.getSku().isNone_sku() == 1) {
            //默认选中第一个规格
            if (Arith.hasList(mSpecConstituteSourceModel.getSku().getList())) {
                // Spec-less goods take the first SKU as the selection; this is the list's own
                // object, not a JSON copy, so later setters on mSpecCheckModel also change that
                // entry.
                mSpecCheckModel = mSpecConstituteSourceModel.getSku().getList().get(0);
            }
            hideDialogGoodsAdapterButtom();
        } else {
            //没有车型数据，隐藏经销商按钮
            if (mICarArchivesModel == null || mICarArchivesModel.getCar_id() == -1
                    || mICarArchivesModel.getCar_id() == 0) {
                // Without a car there is nothing to match against, so the toggle is hidden; with
                // one it is shown.
                hideDialogGoodsAdapterButtom();
            } else {
                //有车型数据，可以显示经销商按钮
                showDialogGoodsAdapterButtom();
            }
        }
    }

    //经销商点击显示
    private void clickGoodsAdapterStatic() {
        // Flips dealer mode, looks up the current S1/S2 pair again under the new rule, then
        // refreshes. Example: turning dealer mode on while the chosen pair has is_matching 0
        // clears the selection to id 0.
        if (isGoodsAdapter) {
            //当前是选中经销商，要选择非经销商
            noSelectGoodsAdapterShow();
        } else {
            //当前是未选中经销商，要选择经销商
            selectGoodsAdapterShow();
        }
        setConstituteDataAndSpecCheckModel(mSpecConstituteSourceModel.getSku().getList(), mSpecCheckModel);
        mGoodsSpecsAdapter.setSpecCheckModel(mSpecCheckModel);
        mGoodsSpecsAdapter.setGoodsAdapter(isGoodsAdapter);
        mGoodsSpecsAdapter.setNewData(mSpecConstituteSourceModel.getSku().getTree());

        setSpecGoodsData();
        setBuyButtomState();
        setGoodsVehicleTypeTip();
    }

    /**
     * Puts the cursor after the number so typing continues at the end.
     */
    private void setGoodsBuyCount(int buyCount) {
        if (mEtDialogGoodsCount != null) {
            mEtDialogGoodsCount.setText(buyCount + "");
            mEtDialogGoodsCount.setSelection(mEtDialogGoodsCount.getText().toString().length());
        }
    }

    private void setButtonStatus() {
        if (mSpecsDialog != null) {
            // First-button mode shows only the add-to-cart button, labelled 加入购物车 for
            // GOODS_DETAILS and 确定 for the other types.
            if (isFirstButtom()) {
                mTvDialogGoodsAddCar.setVisibility(View.VISIBLE);
                mTvDialogGoodsDetermine.setVisibility(View.GONE);
                mTvDialogGoodsBuy.setVisibility(View.GONE);

                if (spec_type == GOODS_DETAILS) {
                    setTextViewText(mTvDialogGoodsAddCar, "加入购物车");
                } else {
                    setTextViewText(mTvDialogGoodsAddCar, "确定");
                }
            } else {
                mTvDialogGoodsAddCar.setVisibility(View.GONE);
                mTvDialogGoodsDetermine.setVisibility(View.GONE);
                mTvDialogGoodsBuy.setVisibility(View.VISIBLE);
                setTextViewText(mTvDialogGoodsBuy, "确定");
                mTvDialogGoodsBuy.setBackground(mActivity.getResources().getDrawable(R.drawable.gradient_red_to_red_no_line_radius_20dp));
                mTvDialogGoodsBuy.setTextAppearance(mActivity.getApplicationContext(), R.style.LongButtonRedBackgroundRadius20Style);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvDialogGoodsBuy.getLayoutParams();
                // In ConstraintLayout, width 0 means match constraints, so the buy button
                // stretches between its constraints, less the 50px side margins.
                layoutParams.width = 0;
                layoutParams.setMargins(50, 0, 50, 0);
                mTvDialogGoodsBuy.setLayoutParams(layoutParams);
            }
        }
    }

    private void showDialogGoodsAdapterButtom() {
        if (mTvDialogGoodsAdapter != null) {
            mTvDialogGoodsAdapter.setVisibility(View.VISIBLE);
        }
    }

    private void hideDialogGoodsAdapterButtom() {
        if (mTvDialogGoodsAdapter != null) {
            mTvDialogGoodsAdapter.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ¥ plus the original price only when the value passes isNumeric2 and parses above zero.
     * OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags strikes the text through without
     * dropping the others.
     */
    private void setOriginalPrice() {
        if (mSpecCheckModel != null
                && IsNumber.isNumeric2(mSpecCheckModel.getGoods_original_price())
                && Double.parseDouble(String.valueOf(mSpecCheckModel.getGoods_original_price())) > 0) {
            mTvDialogGoodsOriginalPrice.setVisibility(View.VISIBLE);
            setTextViewText(mTvDialogGoodsOriginalPrice, "¥", mSpecCheckModel.getGoods_original_price() + "");
            mTvDialogGoodsOriginalPrice.getPaint().setFlags(mTvDialogGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mTvDialogGoodsOriginalPrice.setVisibility(View.GONE);
        }
    }

    private void selectGoodsAdapterShow() {
        // Dealer mode on: red text with the pink outlined background; padding is set again after
        // the background.
        isGoodsAdapter = true;
        if (mTvDialogGoodsAdapter != null) {
            mTvDialogGoodsAdapter.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
            mTvDialogGoodsAdapter.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            mTvDialogGoodsAdapter.setPadding(DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 3)
                    , DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 3));
        }
    }

    private void noSelectGoodsAdapterShow() {
        // Dealer mode off: gray text and background. updateData calls this before the views exist,
        // so only the flag changes then.
        isGoodsAdapter = false;
        if (mTvDialogGoodsAdapter != null) {
            mTvDialogGoodsAdapter.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_10));
            mTvDialogGoodsAdapter.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
            mTvDialogGoodsAdapter.setPadding(DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 3)
                    , DensityUtils.dp2px(mActivity, 7), DensityUtils.dp2px(mActivity, 3));
        }
    }

    private boolean isSpecSeckill() {
        return mSpecCheckModel != null
                && mSpecCheckModel.getSeckill_status() == 2;
    }

    /**
     * An active flash sale means seckill_status 2 with seckill_stock above 0; the price, original
     * price, limit and stock rules all branch on this.
     */
    private boolean isSpecSeckillAndStock() {
        return mSpecCheckModel != null
                && mSpecCheckModel.getSeckill_status() == 2
                && mSpecCheckModel.getSeckill_stock() > 0;
    }

    private boolean isSeckillLimitBuy() {
        // Has no null check of its own; it is only reached after isSpecSeckillAndStock has
        // returned true.
        return mSpecCheckModel.getSeckill_limit_buy() > 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_goods_adapter:
                clickGoodsAdapterStatic();
                break;
            case R.id.tv_dialog_goods_count_reduce:
                // Reads the field's current text as the base, so a count typed but not yet checked
                // is used; the new count is stored by the reduceGoodsCount and addGoodsCount
                // callbacks below.
                buyCount = mGoodsBuyCountPresenter.getEditTextValue(mEtDialogGoodsCount.getText().toString());
                mGoodsBuyCountPresenter.reduceGoodsCount(mActivity.getApplicationContext(), 0, buyCount);
                break;
            case R.id.tv_dialog_goods_count_add:
                buyCount = mGoodsBuyCountPresenter.getEditTextValue(mEtDialogGoodsCount.getText().toString());
                mGoodsBuyCountPresenter.addGoodsCount(mActivity.getApplicationContext(), 0, buyCount, mSpecCheckModel);
                break;
            case R.id.tv_dialog_goods_buy:
                // Buy runs three gates in order: the typed count, login, then check(); any failure
                // returns without calling the listener. The dialog stays open after buy.
                if (!mGoodsBuyCountPresenter.getEditTextBuyConut(mEtDialogGoodsCount.getText().toString(), mSpecCheckModel)) {
                    return;
                }
                if (!LogoutHelper.isLogin(mActivity, 2)) {
                    return;
                }
                //1.先判断商品有无规则，2.商品规格是否选中，3.选中的规格是否是有效的
                if (check()) {
                    if (mSpecsDialogListener != null) {
                        mSpecsDialogListener.buy(mSpecCheckModel, buyCount);
                    }
                }
                break;
            case R.id.tv_dialog_goods_add_car:
                // Checked like buy but without the login gate. Once check passes, the dialog
                // closes for every spec_type, but only GOODS_DETAILS and SHOPPING_CAR notify the
                // listener first.
                boolean isOK = mGoodsBuyCountPresenter.getEditTextBuyConut(mEtDialogGoodsCount.getText().toString(), mSpecCheckModel);
                L.i("购买：" + isOK + " " + spec_type + " " + buyCount);
                if (!isOK) {
                    return;
                }
                if (check()) {
                    if (spec_type == GOODS_DETAILS) {
                        if (mSpecsDialogListener != null) {
                            mSpecsDialogListener.addCar(mSpecCheckModel, buyCount);
                        }
                    } else if (spec_type == SHOPPING_CAR) {
                        if (mSpecsDialogListener != null) {
                            // Hands back the cart row position and the isUpdateInvalid flag set by
                            // the caller.
                            mSpecsDialogListener.determine(getPosition(), mSpecCheckModel, buyCount, isUpdateInvalid());
                        }
                    }
                    if (mSpecsDialog != null) {
                        mSpecsDialog.dismiss();
                    }
                }
                break;
            case R.id.v_dialog_details_specs:
                //透明部分点击关闭弹窗
                if (mSpecsDialog != null) {
                    mSpecsDialog.dismiss();
                }
                break;
            case R.id.img_goods_spec_close:
                if (mSpecsDialog != null) {
                    mSpecsDialog.dismiss();
                }
                break;
            // The tip row leads to the car archive screen through the listener.
            case R.id.ll_dialog_goods_specs_tip:
                if (mSpecsDialogListener != null) {
                    mSpecsDialogListener.jumpICarArchives();
                }
                break;
            case R.id.tv_dialog_goods_determine:
                if (mSpecsDialog != null) {
                    mSpecsDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Goods with specs need a chosen SKU (id not 0); spec-less goods only need a model. Each
     * failure shows a toast and returns false.
     */
    private boolean check() {
        if (mGoodsBuyCountPresenter == null) {
            T.showShort("商品数据异常");
            return false;
        } else {
            if (isHaveSpec()) {//有规格
                if (mSpecCheckModel == null || mSpecCheckModel.getId() == 0) {
                    T.showShort("请先选择规格");
                    return false;
                }
            } else {//没有规格
                if (mSpecCheckModel == null) {
                    T.showShort("商品规格数据异常");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Has specs only when none_sku is 0; a missing sku counts as spec-less here, so check then
     * only needs a non-null model.
     */
    private boolean isHaveSpec() {
        return mSpecConstituteSourceModel != null && mSpecConstituteSourceModel.getSku() != null
                && mSpecConstituteSourceModel.getSku().isNone_sku() == 0;
    }

    public int getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(int spec_type) {
        this.spec_type = spec_type;
    }

    //底部按钮是第一个吗？
    public boolean isFirstButtom() {
        return isFirstButtom;
    }

    public void setFirstButtom(boolean firstButtom) {
        isFirstButtom = firstButtom;
    }

    private boolean isCanBuy() {
        return isCanBuy;
    }

    private void setCanBuy(boolean canBuy) {
        isCanBuy = canBuy;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isUpdateInvalid() {
        return isUpdateInvalid;
    }

    public void setUpdateInvalid(boolean updateInvalid) {
        isUpdateInvalid = updateInvalid;
    }

    /**
     * These three callbacks each store the new count and write it into the field, keeping buyCount
     * and the shown text in step.
     */
    @Override
    public void reduceGoodsCount(int position, int buyCount) {
        this.buyCount = buyCount;
        setGoodsBuyCount(buyCount);
    }

    @Override
    public void addGoodsCount(int position, int buyCount) {
        this.buyCount = buyCount;
        setGoodsBuyCount(buyCount);
    }

    @Override
    public void getEditTextBuyConutSuccess(int buyCount) {
        this.buyCount = buyCount;
        setGoodsBuyCount(buyCount);
    }

    /**
     * Runs on every dismissal: the close icon, the backdrop, the determine button, or closing
     * after add to cart. It reports the current model and the count parsed from the field rather
     * than the stored buyCount.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            L.i("弹窗关闭");
            if (mSpecsDialogListener != null) {
                buyCount = mGoodsBuyCountPresenter.getEditTextValue(mEtDialogGoodsCount.getText().toString());
                mSpecsDialogListener.onDismiss(mSpecCheckModel, buyCount);
            }
        }
    };
}
