/*
 * Shows the signed-in user's shopping cart as a paged list, with a vehicle-archive header and a
 * footer holding off-shelf rows, guess-you-like goods and an empty view. Server calls go through
 * the recycler presenter (ShoppingCarPresenter) and list arithmetic through
 * ShoppingCarLocalDataPresenter, and both answer through this fragment's view callbacks. A normal
 * load runs loadData, then getMiniCartGoodsListSuccess, then the footer and empty-state checks,
 * then allSelect on refresh. Every selection change ends in setSelectGoodsStatistics, which
 * redraws the bottom bar. Store ids depend on the host activity, and local broadcasts trigger
 * refreshes.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarEditModel;
import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.data.bean.SpecConstituteSourceModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingCarContact;
import com.bridevio.icar.mvp.presenter.contact.ShoppingCarLocalDataContact;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingCarLocalDataPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingCarPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_car.ShoppingCarActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ConfirmOrderActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.MyStoreBindCompletedGoodsAdapter;
import com.bridevio.icar.mvp.ui.adapter.ShoppingCarAdapter;
import com.bridevio.icar.mvp.ui.dialog.CarGoodsCountInputDialog;
import com.bridevio.icar.mvp.ui.dialog.SpecsDialog;
import com.bridevio.icar.mvp.ui.listener.CountInputDialogListener;
import com.bridevio.icar.mvp.ui.listener.ShoppingCarSeckillListener;
import com.bridevio.icar.mvp.ui.listener.SpecsDialogListener;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.SpecsDefaultUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both presenters, as its own click listener for the title, header, footer
 * and bottom bar, and as the seckill listener the main adapter reports to.
 */
public class ShoppingCarFragment extends BaseRecyclerFragment<ShoppingCarContact.presenter> implements ShoppingCarContact.view, ShoppingCarLocalDataContact.view, View.OnClickListener, ShoppingCarSeckillListener {

    //下架商品类型
    public static final String INVALID_GOODS_LIST = "0";

    //正常商品类型
    public static final String COMMONLY_GOODS_LIST = "1";

    /**
     * Argument key written by newInstance and read back into isCanLoadData during init.
     */
    private static final String IS_CAN_LOAD = "is_can_load";

    //选中商品列表（用于生成订单）
    private List<ShoppingCarModel> selectList = new ArrayList<>();

    //选中商品数量
    private int selectCount;

    //选中商品总价钱
    private double selectGoodsTotal;

    //猜你喜欢商品列表
    private List youLikeGoodsList = new ArrayList();

    //下架的商品列表
    private List<ShoppingCarModel> invalidList = new ArrayList<>();

    //购物车list头部爱车的档案liner
    private LinearLayout mLlShoppingCarArchives;

    /**
     * Main list adapter built in getAdapter with the non-invalid flag; onDestroy releases it and
     * sets it to null.
     */
    private ShoppingCarAdapter mShoppingCarAdapter;

    //购物车无效item-adapter
    private ShoppingCarAdapter mShoppingCarInvalidAdapter;

    //列表为空view
    private LinearLayout mLlShoppingCarNull;

    //购物车listview-尾部-无效
    private RecyclerView mRvFootShoppingCarInvalid;

    //购物车listview-尾部-猜你喜欢
    private LinearLayout mLlFootShoppingCarYouLike;

    //购物车listview-尾部-商品列表（查看更多）
    private LinearLayout mLlFootGoodsList;

    //猜你喜欢商品列表
    private RecyclerView mRvFootShoppingCar;

    /**
     * Footer block for off-shelf and guess-you-like content; youLikeAndInvalidGoods shows it only
     * once the normal list has no next page or a refresh comes back empty.
     */
    private LinearLayout mLlFootShoppingCar;

    //猜你喜欢商品的adapter
    private MyStoreBindCompletedGoodsAdapter mMyStoreBindCompletedGoodsAdapter;

    //底部视图
    private LinearLayout mLlCarBottomView;

    /**
     * Shows the current archive's model name, or an empty string when there is no archive.
     */
    private TextView mTvShoppingCarArchives;

    //全选控件
    private LinearLayout mLlCarAllSelect;

    //全选图标控件
    private ImageView mImgCarAllSelect;

    //全选文字控件
    private TextView mTvCarAllSelect;

    //总计底部linerlayout控件
    private LinearLayout mLlCarTotal;

    //总计文字控件
    private TextView mTvCarTotal;

    //提交按钮
    private TextView mTvCarSettlement;

    //空数据页面 前往按钮
    private TextView mTvShoppingCarNullGo;

    //正常商品加载更多文字
    private TextView mTvGoodsLoadMore;

    //加载更多liner
    private LinearLayout mLlGoodsLoadMore;

    //商品规格选择弹窗
    private SpecsDialog mSpecsDialogUtil;

    //规格弹窗当前商品的原数量
    private int specsGoodsNum;

    //车辆档案
    private ICarArchivesModel mICarArchivesModel;

    /**
     * Taken from every cart-list response; getSelectGoodsForSettlementSuccess copies its address
     * and id into the order parameters when it is set.
     */
    private StoreModel mStoreModel;

    //商品规格组存储对象
    private SpecConstituteSourceModel mSpecConstituteSourceModel;

    //是否处于编辑模式
    private boolean isEdit = false;

    //是否全选
    private boolean isAllSelect = true;

    //商品输入弹窗
    private CarGoodsCountInputDialog mCarGoodsCountInputDialog;

    private ShoppingCarLocalDataPresenter mShoppingCarLocalDataPresenter;

    /**
     * Delete label used in place of the settlement label while in edit mode.
     */
    private String deleteText = "删除";

    /**
     * Rewritten by setBottomViewData with the selected count, e.g. 3 selected goods give "结算 (3)".
     */
    private String settlementText = "结算";

    //该界面是否可以加载数据
    private boolean isCanLoadData = false;

    //是否处于ShoppingCarActivity页面
    private boolean isInShoppingCarActivity = false;

    /**
     * The flag is kept in the arguments bundle rather than in a field, so it is restored when the
     * system recreates the fragment.
     */
    public static ShoppingCarFragment newInstance(boolean isCanLoadData) {
        Bundle args = new Bundle();
        args.putBoolean(IS_CAN_LOAD, isCanLoadData);
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Network presenter for the cart list, count updates, spec info, guess-you-like and deletion;
     * its results arrive through the ShoppingCarContact.view methods below.
     */
    @Override
    public ShoppingCarContact.presenter initRecyclerPresenter() {
        return new ShoppingCarPresenter(this);
    }

    @Override
    protected void init() {
        // The local presenter and the load flag are set before super.init(), so any base setup
        // that loads data already sees them.
        mShoppingCarLocalDataPresenter = new ShoppingCarLocalDataPresenter(this);
        if (getArguments() != null) {
            isCanLoadData = getArguments().getBoolean(IS_CAN_LOAD);
        }
        super.init();

        // The right title button toggles between edit and done.
        showRightTitleView();
        fl_base_title_right.setOnClickListener(this);

        mLlCarAllSelect = view.findViewById(R.id.ll_car_all_select);
        mImgCarAllSelect = view.findViewById(R.id.img_car_all_select);
        mTvCarAllSelect = view.findViewById(R.id.tv_car_all_select);
        mLlCarTotal = view.findViewById(R.id.ll_car_total);
        mTvCarTotal = view.findViewById(R.id.tv_car_total);
        mTvCarSettlement = view.findViewById(R.id.tv_car_settlement);
        mLlCarBottomView = view.findViewById(R.id.ll_car_bottom_view);
        mLlCarAllSelect.setOnClickListener(this);
        mTvCarSettlement.setOnClickListener(this);

        // Hosted in MainActivity as a tab, there is nothing to go back to, so the back button is
        // hidden; in any other host it finishes the activity.
        if (isHomeTab()) {
            hideLeftButton();
        } else {
            showLeftButton();
            ll_base_title_left.setOnClickListener(this);
        }

        setShowListNull(false);

        // Starts in non-edit mode, which sets the edit label, shows the total and puts the
        // settlement text on the button.
        setEditCompleteStatus();
        selectButtomStyle();
        // Loads the vehicle archive before the first request, so getVehicle_id has a value to
        // send.
        initICarArchivesModel();

        initBaseRecyclerViewSkeletonScreen(R.layout.item_shopping_car_skeleton);
        setTitleText("购物车");
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mShoppingCarAdapter = new ShoppingCarAdapter(false);
        mShoppingCarAdapter.setmShoppingCarSeckillListener(this);
        mShoppingCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens goods details with the store id for the current host and the row's type,
                // goods id and spu id.
                GoodsDetailsActivity.start(getContext(), getSstoreId(), mShoppingCarAdapter.getItem(position).getGoods_type(), mShoppingCarAdapter.getItem(position).getGoods_id(), mShoppingCarAdapter.getItem(position).getSpu_id(), "");
            }
        });
        mShoppingCarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_car_select:
                        selectPosition(position);
                        break;
                    case R.id.tv_car_goods_count_reduce:
                        // Positions are checked against getListAll() because a tap can arrive for
                        // a row index the list no longer holds.
                        if (position >= 0 && position < getListAll().size()) {
                            // Only the current count goes to the local presenter; it works out the
                            // new number and calls back reduceGoodsCount, which sends that number
                            // to the server.
                            mShoppingCarLocalDataPresenter.reduceGoodsCount(getActivity().getApplicationContext(), position, ((ShoppingCarModel) getListAll().get(position)).getGoods_num());
                        }
                        break;
                    case R.id.tv_car_goods_count_add:
                        // Add and direct-count taps go through only when FastClick.isAddClick()
                        // allows; reduce taps are not gated this way.
                        if (FastClick.isAddClick() && position >= 0 && position < getListAll().size()) {
                            mShoppingCarLocalDataPresenter.addGoodsCount(getActivity().getApplicationContext(), position, ((ShoppingCarModel) getListAll().get(position)).getGoods_num(), (ShoppingCarModel) getListAll().get(position));
                        }
                        break;
                    case R.id.tv_car_goods_count:
                        if (FastClick.isAddClick() && position >= 0 && position < getListAll().size()) {
                            showInputDialog(position, (ShoppingCarModel) getListAll().get(position));
                        }
                        break;
                    case R.id.ll_car_goods_spec:
                        // Only fetches spec info here; the dialog opens from
                        // getSstoreGoodsInfoSuccess once the data arrives.
                        loadSstoreGoodsInfo(position);
                        break;
                    default:
                        break;
                }
            }
        });
        return mShoppingCarAdapter;
    }

    @Override
    protected View getHeadView() {
        // Header with the current vehicle archive; tapping it opens the car archive page after the
        // login check in goICarArchives.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_shopping_car, null);
        mLlShoppingCarArchives = headView.findViewById(R.id.ll_shopping_car_archives);
        mTvShoppingCarArchives = headView.findViewById(R.id.tv_shopping_car_archives);
        mLlShoppingCarArchives.setOnClickListener(this);
        return headView;
    }

    @Override
    protected View getFootView() {
        // Footer holding the off-shelf list, the guess-you-like grid and the empty-cart view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_shopping_car, null);
        mRvFootShoppingCarInvalid = view.findViewById(R.id.rv_foot_shopping_car_invalid);
        mLlFootShoppingCarYouLike = view.findViewById(R.id.ll_foot_shopping_car_you_like);

        mRvFootShoppingCar = view.findViewById(R.id.rv_foot_shopping_car);
        mLlFootShoppingCar = view.findViewById(R.id.ll_foot_shopping_car);
        mLlShoppingCarNull = view.findViewById(R.id.ll_shopping_car_null);
        mTvShoppingCarNullGo = view.findViewById(R.id.tv_shopping_car_null_go);
        mTvShoppingCarNullGo.setOnClickListener(this);

        initFootYouLikeView();
        initFootInvalidView();

        // In distribution mode, guess-you-like and the go-shopping button are hidden so the user
        // is not sent to other goods.
        if (isComeFromDistribution()) {
            mLlFootShoppingCarYouLike.setVisibility(View.GONE);
            mTvShoppingCarNullGo.setVisibility(View.GONE);
        } else {
            mLlFootShoppingCarYouLike.setVisibility(View.VISIBLE);
            mTvShoppingCarNullGo.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initFootYouLikeView() {
        // Two-column staggered grid with item animations off and 10dp spacing set by the
        // shopping-car divider decoration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the grid move items between columns to close gaps left when item heights differ.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRvFootShoppingCar.setLayoutManager(layoutManager);
        mRvFootShoppingCar.setItemAnimator(null);
        mRvFootShoppingCar.addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(getContext(), DensityUtils.dp2px(mContext, 10.0F), DensityUtils.dp2px(mContext, 10.0F)));
        mMyStoreBindCompletedGoodsAdapter = new MyStoreBindCompletedGoodsAdapter(false);
        mRvFootShoppingCar.setAdapter(mMyStoreBindCompletedGoodsAdapter);
        mMyStoreBindCompletedGoodsAdapter.addFooterView(initFootYouLikeFootView());
        mMyStoreBindCompletedGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guess-you-like taps open details the same way cart rows do, using the same host
                // store id.
                GoodsDetailsActivity.start(mContext, getSstoreId(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_type(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_id(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getSpu_id(), "");
            }
        });
    }

    /**
     * View-more footer for the grid; it starts hidden and guessYouLikeGoodsListSuccess shows it
     * only for 20 or more results outside distribution mode.
     */
    private View initFootYouLikeFootView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_goods_list, null);
        mLlGoodsLoadMore = view.findViewById(R.id.ll_goods_load_more);
        mTvGoodsLoadMore = view.findViewById(R.id.tv_goods_load_more);
        mLlFootGoodsList = view.findViewById(R.id.ll_foot_goods_list);
        mLlFootGoodsList.setVisibility(View.GONE);
        mLlGoodsLoadMore.setOnClickListener(this);
        return view;
    }

    private void initFootInvalidView() {
        mRvFootShoppingCarInvalid.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvFootShoppingCarInvalid.setItemAnimator(null);
        mShoppingCarInvalidAdapter = new ShoppingCarAdapter(true);
        mRvFootShoppingCarInvalid.setAdapter(mShoppingCarInvalidAdapter);
        // Off-shelf rows handle just two child taps: the spec area opens the spec dialog for that
        // row, and the clear button asks for confirmation before clearing.
        mShoppingCarInvalidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_car_goods_spec:
                        loadInvalidSstoreGoodsInfo(position);
                        break;
                    case R.id.tv_car_invalid:
                        new DialogBuilder(getContext())
                                .message(getString(R.string.clear_invalid_goods))
                                .cancelText(getString(R.string.dialog_cancel))
                                .sureText(getString(R.string.dialog_sure))
                                .setSureOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clesrInvalidGoods();
                                    }
                                })
                                .build().show();
                        break;
                }
            }
        });
    }

    //设置车辆档案
    private void setICarArchivesData(ICarArchivesModel mICarArchivesModel) {
        // Stores the archive first so the view refresh reads the new value.
        setmICarArchivesModel(mICarArchivesModel);
        setICarArchivesView();
    }

    //刷新车辆档案view
    private void setICarArchivesView() {
        if (getmICarArchivesModel() != null) {
            ViewSetTextUtils.setTextViewText(mTvShoppingCarArchives, getmICarArchivesModel().getModel_name());
        } else {
            ViewSetTextUtils.setTextViewText(mTvShoppingCarArchives, "");
        }
    }

    /**
     * The dialog and its listener are created once; each show passes the row position, and the
     * dialog hands that position back in determine.
     */
    private void showInputDialog(int position, final ShoppingCarModel shoppingCarModel) {
        if (mCarGoodsCountInputDialog == null) {
            mCarGoodsCountInputDialog = new CarGoodsCountInputDialog(getContext());
            mCarGoodsCountInputDialog.setmCountInputDialogListener(new CountInputDialogListener() {
                @Override
                public void determine(int positon, int value, int originalCount) {
                    // The update is sent only when the typed value differs from the row's count,
                    // e.g. a row of 2 with 2 typed sends nothing.
                    if (mShoppingCarAdapter.getItem(positon).getGoods_num() != value) {
                        updateShoppingCarCount(getVehicle_id(), mShoppingCarAdapter.getItem(positon).getTrolley_id(), mShoppingCarAdapter.getItem(positon).getGoods_id(), mShoppingCarAdapter.getItem(positon).getSpu_id(), value, positon, false, false);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        mCarGoodsCountInputDialog.show(position, shoppingCarModel);
    }

    /**
     * Flips the row's select flag, then redraws that row and recomputes the totals.
     */
    private void selectPosition(int position) {
        if (mShoppingCarAdapter.getItem(position).isSelect()) {
            mShoppingCarAdapter.getItem(position).setSelect(false);
        } else {
            mShoppingCarAdapter.getItem(position).setSelect(true);
        }
        updateAdapter(position);
    }

    //局部刷新
    private void updateAdapter(int position) {
        if (mShoppingCarAdapter != null) {
            // Setting the same item back at its position redraws only that row.
            mShoppingCarAdapter.setData(position, mShoppingCarAdapter.getItem(position));
        }
        // Totals are recomputed from getListAll() through the local presenter, which ends in
        // setSelectGoodsStatistics.
        updateSelectGoods();
        dismissLoadingDialog();
    }

    //局部刷新
    private void updateAdapter(int position, ShoppingCarModel shoppingCarModel) {
        if (mShoppingCarAdapter != null && shoppingCarModel != null) {
            mShoppingCarAdapter.setData(position, shoppingCarModel);
            setListAll(mShoppingCarAdapter.getData());
            updateSelectGoods();
        }
        dismissLoadingDialog();
    }

    //更新全部
    private void updateAdapter() {
        if (mShoppingCarAdapter != null) {
            // The next-page state is read before setNewData and reapplied after it as loadMoreEnd,
            // so a list with no more pages still ends after the reset.
            boolean loadMore = !isHaveNextLoadEnable();
            mShoppingCarAdapter.setNewData(getListAll());
            if (loadMore) {
                mShoppingCarAdapter.loadMoreEnd();
            }
        }
        updateSelectGoods();
        dismissLoadingDialog();
    }

    private void updateSelectGoods() {
        mShoppingCarLocalDataPresenter.getSelectGoods(getContext(), getListAll(), false, false);
    }

    /**
     * Records the row's count before showing the dialog so the determine callback can detect a
     * count change.
     */
    private void showSpecsDialog(SpecCheckModel mSpecCheckModel, int goods_num, final int position, final boolean invalid) {
        specsGoodsNum = goods_num;
        if (mSpecsDialogUtil == null) {
            mSpecsDialogUtil = new SpecsDialog(getActivity(), mSpecConstituteSourceModel, mSpecCheckModel, getmICarArchivesModel(), goods_num, 1);

            //弹窗监听
            mSpecsDialogUtil.setmSpecsDialogListener(new SpecsDialogListener() {
                @Override
                public void addCar(SpecCheckModel model, int buyCount) {

                }

                @Override
                public void buy(SpecCheckModel model, int buyCount) {

                }

                @Override
                public void determine(int position, SpecCheckModel model, int buyCount, boolean invalid) {
                    // A null model from the dialog sends nothing.
                    if (model != null) {
                        // The chosen sku id is compared as a string with the goods id of the row
                        // in the list the dialog was opened from, e.g. a row with goods id "15"
                        // and sku 15 kept leaves goodsChanged false.
                        boolean goodsChanged;
                        if (invalid) {
                            goodsChanged = !TextUtils.equals("" + model.getId(), mShoppingCarInvalidAdapter.getItem(position).getGoods_id());
                        } else {
                            goodsChanged = !TextUtils.equals("" + model.getId(), mShoppingCarAdapter.getItem(position).getGoods_id());
                        }
                        boolean countChanged = specsGoodsNum != buyCount;
                        // Nothing is sent unless the sku or the count changed; the trolley id
                        // always comes from the original row.
                        if (goodsChanged || countChanged) {
                            String trolleyId = null;
                            if (invalid) {
                                trolleyId = mShoppingCarInvalidAdapter.getItem(position).getTrolley_id();
                            } else {
                                trolleyId = mShoppingCarAdapter.getItem(position).getTrolley_id();
                            }
                            updateShoppingCarCount(getVehicle_id(), trolleyId, "" + model.getId(), "" + model.getSpu_id(), buyCount, position, goodsChanged, invalid);
                        }
                    }
                }

                @Override
                public void onDismiss(SpecCheckModel mSpecCheckModel, int buyCount) {
                    L.i("弹窗关闭");
                }

                @Override
                public void jumpICarArchives() {
                    goICarArchives();
                }

                @Override
                public void checkCanBuy(SpecCheckModel model) {

                }
            });
        }
        // Position and the invalid flag are reset on every show, because the listener above reads
        // them back through determine.
        mSpecsDialogUtil.setPosition(position);
        mSpecsDialogUtil.setUpdateInvalid(invalid);
        if (mSpecsDialogUtil != null) {
            mSpecsDialogUtil.updateData(mSpecConstituteSourceModel, mSpecCheckModel, getmICarArchivesModel(), goods_num);
        }
        mSpecsDialogUtil.show(true);
    }

    //去爱车档案页面
    private void goICarArchives() {
        // Stops here when LogoutHelper.isLogin reports the user is not logged in.
        if (!LogoutHelper.isLogin(mContext, 2)) return;
        CarArchivesActivity.start(mContext, true);
    }

    private boolean isCanSettlement() {
        // Both rules must hold: the normal list has rows and at least one good is selected.
        return Arith.hasList(getListAll()) && selectCount > 0;
    }

    private void setButtomStyle() {
        if (isCanSettlement()) {
            // Red when settlement is possible, gray otherwise.
            mTvCarSettlement.setBackgroundResource(R.drawable.gradient_red_to_red_no_line_radius_20dp);
            // Padding is set again after each background change because a new background drawable
            // can replace the view's padding.
            mTvCarSettlement.setPadding(DensityUtils.dp2px(mContext, 17), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 17), DensityUtils.dp2px(mContext, 5));
        } else {
            mTvCarSettlement.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
            mTvCarSettlement.setPadding(DensityUtils.dp2px(mContext, 17), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 17), DensityUtils.dp2px(mContext, 5));
        }
    }

    private void setBottomViewData(double money, int goodsNum) {
        // Money is passed as a string built from the double.
        ViewSetTextUtils.setTextViewDouble(mTvCarTotal, money + "");
        settlementText = "结算 (" + goodsNum + ")";
        deleteText = "删除";
        // Both labels are refreshed, but only the one for the current mode is shown.
        if (isEdit()) {
            setSettlementViewText(deleteText);
        } else {
            setSettlementViewText(settlementText);
        }
        setButtomStyle();
        selectButtomStyle();
    }

    private void selectButtomStyle() {
        // Both branches keep the same text; only the icon shows the select-all state.
        if (isAllSelect()) {
            ViewSetTextUtils.setTextViewText(mTvCarAllSelect, "全选");
            mImgCarAllSelect.setImageResource(R.mipmap.icon_car_select);
        } else {
            ViewSetTextUtils.setTextViewText(mTvCarAllSelect, "全选");
            mImgCarAllSelect.setImageResource(R.mipmap.icon_car_unselect);
        }

    }

    private void setEditStatus() {
        setEdit(true);
        ViewSetTextUtils.setTextViewText(tv_base_title_right, "完成");
        // INVISIBLE hides the total but keeps its space, so the bottom bar layout does not shift.
        mLlCarTotal.setVisibility(View.INVISIBLE);
        setSettlementViewText(deleteText);
    }

    private void setEditCompleteStatus() {
        setEdit(false);
        ViewSetTextUtils.setTextViewText(tv_base_title_right, "编辑");
        mLlCarTotal.setVisibility(View.VISIBLE);
        // Shows the last settlement label built by setBottomViewData, or the default label before
        // any statistics arrive.
        setSettlementViewText(settlementText);
    }

    private void setSettlementViewText(String txt) {
        ViewSetTextUtils.setTextViewText(mTvCarSettlement, txt);
    }

    @Override
    protected void loadData() {
        // Loads the normal list at the current page; off-shelf and guess-you-like lists load later
        // from youLikeAndInvalidGoods.
        if (isCanLoadData()) {
            getMiniCartGoodsList("1");
        }
    }

    private void loadInvalidSstoreGoodsInfo(int position) {
        ShoppingCarModel shoppingCarModel = mShoppingCarInvalidAdapter.getItem(position);
        // Same goods-info request as for normal rows but for an off-shelf row, with the last
        // argument true; the row's position and count go along so the spec dialog can open for it.
        recyclerPresenter.getSstoreGoodsInfo(shoppingCarModel.getGoods_id(), "" + getSstoreId(), shoppingCarModel.getSpu_id(), getVehicle_id(), shoppingCarModel.getGoods_type(), "0", "", position, shoppingCarModel.getGoods_num(), true);
    }

    //获取商品详情
    private void loadSstoreGoodsInfo(int position) {
        ShoppingCarModel shoppingCarModel = mShoppingCarAdapter.getItem(position);
        // Sends the row's goods, spu, type and count plus the host store and vehicle ids; the last
        // argument is false for a normal row.
        recyclerPresenter.getSstoreGoodsInfo(shoppingCarModel.getGoods_id(), "" + getSstoreId(), shoppingCarModel.getSpu_id(), getVehicle_id(), shoppingCarModel.getGoods_type(), "0", "", position, shoppingCarModel.getGoods_num(), false);
    }

    //猜你喜欢商品
    private void guessYouLikeGoodsList() {
        // Uses the other store id from getWechatSstoreId, not getSstoreId.
        recyclerPresenter.guessYouLikeGoodsList(getWechatSstoreId(), getVehicle_id());
    }

    //获取购物车列表
    private void getMiniCartGoodsList(String goodsList) {
        // For example, "0" requests page 1 and "1" on page 3 requests page 3.
        int pageNo = 1;
        if (TextUtils.equals(goodsList, COMMONLY_GOODS_LIST)) {
            pageNo = this.pageNo;
        }
        recyclerPresenter.getMiniCartGoodsList("" + getSstoreId(), getVehicle_id(), goodsList, "" + pageNo);
    }

    //更新购物车 num
    private void updateShoppingCarCount(String car_id, String trolley_id, String goods_id, String spu_id, int user_number, int position, boolean notUpdateAdapter, boolean invalid) {
        // The host store id is prepended; the last two flags are passed on unchanged to the
        // presenter and come back in updateShoppingCarCountSuccess.
        recyclerPresenter.updateShoppingCarCount("" + getSstoreId(), car_id, trolley_id, goods_id, spu_id, user_number, position, notUpdateAdapter, invalid);
    }

    /**
     * MainActivity takes the id from WechatStoreIdUtil, ShoppingCarActivity supplies its own id,
     * and any other host gives 0.
     */
    private int getSstoreId() {
        if (isHomeTab()) {
            return WechatStoreIdUtil.getSstoreId();
        } else {
            if (getActivity() instanceof ShoppingCarActivity) {
                return ((ShoppingCarActivity) getActivity()).getSstore_id();
            }
        }
        return 0;
    }

    /**
     * Same host split as getSstoreId, with an empty string for any other host.
     */
    private String getWechatSstoreId() {
        if (isHomeTab()) {
            return WechatStoreIdUtil.getWechatSstoreId() + "";
        } else {
            if (getActivity() instanceof ShoppingCarActivity) {
                return ((ShoppingCarActivity) getActivity()).getWechat_sstore_id();
            }
        }
        return "";
    }

    private String getVehicle_id() {
        // Derived from the current archive, so it follows every archive change made by the header
        // or broadcasts.
        return IntIdUtil.getVehicle_id(getmICarArchivesModel());
    }

    private boolean isComeFromDistribution() {
        // True only inside a ShoppingCarActivity whose goods_from_type is 1; MainActivity never
        // counts as distribution mode.
        if (!isHomeTab() && getActivity() instanceof ShoppingCarActivity) {
            isInShoppingCarActivity = true;
            if (((ShoppingCarActivity) getActivity()).getGoods_from_type() == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isHomeTab() {
        // The fragment counts as a home tab only when its activity is a MainActivity.
        if (getActivity() instanceof MainActivity) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right:
                if (isEdit()) {
                    setEditCompleteStatus();
                } else {
                    setEditStatus();
                }
                break;
            case R.id.ll_base_title_left:
                getActivity().finish();
                break;
            case R.id.ll_shopping_car_archives:
                goICarArchives();
                break;
            case R.id.tv_shopping_car_null_go:
            case R.id.ll_goods_load_more:
                //前往正常商品页面
                goMall();
                break;
            case R.id.ll_car_all_select:
                // A single tap toggles: if all are selected, every row is unselected, and
                // otherwise every row is selected; the presenter reports back through unAllSelect
                // or allSelect.
                if (isAllSelect()) {
                    mShoppingCarLocalDataPresenter.unAllSelect(getListAll());
                } else {
                    mShoppingCarLocalDataPresenter.allSelect(getListAll());
                }
                break;
            case R.id.tv_car_settlement:
                if (isEdit()) {
                    // In edit mode the button deletes, after a confirmation dialog; the local
                    // presenter collects the selected goods with the last flag true for deletion.
                    new DialogBuilder(mContext)
                            .message(getString(R.string.delete_car_goods))
                            .cancelText(getString(R.string.dialog_cancel))
                            .sureText(getString(R.string.dialog_sure))
                            .setSureOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mShoppingCarLocalDataPresenter.getSelectGoods(getContext(), getListAll(), true, true);
                                }
                            })
                            .build().show();
                } else {
                    // Settlement on an empty list shows a toast and stops; otherwise the selected
                    // goods are collected with the last flag false for settlement.
                    if (!Arith.hasList(getListAll())) {
                        T.showShort("购物车数据为空");
                        return;
                    }
                    mShoppingCarLocalDataPresenter.getSelectGoods(getContext(), getListAll(), true, false);
                }
                break;
        }
    }

    private void goMall() {
        // As a MainActivity tab it switches to tab 1; from ShoppingCarActivity it broadcasts the
        // tab index and starts MainActivity at tab 1; any other host does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchTabLayout(1);
        } else if (getActivity() instanceof ShoppingCarActivity) {
            Intent intent = new Intent("go_main_page_appoint_tab");
            intent.putExtra("show_index", 1);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            MainActivity.start(mContext, 1, null);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Logout empties everything, login reloads the archive and refreshes, archive changes
        // reload the last chosen archive, and cart or store changes only refresh.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "logout":
                        clearShoppingCarData();
                        break;
                    case "login_success":
                        initICarArchivesModel();
                        autoRefreshNoAnimation();
                        break;
                    case "update_last_choose_car_archives_data":
                    case "update_last_choose_car_archives":
                    case "updata_confirm_order_car_no":
                        receiverUpdataICarArchives();
                        break;
                    case "add_shopping_car":
                        autoRefreshNoAnimation();
                        break;
                    case "update_shopping_car":
                        autoRefreshNoAnimation();
                        break;
                    case "select_store_go_my_store":
                        L.i("刷新购物车");
                        autoRefreshNoAnimation();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Every action handled by the receiver must be added here, or it is never delivered to it.
        IntentFilter filter = new IntentFilter();
        //添加或者修改爱车档案
        filter.addAction("update_last_choose_car_archives_data");
        //购物车车辆档案选择
        filter.addAction("update_last_choose_car_archives");
        filter.addAction("updata_confirm_order_car_no");
        //选择门店成功返回购物车刷新
        filter.addAction("select_store_go_my_store");
        filter.addAction("update_shopping_car");
        //登录成功
        filter.addAction("login_success");
        //退出登录
        filter.addAction("logout");
        //购物车添加商品
        filter.addAction("add_shopping_car");
        return filter;
    }

    //重新加载车辆档案
    private void receiverUpdataICarArchives() {
        // Unlike initICarArchivesModel, this takes the last chosen archive as it is, without
        // falling back to the user's default archive.
        setICarArchivesData(UserServiceUtil.getUser().getLast_car_archives());
        autoRefreshNoAnimation();
    }

    private void initICarArchivesModel() {
        // Logged out means no archive; otherwise the last chosen archive is used, falling back to
        // the user's car archive when there is none.
        if (!UserServiceUtil.isLogin()) {
            setmICarArchivesModel(null);
        } else {
            setmICarArchivesModel(UserServiceUtil.getUser().getLast_car_archives());
            if (getmICarArchivesModel() == null) {
                setmICarArchivesModel(UserServiceUtil.getUser().getCar_archives());
            }
        }
        setICarArchivesView();
    }

    public ICarArchivesModel getmICarArchivesModel() {
        return mICarArchivesModel;
    }

    public void setmICarArchivesModel(ICarArchivesModel mICarArchivesModel) {
        this.mICarArchivesModel = mICarArchivesModel;
    }

    @Override
    public void unLogin() {
        // Called by the presenter when a request needs login.
        LoginActivity.start(mContext, 2);
    }

    @Override
    public void onDestroy() {
        // Closes the count dialog and releases both cart adapters before the base teardown.
        if (mCarGoodsCountInputDialog != null) {
            mCarGoodsCountInputDialog.dismiss();
        }
        if (mShoppingCarInvalidAdapter != null) {
            mShoppingCarInvalidAdapter.onDestroy();
            mShoppingCarInvalidAdapter = null;
        }
        if (mShoppingCarAdapter != null) {
            mShoppingCarAdapter.onDestroy();
            mShoppingCarAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void reduceGoodsCount(int position, int user_number) {
        // Callback from the local presenter with the already reduced number; it sends that number
        // for the row with both flags false.
        updateShoppingCarCount(getVehicle_id(), mShoppingCarAdapter.getItem(position).getTrolley_id(), mShoppingCarAdapter.getItem(position).getGoods_id(), mShoppingCarAdapter.getItem(position).getSpu_id(), user_number, position, false, false);

    }

    @Override
    public void addGoodsCount(int position, int user_number) {
        // Same as reduce, with the increased number worked out by the local presenter.
        updateShoppingCarCount(getVehicle_id(), mShoppingCarAdapter.getItem(position).getTrolley_id(), mShoppingCarAdapter.getItem(position).getGoods_id(), mShoppingCarAdapter.getItem(position).getSpu_id(), user_number, position, false, false);
    }

    @Override
    public void unAllSelect(List<ShoppingCarModel> list) {
        // Takes the list with every flag cleared, redraws everything, then marks the state and
        // icon.
        setListAll(list);
        updateAdapter();
        setAllSelect(false);
        selectButtomStyle();
    }

    @Override
    public void allSelect(List<ShoppingCarModel> list) {
        // Mirror of unAllSelect; also runs after every refresh that returns rows.
        setListAll(list);
        updateAdapter();
        setAllSelect(true);
        selectButtomStyle();
    }

    @Override
    public void setSelectGoodsStatistics(List<ShoppingCarModel> mList, int mSelectGoodsCount, double selectGoodsTotal) {
        this.selectList = mList;
        this.selectCount = mSelectGoodsCount;
        this.selectGoodsTotal = selectGoodsTotal;
        // Everything counts as selected when the selected list is at least as long as the full
        // list, e.g. 3 of 3 gives true and 2 of 3 gives false; an empty list always gives false.
        if (Arith.hasList(getListAll()) && selectList.size() >= getListAll().size()) {
            setAllSelect(true);
        } else {
            setAllSelect(false);
        }
        setBottomViewData(selectGoodsTotal, mSelectGoodsCount);
    }

    @Override
    public void getSelectGoodsForSettlementSuccess(String goods) {
        // Builds the confirm-order parameters from the collected goods, the last store model and a
        // vehicle archive.
        ConfirmOrderParameterModel confirmOrderParameterModel = new ConfirmOrderParameterModel();
        if (mStoreModel != null) {
            confirmOrderParameterModel.setSstore_address(mStoreModel.getSstore_address());
            confirmOrderParameterModel.setSstore_id(mStoreModel.getSstore_id());
        }
        confirmOrderParameterModel.setGoods(goods);
        // A current archive whose car id is -1 or 0 is not used; the user's default car archive is
        // sent instead.
        if (getmICarArchivesModel() != null && getmICarArchivesModel().getCar_id() != -1 && getmICarArchivesModel().getCar_id() != 0) {
            confirmOrderParameterModel.setCar_archives(getmICarArchivesModel());
        } else {
            confirmOrderParameterModel.setCar_archives(UserServiceUtil.getUser().getCar_archives());
        }
        ConfirmOrderActivity.start(getContext(), confirmOrderParameterModel, 1);
    }

    private void clesrInvalidGoods() {
        // Called after the clear-invalid confirmation; unlike deleting selected rows, it sends no
        // goods ids but does send the store id.
        recyclerPresenter.deleteCart("", "1", "" + getSstoreId());
    }

    @Override
    public void getSelectGoodsForDeleteSuccess(String goods_ids) {
        // Deletes the selected goods by id; a successful delete broadcasts the count change and
        // refreshes.
        recyclerPresenter.deleteCart(goods_ids, "0", "");
    }

    @Override
    public void duplicateRemovalSuccess(List<ShoppingCarModel> list) {
        // The list comes back with rows merged by the local presenter after a sku change; it is
        // redrawn in full and the totals are recomputed.
        setListAll(list);
        updateAdapter();
    }

    @Override
    public void countDownUpdate(int goods_id) {
        // Reloads through loadData, so nothing happens while isCanLoadData is false.
        loadData();

    }

    private boolean isHaveNextLoadEnable() {
        // Delegates to the main adapter, so it must not be called after onDestroy has released it.
        return mShoppingCarAdapter.isHaveNextLoadEnable();
    }

    private void youLikeAndInvalidGoods() {

        // The footer stays hidden while more pages remain, except after a refresh that returned no
        // rows; e.g. an empty refresh shows it even when paging is still enabled.
        if (isHaveNextLoadEnable() && (!isRefresh() || Arith.hasList(getListAll()))) {
            mLlFootShoppingCar.setVisibility(View.GONE);
        } else {
            //展现无效和猜你喜欢
            mLlFootShoppingCar.setVisibility(View.VISIBLE);
            // Off-shelf rows are fetched each time the footer is shown, and guess-you-like only
            // outside distribution mode.
            getMiniCartGoodsList(INVALID_GOODS_LIST);
            if (!isComeFromDistribution()) {
                guessYouLikeGoodsList();
            }
        }
    }

    private void notDataView() {
        // Only a refresh with no normal rows counts as empty; load-more pages never switch to the
        // empty view.
        if (isRefresh() && !Arith.hasList(getListAll())) {//没有可显示购物车数据
            if (!Arith.hasList(invalidList)) {//没有无效购物车数据
                mLlShoppingCarNull.setVisibility(View.VISIBLE);
                mLlCarBottomView.setVisibility(View.GONE);
                mLlShoppingCarArchives.setVisibility(View.GONE);
            } else {
                // Off-shelf rows exist, so the bottom bar stays with zero money and zero count.
                setBottomViewData(0.0, 0);
                mLlShoppingCarNull.setVisibility(View.GONE);
                mLlCarBottomView.setVisibility(View.VISIBLE);
                mLlShoppingCarArchives.setVisibility(View.VISIBLE);
            }
            // The edit toggle is hidden while there are no normal rows to edit.
            hideRightTitleView();
        } else {
            mLlShoppingCarNull.setVisibility(View.GONE);
            mLlCarBottomView.setVisibility(View.VISIBLE);
            mLlShoppingCarArchives.setVisibility(View.VISIBLE);
            showRightTitleView();
        }
    }

    private void showRightTitleView() {
        tv_base_title_right.setVisibility(View.VISIBLE);
    }

    private void hideRightTitleView() {
        tv_base_title_right.setVisibility(View.GONE);
    }

    private List<ShoppingCarModel> formatList(List<ShoppingCarModel> list) {
        if (Arith.hasList(list)) {
            // Whole seconds from the monotonic clock; each row in one response gets the same
            // value, so rows are timed from one moment.
            long elapsedRealtime = SystemClock.elapsedRealtime() / 1000l;
            for (int i = 0; i < list.size(); i++) {
                // Rows are changed in place and the same list is returned; a null or empty list
                // passes through untouched.
                list.get(i).setElapsedRealtime(elapsedRealtime);
            }
        }
        return list;
    }

    @Override
    public void getMiniCartGoodsListSuccess(List<ShoppingCarModel> list, StoreModel storeModel) {
        // On refresh, the adapter's view holders are cleared, other screens are told the cart
        // count changed, and an empty result forces leaving edit mode.
        if (isRefresh()) {
            mShoppingCarAdapter.clearViewHoldersList();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_shopping_car_count"));
            if (!Arith.hasList(list)) {
                setEditCompleteStatus();
            }
        }
        this.mStoreModel = storeModel;
        // The order matters: the list is set first, then the footer and empty view read it, and
        // only then are rows selected.
        setRefreshLoadData(formatList(list));
        //展现无效和猜你喜欢
        youLikeAndInvalidGoods();
        //空数据视图
        notDataView();
        if (isRefresh() && Arith.hasList(getListAll())) {
            // Each refresh with rows starts with every row selected.
            mShoppingCarLocalDataPresenter.allSelect(getListAll());
        }

    }

    @Override
    public void getMiniCartGoodsInvalidListSuccess(List<ShoppingCarModel> list) {
        this.invalidList = list;
        // Replaces the off-shelf list, then reruns the empty check, which depends on it.
        mShoppingCarInvalidAdapter.setNewData(this.invalidList);
        notDataView();
    }

    @Override
    public void guessYouLikeGoodsListSuccess(List<GoodsModel> list) {
        this.youLikeGoodsList = list;
        mMyStoreBindCompletedGoodsAdapter.setNewData(this.youLikeGoodsList);
        //点击加载更多
        if (Arith.hasList(this.youLikeGoodsList) && this.youLikeGoodsList.size() >= 20) {
            //非分销模式下加载更多商品
            if (isComeFromDistribution()) {
                mLlFootGoodsList.setVisibility(View.GONE);
                // In BaseQuickAdapter, loadMoreEnd(true) hides the adapter's own end-of-list view;
                // it is true only when the view-more footer is shown.
                mShoppingCarAdapter.loadMoreEnd(false);
            } else {
                mLlFootGoodsList.setVisibility(View.VISIBLE);
                mShoppingCarAdapter.loadMoreEnd(true);
            }
        } else {
            mLlFootGoodsList.setVisibility(View.GONE);
            mShoppingCarAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateShoppingCarCountSuccess(int position, boolean isLocalData, boolean updateData, ShoppingCarEditModel mShoppingCarEditModel) {
        ShoppingCarModel shoppingCarModel = mShoppingCarEditModel.getGoods_info();
        // Nothing happens unless the server reports edit_sku_status 1 and returns the edited row;
        // the row is stamped with the clock and other screens are told the count changed.
        if (mShoppingCarEditModel.getEdit_sku_status() == 1 && shoppingCarModel != null) {
            shoppingCarModel.setElapsedRealtime(SystemClock.elapsedRealtime() / 1000l);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_shopping_car_count"));
            // A full refresh replaces the row patch; the spec dialog asks for this when the row is
            // an invalid one (goodsChanged goes in the isLocalData slot).
            if (updateData) {
                autoRefreshNoAnimation();
            } else {
                // The loading dialog shown here is dismissed by updateAdapter, either directly or
                // after duplicateRemovalSuccess.
                showLoadingDialog(false);
                if (isLocalData) {
                    // The edited sku may now match another row, so the local presenter merges
                    // duplicates and answers through duplicateRemovalSuccess.
                    getListAll().set(position, shoppingCarModel);
                    mShoppingCarLocalDataPresenter.duplicateRemoval(getListAll(), shoppingCarModel);
                } else {
                    updateAdapter(position, shoppingCarModel);
                }
            }
        }
    }

    @Override
    public void getSstoreGoodsInfoSuccess(int position, int skuBuyCount, boolean invalidGoods, SpecConstituteSourceModel mSpecConstituteSourceModel) {
        // Stored in the field first, because showSpecsDialog builds or updates the dialog from
        // that field.
        this.mSpecConstituteSourceModel = mSpecConstituteSourceModel;
        SpecCheckModel mSpecCheckModel = new SpecCheckModel();
        if (mSpecConstituteSourceModel.getSku() != null) {
            // Without sku data the dialog receives an empty SpecCheckModel.
            mSpecCheckModel = SpecsDefaultUtil.setConstituteDataAndSpecCheckModel(mSpecConstituteSourceModel.getSku().getList(), mSpecConstituteSourceModel.getInitialSku(), false);
        }
        showSpecsDialog(mSpecCheckModel, skuBuyCount, position, invalidGoods);
    }

    @Override
    public void deleteCartSuccess(String mUnSalableGoods) {
        // Other screens are told the count changed, then the list reloads from the server.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_shopping_car_count"));
        autoRefreshNoAnimation();
    }

    private void clearShoppingCarData() {
        // Resets paging to the library's first page so the next load starts over.
        pageNo = Contants.PAGE;
        setListAll(new ArrayList<ShoppingCarModel>());
        updateAdapter();
        invalidList.clear();
        mShoppingCarInvalidAdapter.setNewData(invalidList);
        // Both footer lists are emptied too, so setCanLoadData sees an empty cart after logout.
        youLikeGoodsList.clear();
        mMyStoreBindCompletedGoodsAdapter.setNewData(youLikeGoodsList);
        setEditCompleteStatus();
    }

    public boolean isCanLoadData() {
        return isCanLoadData;
    }

    public void setCanLoadData(boolean canLoadData) {
        isCanLoadData = canLoadData;
        // Refreshes only when both the cart and guess-you-like lists are empty, so turning it on
        // again over loaded data does not reload.
        if (!Arith.hasList(getListAll()) && !Arith.hasList(youLikeGoodsList)) {
            autoRefreshNoAnimation();
        }
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    public void getEditTextBuyConutSuccess(int buyCount) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Puts the title back each time the fragment becomes visible again.
        if (!hidden) {
            setTitleText("购物车");
        }
    }
}
