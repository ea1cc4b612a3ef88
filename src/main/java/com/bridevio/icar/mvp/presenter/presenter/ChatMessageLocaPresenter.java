/*
 * Shows the chat conversation list from locally stored data, and refreshes that list in memory
 * when a new message arrives. Each public method builds an Observable whose subscription does the
 * work and emits one sorted list, or nothing when the list is empty. It then hands that Observable
 * to unifiedGetDataRequest along with a pass-through mapping function and the shared before and
 * error consumers. The view is only touched while isViewAttached reports true.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.text.TextUtils;

import com.bridevio.icar.mvp.presenter.contact.ChatMessageLocaContact;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.UserInfo;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageLocaPresenter extends BasePresenterImpl<ChatMessageLocaContact.view> implements ChatMessageLocaContact.presenter {

    public ChatMessageLocaPresenter(ChatMessageLocaContact.view view) {
        super(view);
    }

    @Override
    public void loadLocaData() {
        // On subscription, reads every stored UserInfo, fills in its last message, last time and
        // unread count from ChatDBUtil, sorts the list and emits it once.
        Observable<List<UserInfo>> observable = new Observable<List<UserInfo>>() {
            @Override
            protected void subscribeActual(Observer<? super List<UserInfo>> observer) {
                List<UserInfo> listData = new ArrayList<UserInfo>();
                List<UserInfo> userInfoList = ChatDBUtil.getAllDataOfUserInfo();
                for (int i = 0; i < userInfoList.size(); i++) {
                    // Each user is looked up by its unique id, both here and for the unread count,
                    // and the UserInfo objects returned by getAllDataOfUserInfo are changed in
                    // place.
                    ChattingInfo chattingInfo=ChatDBUtil.getLastMessage(userInfoList.get(i).getUniqueid());
                    String LastMsg = chattingInfo.getContent();
                    // A null content leaves the user's previous last message and time untouched,
                    // so those fields only change when a stored message has text.
                    if (LastMsg != null) {
                        long LastTime = chattingInfo.getDate();
                        userInfoList.get(i).setLastTime(LastTime);
                        userInfoList.get(i).setLastMsg(LastMsg);
                    }
                    int Unread=ChatDBUtil.getUnreadByUniqueId(userInfoList.get(i).getUniqueid());
                    userInfoList.get(i).setUnread(Unread);
                }
                // When Arith.hasList rejects the list, only onComplete is sent, so the success
                // consumer and its dismissLoadingDialog call never run. Collections.sort uses
                // UserInfo's natural ordering, so UserInfo must be Comparable.
                if(Arith.hasList(userInfoList)){
                    Collections.sort(userInfoList);
                    observer.onNext(userInfoList);
                }
                observer.onComplete();
            }
        };
        Consumer<List<UserInfo>> consumer = new Consumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.loadLocaDataSuccess(userInfos);
                }
            }
        };
        // The identity function passes the emitted list through unchanged.
        unifiedGetDataRequest(observable, new Function<List<UserInfo>, List<UserInfo>>() {
            @Override
            public List<UserInfo> apply(List<UserInfo> userInfos) throws Exception {
                return userInfos;
            }
        },requestBeforeConsumer,consumer,errorConsumer);
    }

    @Override
    public void gotANewMessage(List<UserInfo> userInfos, String from_client_id,String msg,long date) {
        // Mutates the caller's list rather than a copy, then sorts and emits that same instance,
        // so the view receives the list it passed in, reordered.
        Observable<List<UserInfo>> observable = new Observable<List<UserInfo>>() {
                    @Override
                    protected void subscribeActual (Observer < ? super List < UserInfo >> observer){
                        if (Arith.hasList(userInfos)) {
                            for (int i = 0; i < userInfos.size(); i++) {
                                // TextUtils.equals matches every entry with that client id, and
                                // two null ids count as equal. For example, with entries for "c1"
                                // and "c2" and from_client_id "c2", only the second entry gets msg
                                // and date. Unread counts are not changed here.
                                if (TextUtils.equals(userInfos.get(i).getClient_id(), from_client_id)) {
                                    userInfos.get(i).setLastMsg(msg);
                                    userInfos.get(i).setLastTime(date);
                                }
                            }
                        }
                        if(Arith.hasList(userInfos)){
                            Collections.sort(userInfos);
                            observer.onNext(userInfos);
                        }
                        observer.onComplete();
                    }
                };
        Consumer<List<UserInfo>> consumer = new Consumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.gotANewMessageSuccess(userInfos);
                }
            }
        };
        unifiedGetDataRequest(observable, new Function<List<UserInfo>, List<UserInfo>>() {
            @Override
            public List<UserInfo> apply(List<UserInfo> userInfos) throws Exception {
                return userInfos;
            }
        },requestBeforeConsumer,consumer,errorConsumer);
    }

    /**
     * Passes each subscription's Disposable to addDisposable, so the presenter keeps track of the
     * request it started.
     */
    private Consumer requestBeforeConsumer =new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {
            addDisposable(disposable);
        }
    };

    /**
     * Turns the throwable into a message string, logs it, and reports it to an attached view.
     * Unlike the success consumers, it does not call dismissLoadingDialog.
     */
    private Consumer errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            String err = ExceptionHelper.handleException(throwable);
            L.i("错误码：" + err);
            if (isViewAttached()) {
                view.requestError(err);
            }
        }
    };
}
