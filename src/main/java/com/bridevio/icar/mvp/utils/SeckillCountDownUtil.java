/*
 * Drives a once-per-second countdown for a flash-sale model and reports each tick to a listener as
 * zero-padded hour, minute and second strings. init stores the model and listener, cancels any
 * running timer and picks the starting seconds from the sale status. The timer calls countDown
 * every second, which emits the current value and then either decrements it or, at zero, marks the
 * model ended and fires the completion callback. The timer handle is static and guarded by a class
 * lock, so all instances share one timer: starting while one runs does nothing, and stopping from
 * any instance cancels it.
 */
package com.bridevio.icar.mvp.utils;

import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.welbetix.public_library.mvp.data.bean.SeckillBaseModel;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * <b>功能描述：</b>秒杀倒计时 <br />
 */
public class SeckillCountDownUtil {

    public interface CountDownListener {

        /**
         * 倒计时回调
         *
         * @param countDownModel
         */
        void countDownNext(SeckillTimeModel countDownModel);

        /**
         * 倒计时完成
         */
        void countDownComplete();
    }

    /**
     * Shared by every instance; null means no timer is running. It is only read or written under
     * the SeckillCountDownUtil.class lock.
     */
    private static Disposable seckillTimeDisposable;

    /**
     * Seconds per hour, used to split surplusTime into hours and a remainder.
     */
    private static final long ONE_HOUR = 60 * 60;

    private CountDownListener mCountDownListener;

    private SeckillBaseModel mSeckillModel;

    /**
     * Set from the model when a countdown starts and decremented once per tick, so the model
     * values are read as seconds.
     */
    private long surplusTime = 0;//剩余时间


    /**
     * Stopping first keeps a timer from an earlier call from ticking against the new model.
     */
    public void init(SeckillBaseModel seckillModel, CountDownListener countDownListener) {
        this.mSeckillModel = seckillModel;
        this.mCountDownListener = countDownListener;
        stopTimeDisposable();
        getSeckillTime();
    }

    //初始化秒杀倒计时
    private void getSeckillTime() {
        // A null model is handled like an ended sale: no timer and an immediate completion
        // callback.
        if (mSeckillModel == null) {
            stopTimeDisposable();
            if (mCountDownListener != null) mCountDownListener.countDownComplete();
            return;
        }
        switch (mSeckillModel.getSeckill_status()) {
            case 1:   //秒杀未开始
                // Status 1 counts toward the next start and status 2 toward the current end; any
                // other status ends at once.
                surplusTime = mSeckillModel.getNext_seckill_start_time();
                startTimeDisposable();
                break;
            case 2:  //秒杀进行中
                surplusTime = mSeckillModel.getThis_seckill_end_time();
                startTimeDisposable();
                break;
            default:  //秒杀已经结束
                stopTimeDisposable();
                if (mCountDownListener != null) mCountDownListener.countDownComplete();
                break;
        }
    }


    private void countDown() {

        // Example: 3725 seconds gives 1 hour, 3725 % 3600 = 125 leaves 2 minutes and 5 seconds,
        // shown as "01", "02", "05". Hours are not capped at 24, so 90000 seconds shows "25".
        int hours = (int) (surplusTime / ONE_HOUR);//除去小时
        int minute = (int) ((surplusTime % ONE_HOUR) / 60);//分
        int second = (int) ((surplusTime % ONE_HOUR) % 60);//秒

        String hourStr = hours < 10 ? "0" + hours : "" + hours;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;

        SeckillTimeModel countDownModel = new SeckillTimeModel();
        countDownModel.setSeckill_state(mSeckillModel.getSeckill_status());
        countDownModel.setHour(hourStr);
        countDownModel.setMinute(minuteStr);
        countDownModel.setSecond(secondStr);

        // The tick is emitted before the decrement, so the first tick shows the full starting
        // value and the last shows 00:00:00 just before completion.
        if (mCountDownListener != null) {
            mCountDownListener.countDownNext(countDownModel);
        }
        switch (mSeckillModel.getSeckill_status()) {
            case 1:   //秒杀未开始
                if (surplusTime <= 0) {
                    stopTimeDisposable();
                    // Status 3 is written onto the caller's model, so a later init with the same
                    // model takes the ended branch.
                    mSeckillModel.setSeckill_status(3);
                    if (mCountDownListener != null) mCountDownListener.countDownComplete();
                } else {
                    surplusTime--;
                }
                break;
            case 2:  //秒杀进行中
                if (surplusTime <= 0) {
                    stopTimeDisposable();
                    mSeckillModel.setSeckill_status(3);
                    if (mCountDownListener != null) mCountDownListener.countDownComplete();
                } else {
                    surplusTime--;
                }
                break;
            default:  //秒杀已经结束
                stopTimeDisposable();
                if (mCountDownListener != null) mCountDownListener.countDownComplete();
                break;
        }
    }


    /**
     * Calling this again once the handle is null does nothing.
     */
    public void stopTimeDisposable() {
        synchronized (SeckillCountDownUtil.class) {
            if (seckillTimeDisposable != null) {
                seckillTimeDisposable.dispose();
                seckillTimeDisposable = null;
            }
        }
    }

    public void startTimeDisposable() {
        synchronized (SeckillCountDownUtil.class) {
            if (seckillTimeDisposable == null) {
                // interval with an initial delay of 0 fires the first tick immediately and then
                // once per second on RxJava's computation scheduler, so countDown and the listener
                // callbacks run off the main thread.
                seckillTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                countDown();
                            }
                        })
                        .subscribe();
            }
        }
    }
}
