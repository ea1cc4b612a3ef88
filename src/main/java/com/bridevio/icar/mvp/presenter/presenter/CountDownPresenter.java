/*
 * Runs a once-per-second countdown and pushes each formatted remaining time to the view.
 * countDownStart wraps a Flowable.interval in a hand-built Observable and hands it to
 * unifiedGetDataRequest. The interval's Disposable lives in countDownDisposable, and the
 * presenter's own lock guards it, so at most one ticker runs. Each tick calls seckillCountDown,
 * which works out the remaining time from the boot clock and the given starting values. The ticker
 * is disposed when the remaining time reaches zero or when the presenter detaches.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.os.SystemClock;

import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.presenter.contact.CountDownContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownPresenter extends BasePresenterImpl<CountDownContact.view> implements CountDownContact.presenter {

    public CountDownPresenter(CountDownContact.view view) {
        super(view);
    }

    /**
     * The running interval subscription, or null when no ticker exists. It is set only inside
     * subscribeActual and cleared only by disposableOnDestroy, and both run under the presenter's
     * monitor.
     */
    private Disposable countDownDisposable = null;


    @Override
    public void countDownStart(final long elapsedRealtime, final long remainingTime) {
        Observable<SeckillTimeModel> seckillObservable = new Observable<SeckillTimeModel>() {
            @Override
            protected void subscribeActual(final Observer<? super SeckillTimeModel> observer) {

                // Locking on the presenter and checking for null means a second subscription made
                // while a ticker is alive starts nothing. That later observer then receives no
                // events.
                synchronized (CountDownPresenter.this) {
                if (countDownDisposable == null) {
                    // interval(0, 1, SECONDS) fires the first tick at once and then every second.
                    // Each tick recomputes the remaining time from the clock rather than counting
                    // ticks, so a late tick still shows the correct value.
                    countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    SeckillTimeModel seckillTimeModel = seckillCountDown(elapsedRealtime, remainingTime);
                                    observer.onNext(seckillTimeModel);
                                    // By the time onComplete runs, seckillCountDown has already
                                    // disposed the interval, so the end model is the last value
                                    // delivered.
                                    if (seckillTimeModel.isEnd()) {
                                        observer.onComplete();
                                    }
                                }
                            }).subscribe();
                }
                }
            }

        };
        Consumer<SeckillTimeModel> consumer = new Consumer<SeckillTimeModel>() {
            @Override
            public void accept(SeckillTimeModel responseModel) throws Exception {
                // Events are dropped while the view is detached. The end model goes to
                // countDownEnd and every other model goes to countDownSuccess.
                if (isViewAttached()) {
                    if (responseModel.isEnd()) {
                        view.countDownEnd(responseModel);
                    } else {
                        view.countDownSuccess(responseModel);
                    }
                }
            }
        };

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };

        Consumer<Disposable> disposableConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The outer subscription is handed to the base presenter's addDisposable, apart
                // from the interval held in countDownDisposable.
                addDisposable(disposable);
            }
        };

        // This is an identity mapping, because this overload of unifiedGetDataRequest requires a
        // Function.
        Function<SeckillTimeModel, SeckillTimeModel> function = new Function<SeckillTimeModel, SeckillTimeModel>() {
            @Override
            public SeckillTimeModel apply(SeckillTimeModel model) throws Exception {
                return model;
            }
        };
        unifiedGetDataRequest(seckillObservable, function, disposableConsumer, consumer, throwableConsumer);
    }

    /**
     * 秒杀 倒计时
     */
    private SeckillTimeModel seckillCountDown(long elapsedRealtime, long remainingTime) {
        SeckillTimeModel seckillTimeModel = new SeckillTimeModel();
        //当前时间
        // 获得开机时间
        long currenttime = SystemClock.elapsedRealtime() / 1000;
        // Both values are in seconds, so elapsedRealtime must be the boot-clock reading in seconds
        // taken when remainingTime was measured. For example, a start of 1000, a current reading
        // of 1030 and a remainingTime of 100 give 30 seconds elapsed and 70 seconds remaining.
        long time = currenttime - elapsedRealtime;
        // Once the elapsed time reaches or passes remainingTime, an all-zero model is built with
        // end set to true and the ticker is stopped. Day is not set in this branch.
        if (remainingTime <= time) {
            seckillTimeModel.setHour("00");
            seckillTimeModel.setMinute("00");
            seckillTimeModel.setSecond("00");
            seckillTimeModel.setDateStr("0 天 0 时 0 分 0 秒");
            seckillTimeModel.setEnd(true);
            disposableOnDestroy();
        } else {
            ////当前时间和秒杀时间差/秒数
            long date = remainingTime - time;

            // For example, date = 90061 gives day 1 (90061 / 86400) and a remainder of 3661
            // seconds. That remainder gives hour 1, minute 1 and second 1, so the string is "1 天
            // 01 时 01 分 01 秒".
            int day = (int) (date / (24 * 60 * 60));
            int hour = (int) (date % (24 * 60 * 60) / (60 * 60));
            int minute = (int) (date % (24 * 60 * 60) % (60 * 60) / 60);
            int second = (int) (date % (24 * 60 * 60) % (60 * 60) % 60);

            String dayStr = day + "";
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String secondStr = second < 10 ? "0" + second : second + "";

            seckillTimeModel.setDay(dayStr);
            seckillTimeModel.setHour(hourStr);
            seckillTimeModel.setMinute(minuteStr);
            seckillTimeModel.setSecond(secondStr);

            seckillTimeModel.setDateStr(dayStr + " 天 " + hourStr + " 时 " + minuteStr + " 分 " + secondStr + " 秒");
            seckillTimeModel.setEnd(false);

        }
        return seckillTimeModel;
    }

    /**
     * This is synchronized against the block in subscribeActual because it runs both on the
     * interval's thread and from detach.
     */
    private synchronized void disposableOnDestroy() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    @Override
    public void detach() {
        // The ticker is stopped before the base detach, so no further ticks are computed after the
        // view goes away.
        disposableOnDestroy();
        super.detach();
    }
}
