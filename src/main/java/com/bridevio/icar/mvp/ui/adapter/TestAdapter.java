/*
 * Shows in each row a countdown text that refreshes every second through a Handler supplied by the
 * caller. Each bind posts the holder's runnable after one second. The runnable writes the
 * remaining time from bindCountView for the holder's current layout position and reposts itself.
 * onViewRecycled removes it so a recycled holder stops updating. Remaining time is counted from
 * auditTime, taken when the adapter is built.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TestAdapter extends BaseQuickAdapter<GoodsModel, TestAdapter.ViewHolder> {

    private Handler mHandler;

    public TestAdapter(Handler handler) {
        super(R.layout.item_list_test, null);
        // Reference point for all countdowns; every row counts down from the adapter's creation.
        auditTime = SystemClock.elapsedRealtime();
        mHandler = handler;
    }

    @Override
    protected void convert(ViewHolder helper, GoodsModel item) {
        mHandler.postDelayed(helper.runnable, 1000);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tv_test;

        public ViewHolder(View view) {
            super(view);
            tv_test = view.findViewById(R.id.tv_test);
        }

        /**
         * Reads the layout position on each tick, so the text follows the row's current place in
         * the list.
         */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 每秒刷新倒计时文案
                if (tv_test != null)
                    tv_test.setText(bindCountView(ViewHolder.this.getLayoutPosition()));
                if (mHandler != null)
                    mHandler.postDelayed(this, 1000);
            }
        };
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Without this removal a recycled holder would keep rescheduling itself.
        if (mHandler != null) {
            mHandler.removeCallbacks(holder.runnable);
        }
        super.onViewRecycled(holder);
    }

    private int regulationsTime1 = 172803000;
    private int regulationsTime2 = 172813000;
    private int regulationsTime3 = 172808000;
    long auditTime = 0;

    private String bindCountView(int i) {
        //倒计时文案
        long time = 0;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Position 15 takes the first duration (multiple of 3), 10 the second, 7 the third.
        if (i % 3 == 0) {
            time = regulationsTime1 - (elapsedRealtime - auditTime);
        } else if (i % 5 == 0) {
            time = regulationsTime2 - (elapsedRealtime - auditTime);
        } else {
            time = regulationsTime3 - (elapsedRealtime - auditTime);
        }
        time = time / 1000;

        // Example: 90061 seconds gives 1 day, 01 hours, 01 minutes, 01 seconds; hours, minutes and
        // seconds are zero-padded to two digits.
        int day = (int) (time / (24 * 3600));
        int hour = (int) (time % (24 * 3600) / 3600);
        int minute = (int) (time / 60 % 60);
        int second = (int) (time % 60);

        return "距结束还有" + day + "天" + (hour < 10 ? "0" + hour : hour + "") + "小时" + (minute < 10 ? "0" + minute : minute + "") + "分" + (second < 10 ? "0" + second : second + "") + "秒";
    }
}
