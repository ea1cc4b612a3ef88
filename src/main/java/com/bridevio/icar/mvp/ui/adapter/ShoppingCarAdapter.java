/*
 * Binds shopping-cart rows for a RecyclerView through BaseQuickAdapter, in one of two fixed modes
 * chosen at construction: normal goods (selectable, editable count, seckill countdown) or invalid
 * goods (greyed out, status label). Each normal row whose item is in seckill registers its holder
 * in a shared, synchronized list. A single one-second RxJava interval posts a runnable to the
 * main-thread Handler, and that runnable refreshes every registered holder's countdown and drops
 * holders whose countdown has already expired. Each holder computes its remaining time from a
 * remaining-seconds value and a boot-clock snapshot. The owner must call onDestroy to stop the
 * timer.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.ui.listener.ShoppingCarSeckillListener;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarModel, ShoppingCarAdapter.ViewHolder> {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter; timer
     * ticks arrive on RxJava's computation scheduler and are posted here so that view updates run
     * on that looper's thread.
     */
    private Handler handler = new Handler();

    /**
     * Null means no timer is running; commonlyGoods starts one only while this is null, and
     * onDestroy resets it to null so a later seckill bind starts a fresh timer.
     */
    private Disposable seckillTimeDisposable = null;

    /**
     * 是否失效商品
     */
    private boolean isInvalid = false;
    /**
     * 监听秒杀时间回调
     */
    private ShoppingCarSeckillListener mShoppingCarSeckillListener;

    /**
     * Runs once per timer tick. It walks the list from the end so that remove(i) does not shift
     * any holder that has not been visited yet. A holder flagged isNoticeUpdate (expired and
     * already notified, or bound with that flag set) is dropped instead of being redrawn.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks on the same list as the bind code in commonlyGoods, so holders are not added
            // or removed while this loop iterates.
            synchronized (viewHoldersList) {
                for (int i = viewHoldersList.size() - 1; Arith.hasList(viewHoldersList) && i >= 0; i--) {
                    final ViewHolder holder = viewHoldersList.get(i);
                    if (holder.isNoticeUpdate) {
                        viewHoldersList.remove(i);
                    } else {
                        //更新时间
                        holder.updateTimeRemaining();
                    }
                }
            }
        }
    };

    /**
     * Holders currently showing a seckill countdown. Holders are recycled, so the bind code adds
     * or removes a holder each time it is bound to a new row.
     */
    private ArrayList<ViewHolder> viewHoldersList;

    /**
     * Stops every countdown redraw until rows are bound again; the interval timer itself keeps
     * ticking.
     */
    public void clearViewHoldersList() {
        if (viewHoldersList != null) {
            viewHoldersList.clear();
        }
    }

    public void setmShoppingCarSeckillListener(ShoppingCarSeckillListener mShoppingCarSeckillListener) {
        this.mShoppingCarSeckillListener = mShoppingCarSeckillListener;
    }

    /**
     * Rows use a single layout, and the adapter starts with no data. The invalid flag cannot
     * change afterwards, so one adapter instance only ever renders one of the two modes.
     */
    public ShoppingCarAdapter(boolean isInvalid) {
        super(R.layout.item_recycler_shopping_car, null);
        this.isInvalid = isInvalid;
        viewHoldersList = new ArrayList<>();
    }

    /**
     * Applies the mode-specific state first, then the fields both modes share: name, spec, count,
     * price, images, strike-through original price and purchase limit.
     */
    @Override
    protected void convert(ViewHolder holder, ShoppingCarModel model) {

        if (isInvalid) {
            invalidGoods(holder, model);
        } else {
            commonlyGoods(holder, model);
        }

        /*商品名称*/
        ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsName, model.getGoods_name());

        /*商品属性*/
        if (!TextUtils.isEmpty(model.getGoods_sku_name())) {
            holder.mLlCarGoodsSpecAll.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsSpec, model.getGoods_sku_name());
        } else {
            holder.mLlCarGoodsSpecAll.setVisibility(View.GONE);
        }

        /*商品数量*/
        ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsCount, "" + model.getGoods_num());

        /*商品价格*/
        ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsPrice, model.getGoods_price());

        /*商品图*/
        GlideImgManager.glideLoader(mContext, model.getGoods_img_url(), holder.mImgCarGoods);

        /*商品图tag*/
        if (!TextUtils.isEmpty(model.getActivity_tag_img())) {
            holder.mImgCarGoodsTag.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, model.getActivity_tag_img(), holder.mImgCarGoodsTag);
        } else {
            holder.mImgCarGoodsTag.setVisibility(View.GONE);
        }

        /*商品原价格*/
        if (GoodsDiscountUtil.isGoodsDiscount(model)) {

            holder.mTvCarGoodsOriginalPrice.setVisibility(View.VISIBLE);

            // ORs in the strike-through flag so the paint's existing flags are kept; the flag is
            // never cleared, and the view is simply hidden when there is no discount.
            holder.mTvCarGoodsOriginalPrice.getPaint().setFlags(holder.mTvCarGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsOriginalPrice, "¥", model.getGoods_original_price());
        } else {
            holder.mTvCarGoodsOriginalPrice.setVisibility(View.GONE);
        }

        /*限购*/
        if (isSeckill(model) && isSeckillLimitBuy(model)) {
            holder.mTvCarGoodsSeckillRestrictionsBuy.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsSeckillRestrictionsBuy, "(限购" + model.getSeckill_limit_buy() + "件)");
        } else {
            holder.mTvCarGoodsSeckillRestrictionsBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Only status value 2 counts as seckill here; a null model gives false.
     */
    private boolean isSeckill(ShoppingCarModel model) {
        return model != null && model.getSeckill_status() == 2;
    }

    private boolean isSeckillLimitBuy(ShoppingCarModel model) {
        return model.getSeckill_limit_buy() > 0;
    }

    private void startUpdateTimer() {
        // With an initial delay of 0 the first redraw is posted at once, then once per second. The
        // subscription has no error handler and runs until onDestroy disposes it.
        seckillTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        handler.post(updateRemainingTimeRunnable);
                    }
                })
                .subscribe();
    }

    /**
     * Handles a normal row: hides the invalid-only views, shows the selector, and sets up the
     * seckill countdown, stock warning, fit and price-drop labels, colors and child click ids.
     */
    private void commonlyGoods(ViewHolder holder, ShoppingCarModel model) {
        holder.mLlCarInvalid.setVisibility(View.GONE);
        holder.mTvCarGoodsInvalid.setVisibility(View.GONE);
        holder.mImgCarSelect.setVisibility(View.VISIBLE);
        if (isSeckill(model)) {
            holder.mLlCarGoodsSeckill.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsSeckillText, "距离本轮结束还有");
            synchronized (viewHoldersList) {
                // Runs under the lock so the runnable never sees a half-updated holder. The
                // end-time value is used as remaining seconds and the elapsed-realtime value as a
                // boot-clock snapshot in seconds, because seckillCountDown compares them with
                // SystemClock.elapsedRealtime() divided by 1000.
                holder.setData(getPosition(holder), model.getThis_seckill_end_time(), model.getElapsedRealtime(), model.isNoticeUpdate(), mShoppingCarSeckillListener);
                // Tracks each holder once, however often it is rebound.
                if (!viewHoldersList.contains(holder)) {
                    viewHoldersList.add(holder);
                }
            }
            // Starts the shared timer lazily, when the first seckill row is bound; later binds
            // reuse it.
            if (seckillTimeDisposable == null) {
                startUpdateTimer();
            }
        } else {
            // A recycled holder that now shows a non-seckill item must leave the list, or the
            // runnable would keep writing an old countdown into its hidden seckill views.
            synchronized (viewHoldersList) {
                viewHoldersList.remove(holder);
            }
            holder.mLlCarGoodsSeckill.setVisibility(View.GONE);
        }
        setIsInventoryOutShow(holder, model);

        // An is_fit_car value of 0 shows the matching label; any other value hides it.
        if (model.getIs_fit_car() == 0) {
            holder.mTvCarGoodsMatching.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCarGoodsMatching.setVisibility(View.GONE);
        }

        // Only is_cut == 1 shows the price-drop text, built from three parts: prefix, cut_price
        // and the unit.
        if (model.getIs_cut() == 1) {
            holder.mTvCarGoodsReductionPrice.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsReductionPrice, "比加入时降", "" + model.getCut_price(), "元");
        } else {
            holder.mTvCarGoodsReductionPrice.setVisibility(View.GONE);
        }

        //全部置为默认色
        holder.mTvCarGoodsName.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        // These colors are reset on every bind, so whatever color a recycled holder had before is
        // overwritten.
        holder.mTvCarGoodsSpec.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        holder.mTvCarGoodsCountReduce.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        holder.mTvCarGoodsCountAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        holder.mTvCarGoodsPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        holder.mTvCarGoodsPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red));

        if (model.isSelect()) {
            holder.mImgCarSelect.setImageResource(R.mipmap.icon_car_select);
        } else {
            holder.mImgCarSelect.setImageResource(R.mipmap.icon_car_unselect);
        }

        // Registers these child views with BaseQuickAdapter's item-child click handling; the owner
        // tells them apart by view id.
        holder.addOnClickListener(R.id.img_car_select);
        holder.addOnClickListener(R.id.tv_car_goods_count_reduce);
        holder.addOnClickListener(R.id.tv_car_goods_count);
        holder.addOnClickListener(R.id.tv_car_goods_count_add);
        holder.addOnClickListener(R.id.ll_car_goods_spec);
    }

    /**
     * Handles an invalid row: the selector stays INVISIBLE (it keeps its space), seckill, stock,
     * fit and price-drop views are hidden, every text turns grey, and only the spec and
     * invalid-banner views are clickable.
     */
    private void invalidGoods(ViewHolder holder, ShoppingCarModel model) {

        //商品失效第一行显示文字
        if (holder.getLayoutPosition() == 0) {
            holder.mLlCarInvalid.setVisibility(View.VISIBLE);
        } else {
            holder.mLlCarInvalid.setVisibility(View.GONE);
        }

        //失效按钮区域隐藏其他按钮
        holder.mImgCarSelect.setVisibility(View.INVISIBLE);
        holder.mTvCarGoodsInvalid.setVisibility(View.VISIBLE);
        holder.mLlCarGoodsSeckill.setVisibility(View.GONE);

        //商品状态
        switch (model.getGoods_status()) {
            // Status values -1 and 1 both show the invalid string, 2 shows the sold-out string,
            // and any other value hides the label.
            case -1:
                holder.mTvCarGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsInvalid, mContext.getString(R.string.invalid));
                break;
            case 1:
                holder.mTvCarGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsInvalid, mContext.getString(R.string.invalid));
                break;
            case 2:
                holder.mTvCarGoodsInvalid.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsInvalid, mContext.getString(R.string.sell_out));
                break;
            default:
                holder.mTvCarGoodsInvalid.setVisibility(View.GONE);
                break;
        }

        holder.mTvCarGoodsStockInsufficient.setVisibility(View.GONE);

        holder.mTvCarGoodsMatching.setVisibility(View.GONE);
        holder.mTvCarGoodsReductionPrice.setVisibility(View.GONE);

        //全部置为失效色
        holder.mTvCarGoodsName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        holder.mTvCarGoodsSpec.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));

        holder.mTvCarGoodsCountReduce.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        holder.mTvCarGoodsCountAdd.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));

        holder.mTvCarGoodsPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));
        holder.mTvCarGoodsPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_07));

        holder.addOnClickListener(R.id.ll_car_goods_spec);
        holder.addOnClickListener(R.id.tv_car_invalid);
    }

    /**
     * For a seckill item the shown count is the smaller of total inventory and seckill stock; for
     * example, inventory 8 and seckill stock 3 give "3". Equal values take the else branch, which
     * prints inventory, so the result is the same number.
     */
    private void setIsInventoryOutShow(ViewHolder holder, ShoppingCarModel model) {
        if (model.getIs_inventory_out() == 1) {
            holder.mTvCarGoodsStockInsufficient.setVisibility(View.VISIBLE);
            if (isSeckill(model)) {
                if (model.getInventory() > model.getSeckill_stock()) { //库存大于秒杀库存
                    ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsStockInsufficient, "库存紧张，当前剩余" + model.getSeckill_stock() + "件");
                } else {
                    ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsStockInsufficient, "库存紧张，当前剩余" + model.getInventory() + "件");
                }
            } else {
                ViewSetTextUtils.setTextViewText(holder.mTvCarGoodsStockInsufficient, "库存紧张，当前剩余" + model.getInventory() + "件");
            }
        } else {
            // 库存足够
            holder.mTvCarGoodsStockInsufficient.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts the header count so the value is an index into the adapter's data, not a layout
     * position; with one header, layout position 3 gives index 2.
     */
    private int getPosition(ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    /**
     * Stops only the timer; tracked holders stay in the list until clearViewHoldersList or a
     * rebind removes them.
     */
    public void onDestroy() {
        if (seckillTimeDisposable != null) {
            seckillTimeDisposable.dispose();
            seckillTimeDisposable = null;
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        /**
         * Data index passed back to the listener when this holder's countdown expires.
         */
        private int position;
        /*秒杀剩余时间*/
        private long residueTime;
        /*当前开机时间*/
        private long tagTime;
        /**
         * Once true, the next runnable pass drops this holder, so the expiry branch in
         * seckillCountDown fires at most once per binding.
         */
        private boolean isNoticeUpdate;

        private LinearLayout mLlCarInvalid;
        private TextView mTvCarInvalid;
        private LinearLayout mLlCarGoodsSeckill;
        private TextView mTvCarGoodsSeckillText;
        private TextView mTvCarGoodsSeckillHour;
        private TextView mTvCarGoodsSeckillMinute;
        private TextView mTvCarGoodsSeckillSecond;
        private ImageView mImgCarSelect;
        private ImageView mImgCarGoods;
        private ImageView mImgCarGoodsTag;
        private TextView mTvCarGoodsInvalid;
        private TextView mTvCarGoodsName;
        private TextView mTvCarGoodsSpecText;
        private LinearLayout mLlCarGoodsSpecAll;
        private LinearLayout mLlCarGoodsSpec;
        private TextView mTvCarGoodsSpec;
        private ImageView mImgCarGoodsSpec;
        private LinearLayout mLlCarGoodsCount;
        private TextView mTvCarGoodsCountReduce;
        private TextView mTvCarGoodsCount;
        private TextView mTvCarGoodsCountAdd;
        private TextView mTvCarGoodsSeckillRestrictionsBuy;

        private TextView mTvCarGoodsPriceText;
        private TextView mTvCarGoodsPrice;
        private TextView mTvCarGoodsOriginalPrice;
        private TextView mTvCarGoodsStockInsufficient;
        private TextView mTvCarGoodsMatching;
        private TextView mTvCarGoodsReductionPrice;
        private ShoppingCarSeckillListener mShoppingCarSeckillListener;

        /**
         * Called under the adapter's list lock on every seckill bind, replacing the previous
         * countdown completely, including the notified flag.
         */
        public void setData(int position, long residueTime, long tagTime, boolean isNoticeUpdate, ShoppingCarSeckillListener mShoppingCarSeckillListener) {
            this.mShoppingCarSeckillListener = mShoppingCarSeckillListener;
            this.position = position;
            this.residueTime = residueTime;
            this.tagTime = tagTime;
            this.isNoticeUpdate = isNoticeUpdate;
        }

        /*更新时间*/
        public void updateTimeRemaining() {
            // Called from the Handler's runnable once per tick, on the Handler's thread, so it can
            // write to the views.
            SeckillTimeModel stringTagTime = seckillCountDown();
            ViewSetTextUtils.setTextViewText(mTvCarGoodsSeckillHour, stringTagTime.getHour());
            ViewSetTextUtils.setTextViewText(mTvCarGoodsSeckillMinute, stringTagTime.getMinute());
            ViewSetTextUtils.setTextViewText(mTvCarGoodsSeckillSecond, stringTagTime.getSecond());
        }

        /**
         * Elapsed seconds since binding are the current boot-clock seconds minus tagTime, and this
         * value is subtracted from residueTime. Example: tagTime 1000, now 1100, residueTime 3725
         * gives offTime 100 and 3625 left, shown as "01", "00", "25". Hours are not capped at 24,
         * so 100 hours shows as "100".
         */
        private SeckillTimeModel seckillCountDown() {
            SeckillTimeModel model = new SeckillTimeModel();
            long newElapsedRealtime = SystemClock.elapsedRealtime() / 1000;
            long offTime = newElapsedRealtime - tagTime;
            if (residueTime <= offTime) {
                model.setHour("00");
                model.setMinute("00");
                model.setSecond("00");
                // The flag is set before the FastClick check, so if that check returns false the
                // toast and the listener callback are skipped and the flag stays set for this
                // binding.
                if (!isNoticeUpdate) {
                    isNoticeUpdate = true;
                    if (FastClick.isFastInNetworkClick()) {
                        T.showShort("部分商品秒杀已超时，请重新操作");
                        if (mShoppingCarSeckillListener != null) {
                            mShoppingCarSeckillListener.countDownUpdate(position);
                        }
                    }
                }
            } else {
                long laveTime = residueTime - offTime;
                int hour = (int) (laveTime / 3600);
                int minute = (int) (laveTime / 60 % 60);
                int second = (int) (laveTime % 60);
                String hourStr = hour < 10 ? "0" + hour : "" + hour;
                String minuteStr = minute < 10 ? "0" + minute : "" + minute;
                String secondStr = second < 10 ? "0" + second : "" + second;
                model.setHour(hourStr);
                model.setMinute(minuteStr);
                model.setSecond(secondStr);
            }
            return model;
        }

        /**
         * Looks up every child view once, when the holder is created, so binds never search the
         * view tree.
         */
        public ViewHolder(View view) {
            super(view);
            mLlCarInvalid = view.findViewById(R.id.ll_car_invalid);
            mTvCarInvalid = view.findViewById(R.id.tv_car_invalid);
            mLlCarGoodsSeckill = view.findViewById(R.id.ll_car_goods_seckill);
            mTvCarGoodsSeckillText = view.findViewById(R.id.tv_car_goods_seckill_text);
            mTvCarGoodsSeckillHour = view.findViewById(R.id.tv_car_goods_seckill_hour);
            mTvCarGoodsSeckillMinute = view.findViewById(R.id.tv_car_goods_seckill_minute);
            mTvCarGoodsSeckillSecond = view.findViewById(R.id.tv_car_goods_seckill_second);
            mImgCarSelect = view.findViewById(R.id.img_car_select);
            mImgCarGoods = view.findViewById(R.id.img_car_goods);
            mImgCarGoodsTag = view.findViewById(R.id.img_car_goods_tag);
            mTvCarGoodsInvalid = view.findViewById(R.id.tv_car_goods_invalid);
            mTvCarGoodsName = view.findViewById(R.id.tv_car_goods_name);
            mTvCarGoodsSpecText = view.findViewById(R.id.tv_car_goods_spec_text);
            mLlCarGoodsSpecAll = view.findViewById(R.id.ll_car_goods_spec_all);
            mLlCarGoodsSpec = view.findViewById(R.id.ll_car_goods_spec);
            mTvCarGoodsSpec = view.findViewById(R.id.tv_car_goods_spec);
            mImgCarGoodsSpec = view.findViewById(R.id.img_car_goods_spec);
            mLlCarGoodsCount = view.findViewById(R.id.ll_car_goods_count);
            mTvCarGoodsCountReduce = view.findViewById(R.id.tv_car_goods_count_reduce);
            mTvCarGoodsCount = view.findViewById(R.id.tv_car_goods_count);
            mTvCarGoodsCountAdd = view.findViewById(R.id.tv_car_goods_count_add);
            mTvCarGoodsSeckillRestrictionsBuy = view.findViewById(R.id.tv_car_goods_seckill_restrictions_buy);
            mTvCarGoodsPriceText = view.findViewById(R.id.tv_car_goods_price_text);
            mTvCarGoodsPrice = view.findViewById(R.id.tv_car_goods_price);
            mTvCarGoodsOriginalPrice = view.findViewById(R.id.tv_car_goods_original_price);
            mTvCarGoodsStockInsufficient = view.findViewById(R.id.tv_car_goods_stock_insufficient);
            mTvCarGoodsMatching = view.findViewById(R.id.tv_car_goods_matching);
            mTvCarGoodsReductionPrice = view.findViewById(R.id.tv_car_goods_reduction_price);
        }
    }

}
