/*
 * Implements the RecyclerContact presenter for a list screen on top of BasePresenterImpl, which
 * supplies the view reference, isViewAttached and addDisposable.
 */
package com.welbetix.public_library.mvp.presenter.presenter;

import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.presenter.contact.RecyclerContact;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RecyclerPresenter extends BasePresenterImpl<RecyclerContact.view> implements RecyclerContact.presenter {





    public RecyclerPresenter(RecyclerContact.view view) {
        super(view);
    }

    @Override
    public void getRefreshLoadData(int pageSize, int per_page) {

        Consumer<ResponseModel> onNext = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()){
                view.dismissLoadingDialog();
                }
            }
        };

        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        };


    }

    @Override
    public void getOtherData(int pageSize, int per_page) {

    }
}
