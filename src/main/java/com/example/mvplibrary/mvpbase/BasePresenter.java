/*
 * Presenter contract: start and detach, take a Context, and collect RxJava disposables for later
 * disposal.
 */
package com.example.mvplibrary.mvpbase;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface BasePresenter {
    void start();

    void detach();

    void setContext(Context context);

    void addDisposable(Disposable disposable);

    void unDisposable();
}
