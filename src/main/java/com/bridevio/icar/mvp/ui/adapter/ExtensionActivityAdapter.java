/*
 * Binds promotional activity entries to list rows and runs a per-row countdown that refreshes
 * every second. Each convert call loads the banner and theme, shows date headers in history mode,
 * and hands the row's remaining seconds and time mark to its ViewHolder, which is then registered
 * in viewHoldersList. A one-second RxJava interval, started in the constructor, posts
 * updateRemainingTimeRunnable to the handler, and that runnable walks the shared list under its
 * lock and tells each registered holder to redraw its remaining time. When a holder's countdown
 * reaches zero it flags itself and may notify ShoppingCarSeckillListener with its position, and
 * the runnable then drops it from the list. Owners must call onDestroy to stop the interval.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionActivityModel;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.ui.listener.ShoppingCarSeckillListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExtensionActivityAdapter extends BaseQuickAdapter<ExtensionActivityModel, ExtensionActivityAdapter.ViewHolder> {
    //是否是历史
    private boolean isHistory = false;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the adapter; view updates triggered by the Rx timer reach the rows through it.
     */
    private Handler handler = new Handler();
    /**
     * Subscription of the one-second interval, kept so onDestroy can dispose it; it is set back to
     * null afterwards so a second onDestroy does nothing.
     */
    private Disposable seckillTimeDisposable = null;
    /**
     * Copied into each holder on bind; when null, expired countdowns notify nobody.
     */
    private ShoppingCarSeckillListener mShoppingCarSeckillListener;

    /**
     * Holders pick up the new listener only at their next bind, because convert copies the current
     * value into each holder.
     */
    public void setmShoppingCarSeckillListener(ShoppingCarSeckillListener mShoppingCarSeckillListener) {
        this.mShoppingCarSeckillListener = mShoppingCarSeckillListener;
    }

    /**
     * The one-second timer starts here at once, so ticks begin before any data is bound; isHistory
     * stays fixed for the adapter's life.
     */
    public ExtensionActivityAdapter(boolean isHistory) {
        super(R.layout.item_recycler_extension_activity, null);
        this.isHistory = isHistory;
        startUpdateTimer();
        viewHoldersList = new ArrayList<>();
    }



    @Override
    protected void convert(ViewHolder holder, ExtensionActivityModel item) {
        // In history mode the date row shows only when this item's record time string differs from
        // the previous item's, so consecutive items with the same date share one header; e.g.
        // dates A, A, B give headers on rows 0 and 2, and only row 0 also shows the tip.
        if (isHistory) {
            String date = item.getRecord_time_str();
            // Position 0 has no previous item, so it always takes the else branch.
            if (getPosition(holder) > 0) {
                String previousDate = getData().get(getPosition(holder) - 1).getRecord_time_str();
                holder.mLlExtensionActivityDate.setVisibility(TextUtils.equals(previousDate, date) ? View.GONE : View.VISIBLE);
                holder.mTvExtensionActivityTip.setVisibility(View.GONE);
            } else {
                holder.mLlExtensionActivityDate.setVisibility(View.VISIBLE);
                holder.mTvExtensionActivityTip.setVisibility(View.VISIBLE);
            }
            ViewSetTextUtils.setTextViewText(holder.mTvExtensionActivityDate, date);
        } else {
            holder.mTvExtensionActivityTip.setVisibility(View.GONE);
            holder.mLlExtensionActivityDate.setVisibility(View.GONE);
        }

        GlideImgManager.glideLoader(mContext, item.getBanner(), holder.mImgExtensionActivity);
        ViewSetTextUtils.setTextViewText(holder.mTvExtensionActivityDescribe, item.getTheme());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mImgExtensionActivity.getLayoutParams();
        // Banner height follows screen width: on a 1080 px wide screen it is (int)(1080 × 0.47) =
        // 507 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.47);

        // Locks the same list the timer runnable walks, so a holder is not rebound or added while
        // a tick is iterating.
        synchronized (viewHoldersList) {
            // Rebinding replaces the remaining seconds and time mark and resets isNoticeUpdate to
            // false, so a recycled holder counts down for its new item.
            holder.setData(getPosition(holder), item.getTime(), item.getElapsedRealtime(), false,mShoppingCarSeckillListener);
            // A recycled holder already in the list is not added twice, and the size check keeps
            // the list no longer than the data.
            if (!viewHoldersList.contains(holder) && viewHoldersList.size() + 1 <= getData().size()) {
                viewHoldersList.add(holder);
            }
        }
    }

    /**
     * Turns the holder's layout position into a getData() index by subtracting header rows; with
     * one header, layout position 3 maps to item 2.
     */
    private int getPosition(ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    /**
     * Holders that currently receive ticks; shared by convert and the timer runnable, and used as
     * the lock by both.
     */
    private ArrayList<ViewHolder> viewHoldersList;
    /**
     * Runs on the handler's thread, posted once per interval tick.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (viewHoldersList) {
                // Walks from the end so removing index i does not shift the indices still to be
                // visited; the hasList check ends the loop if the list becomes empty.
                for (int i = viewHoldersList.size() - 1; Arith.hasList(viewHoldersList) && i >= 0; i--) {
                    ViewHolder model = viewHoldersList.get(i);
                    // A holder whose countdown has already ended is dropped and stops redrawing,
                    // keeping its last zero text.
                    if (model.isNoticeUpdate) {
                        viewHoldersList.remove(i);
                    } else {
                        model.updateTimeRemaining();
                    }
                }
            }
        }
    };

    /**
     * After clearing, rows stop updating until convert registers them again.
     */
    public void clearViewHoldersList() {
        if (viewHoldersList != null) {
            viewHoldersList.clear();
        }
    }


    private void startUpdateTimer() {
        // interval(0, 1, SECONDS) emits right away and then every second on RxJava's computation
        // scheduler; each emission only posts the runnable, so all view work stays on the
        // handler's thread.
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
     * Disposing ends the interval; without this call the runnable keeps being posted every second.
     */
    public void onDestroy() {
        if(seckillTimeDisposable!=null){
            seckillTimeDisposable.dispose();
            seckillTimeDisposable = null;
        }
    }

    /**
     * Holds the row's views plus the countdown state of the item it is bound to.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgExtensionActivity;
        private TextView mTvExtensionActivityDescribe;
        private TextView mTvExtensionActivityTimeRemaining;
        private LinearLayout mLlExtensionActivityDate;
        private TextView mTvExtensionActivityDate;
        private TextView mTvExtensionActivityTip;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvExtensionActivityTip = itemView.findViewById(R.id.tv_extension_activity_tip);
            mLlExtensionActivityDate = itemView.findViewById(R.id.ll_extension_activity_date);
            mTvExtensionActivityDate = itemView.findViewById(R.id.tv_extension_activity_date);
            mImgExtensionActivity = itemView.findViewById(R.id.img_extension_activity);
            mTvExtensionActivityDescribe = itemView.findViewById(R.id.tv_extension_activity_describe);
            mTvExtensionActivityTimeRemaining = itemView.findViewById(R.id.tv_extension_activity_time_remaining);
        }



        /**
         * Becomes true once the countdown has reached zero; it keeps the end callback from firing
         * twice and tells the runnable to drop this holder.
         */
        private boolean isNoticeUpdate;
        /**
         * Item index passed back in the countdown callback.
         */
        private int position;
        /**
         * Treated as seconds by the day, hour, minute and second split in seckillCountDown.
         */
        private long residueTime;//剩余时间
        /**
         * Compared against SystemClock.elapsedRealtime() / 1000, so it must be in elapsed-realtime
         * seconds for the difference to be the seconds passed since the mark.
         */
        private long tagTime;//计时标记时间

        /**
         * Called on every bind from convert and overwrites all countdown state.
         */
        public void setData(int position, long residueTime, long tagTime, boolean isNoticeUpdate, ShoppingCarSeckillListener mShoppingCarSeckillListener) {
            this.mShoppingCarSeckillListener = mShoppingCarSeckillListener;
            this.position = position;
            this.residueTime = residueTime;
            this.tagTime = tagTime;
            this.isNoticeUpdate = isNoticeUpdate;
        }

        /**
         * Called once per tick by the adapter's runnable; the value is recomputed from the clock
         * each time rather than decremented, so a late tick does not make the display drift.
         */
        public void updateTimeRemaining() {
            SeckillTimeModel seckillTimeModel = seckillCountDown();
            ViewSetTextUtils.setTextViewText(mTvExtensionActivityTimeRemaining, seckillTimeModel.getDateStr());
        }

        /**
         * Set in setData from the adapter's listener.
         */
        private ShoppingCarSeckillListener mShoppingCarSeckillListener;

        /**
         * 秒杀倒计时
         */
        private SeckillTimeModel seckillCountDown() {
            SeckillTimeModel seckillTimeModel = new SeckillTimeModel();
            // Whole seconds of elapsed realtime, which does not jump when the wall clock is
            // changed.
            long currentTime = SystemClock.elapsedRealtime() / 1000;
            // Despite its name, this is the number of seconds elapsed since tagTime, not the time
            // left.
            long timeRemaining = currentTime - tagTime;
            // Time left is residueTime minus elapsed; at zero or below the display is pinned at
            // zero, and the day field is not set in this branch.
            if (residueTime <= timeRemaining) {
                seckillTimeModel.setHour("00");
                seckillTimeModel.setMinute("00");
                seckillTimeModel.setSecond("00");
                seckillTimeModel.setDateStr(" 0 天 0 时 0 分 0 秒");
                //倒计时结束后刷新数据
                if (!isNoticeUpdate) {
                    isNoticeUpdate = true;
                    // The listener is told only when this check passes, yet isNoticeUpdate is
                    // already true, so a skipped call is not retried until the holder is rebound.
                    if (FastClick.isFastInNetworkClick()) {
                        if(mShoppingCarSeckillListener!=null)mShoppingCarSeckillListener.countDownUpdate(position);
                    }
                }
            } else {
                // Example: residueTime 90061 with 0 seconds elapsed gives day 1 (90061 / 86400);
                // the remainder 3661 gives hour 1; the remainder 61 gives minute 1 and second 1,
                // shown as "1天01时01分01秒".
                long time = residueTime - timeRemaining;
                int day = (int) (time / (60 * 60 * 24));
                time = time % (60 * 60 * 24);
                int hour = (int) (time / (60 * 60));
                time = time % (60 * 60);
                int minute = (int) (time / (60));
                int second = (int) (time % (60));
                String dayStr = "" + day;
                String hourStr = hour + "";
                String minuteStr = minute + "";
                String secondStr = second + "";
                // Hours, minutes and seconds are padded to two digits; days are not padded.
                if (hour < 10) hourStr = "0" + hour;
                if (minute < 10) minuteStr = "0" + minute;
                if (second < 10) secondStr = "0" + second;
                seckillTimeModel.setDay(dayStr);
                seckillTimeModel.setHour(hourStr);
                seckillTimeModel.setMinute(minuteStr);
                seckillTimeModel.setSecond(secondStr);
                seckillTimeModel.setDateStr(dayStr + "天" + hourStr + "时" + minuteStr + "分" + secondStr + "秒");
            }
            return seckillTimeModel;
        }
    }


}
