/*
 * Presenter for editing a user's car archive entries; it extends EditPickUpGoodsPresenter and
 * casts its view to CarArchivesEditContact.view for the extra callbacks. Setting a default car and
 * saving a car each send one request and, on success, continue into userCcarChooseUserCar, which
 * marks the car as last chosen on the server and in the cached user. Deleting either reports
 * success at once or first refreshes the cached user through getUserInfo when the deleted car was
 * the last chosen one. Successful choose and delete paths pass through
 * updataLastChooseCarArchives, which sends a local broadcast of the model, throttled to one per
 * 800 ms by a shared timestamp.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.mvp.presenter.contact.CarArchivesEditContact;
import com.bridevio.icar.mvp.presenter.contact.EditPickUpGoodsContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆档案编辑 Presenter
 */
public class CarArchivesEditPresenter extends EditPickUpGoodsPresenter implements CarArchivesEditContact.presenter {


    /**
     * The view must implement CarArchivesEditContact.view, because later callbacks cast the stored
     * view to that type.
     */
    public CarArchivesEditPresenter(CarArchivesEditContact.view view) {
        super(view);
    }


    @Override
    public void userCarSwitchUserDefaultCar(ICarArchivesModel iCarArchivesModel) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The local model is flagged default before it is chosen, so the follow-up
                        // call and its callbacks see is_default = 1; pageType 1 with operationType
                        // 1 makes userCcarChooseUserCar end in userCarSwitchUserDefaultCarSuccess.
                        iCarArchivesModel.setIs_default(1);
                        userCcarChooseUserCar(iCarArchivesModel, 1, 1, false,false);
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // Appending an empty string turns the id into its text form for the String map.
        map.put("car_id", iCarArchivesModel.getCar_id() + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> flowable = Api.getInstance().userCarSwitchUserDefaultCar(headermap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable, consumer);
    }

    @Override
    public void userCarSave(String model_id, String model_name, String drive_mileage, String car_no,String car_id, boolean add_car) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // On success the returned car is parsed as ICarArchivesModel and handed to
                    // addCarArchivesOperation with the caller's add_car flag. errcode 1004 goes to
                    // userCarSaveFail with the server message, and any other error goes to
                    // showErrorMsg.
                    if (isReturnOk(responseModel)) {
                        ICarArchivesModel iCarArchivesModel = getModelData(responseModel, ICarArchivesModel.class);
                        addCarArchivesOperation(iCarArchivesModel,add_car);
                    } else if (responseModel.getErrcode() == 1004) {
                        ((CarArchivesEditContact.view) view).userCarSaveFail(responseModel.getErrmsg());
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        // model_id is sent under the key vehicle_id; all values are put as given, and public
        // parameters are merged after them.
        map.put("vehicle_id", model_id);
        map.put("model_name", model_name);
        map.put("drive_mileage", drive_mileage);
        map.put("car_no", car_no);
        map.put("car_id", car_id);
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> flowable = Api.getInstance().userCarSave(headermap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable, consumer);
    }

    @Override
    public void userCarDetele(ICarArchivesModel iCarArchivesModel) {
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Same split as userCarSave: success runs deteleCarArchives, errcode 1004 goes
                    // to userCarDeteleFail, the rest to showErrorMsg.
                    if (isReturnOk(responseModel)) {

                        deteleCarArchives(iCarArchivesModel);
                    } else if (responseModel.getErrcode() == 1004) {
                        ((CarArchivesEditContact.view) view).userCarDeteleFail(responseModel.getErrmsg());
                    } else {
                        showErrorMsg(responseModel);
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("car_id", iCarArchivesModel.getCar_id() + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> flowable = Api.getInstance().userCarDetele(headermap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable, consumer);
    }

    /**
     * Runs after the server has confirmed a delete. If the deleted car was the last chosen one
     * (if_last_choose == 1), the cached user is reloaded with getUserInfo(1), whose success then
     * calls userCarDeteleSuccess. Otherwise success is reported right away.
     */
    public void deteleCarArchives(ICarArchivesModel iCarArchivesModel){

        // Broadcast only, subject to the 800 ms throttle; flag false skips the
        // userCcarChooseUserCarSuccess callback.
        updataLastChooseCarArchives(iCarArchivesModel,false,false,false);


        if(iCarArchivesModel.getIf_last_choose() == 1){
           getUserInfo(1);
        }else {
            ((CarArchivesEditContact.view) view).userCarDeteleSuccess();
        }
    }

    @Override
    public void getUserInfo(final int operationType) {
        // When logged out this returns without a request, so with operationType 1 the delete
        // success callback is not sent either.
        if(!UserServiceUtil.isLogin()){
            return;
        }
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    // Only success is acted on: the cached user is replaced by the server copy,
                    // and operationType 1 then reports the finished delete.
                    if (isReturnOk(responseModel)) {
                        UserServiceUtil.setUser(getModelData(responseModel, UserModel.class));
                        if(operationType == 1){
                            ((CarArchivesEditContact.view) view).userCarDeteleSuccess();
                        }
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> flowable = Api.getInstance().getUserInfo(headermap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable, consumer);
    }

    /**
     * For a first add the saved car always becomes the cached user's car_archives; for an edit
     * only when it is the default (is_default == 1). Both paths then choose the car with pageType
     * 1 and operationType 2, so success ends in updateCarArchivesOperationSuccess.
     */
    public void addCarArchivesOperation(ICarArchivesModel iCarArchivesModel,boolean add_car){
        //第一次添加车辆 直接选中
        if(add_car){
            UserServiceUtil.getUser().setCar_archives(iCarArchivesModel);
            userCcarChooseUserCar(iCarArchivesModel,1,2,false,false);
            // Returns here so the car is not chosen a second time by the call below.
            return;
        }
        //修改的是默认的车辆
        if(iCarArchivesModel.getIs_default() == 1){
            UserServiceUtil.getUser().setCar_archives(iCarArchivesModel);
        }

        userCcarChooseUserCar(iCarArchivesModel,1,2,false,false);
    }

    @Override
    public void selectUserCar(ICarArchivesModel iCarArchivesModel, boolean is_switch) {
        // pageType 2 matches none of the pageType 1 branches, so the view hears only
        // userCcarChooseUserCarSuccess, with userCarSelectFinishActivity true and the caller's
        // is_switch.
        userCcarChooseUserCar(iCarArchivesModel, 2, 3, true,is_switch);
    }


    @Override
    public void userCcarChooseUserCar(final ICarArchivesModel iCarArchivesModel, final int pageType, final int operationType, final boolean userCarSelectFinishActivity, final boolean is_switch_pager) {
        // No request is made when logged out. pageType and operationType pick the final callback:
        // pageType 1 with operationType 1 gives userCarSwitchUserDefaultCarSuccess, and with 2
        // gives updateCarArchivesOperationSuccess. Other combinations, such as 2 and 3 from
        // selectUserCar, add none.
        if(!UserServiceUtil.isLogin()){
            return;
        }
        Consumer<? super ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel responseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(responseModel);
                    if (isReturnOk(responseModel)) {
                        // The passed model itself is changed and stored as the user's
                        // last_car_archives, so callers holding the same object see if_last_choose
                        // = 1.
                        iCarArchivesModel.setIf_last_choose(1);
                        UserServiceUtil.getUser().setLast_car_archives(iCarArchivesModel);

                        // flag true makes the helper call userCcarChooseUserCarSuccess after the
                        // broadcast and before the pageType-specific callback.
                        updataLastChooseCarArchives(iCarArchivesModel,true,userCarSelectFinishActivity,is_switch_pager);
                        if(pageType == 1) {
                            if (operationType == 1) {
                                ((CarArchivesEditContact.view) view).userCarSwitchUserDefaultCarSuccess(iCarArchivesModel);
                            } else if (operationType == 2) {
                                ((CarArchivesEditContact.view) view).updateCarArchivesOperationSuccess(iCarArchivesModel);
                            }
                        }
                    }
                }
            }
        };
        final Map<String, String> headermap = PublicParameterUtil.getHeaderMap(mContext);

        Map<String, String> map = new HashMap<>();
        map.put("car_id", iCarArchivesModel.getCar_id() + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));
        Observable<ResponseModel> flowable = Api.getInstance().userCcarChooseUserCar(headermap, formatBaseRequestParameter(map));
        unifiedGetDataRequest(flowable, consumer);
    }
    private void  updataLastChooseCarArchives(ICarArchivesModel iCarArchivesModel,boolean flag,boolean userCarSelectFinishActivity,boolean is_switch_pager){
        // The broadcast and the view callback are independent: the throttle can drop the broadcast
        // while the callback for flag true still runs.
        if(isLastSendBroadcast()) {
            // Receivers registered for this action with LocalBroadcastManager get the model under
            // the extra key model, within this app's process only.
            Intent intent = new Intent("update_last_choose_car_archives_data");
            intent.putExtra("model", iCarArchivesModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        if(flag) {
            ((CarArchivesEditContact.view) view).userCcarChooseUserCarSuccess(iCarArchivesModel, userCarSelectFinishActivity,is_switch_pager);
        }
    }

    /**
     * Time in ms of the last broadcast that was allowed; it starts at 0, so the first check
     * passes.
     */
    private long lastClickTime;
    /**
     * 是否允许发送广播，避免连续发送多个广播
     */
    private synchronized boolean isLastSendBroadcast(){
        long curTime = System.currentTimeMillis();
        // Example: a broadcast at t=1000 stores 1000; a call at t=1500 (difference 500 < 800)
        // returns false and keeps 1000; a call at t=1800 passes and stores 1800. synchronized
        // keeps the check and the update together across threads.
        if(curTime-lastClickTime < 800){
            return false;
        }else {
            lastClickTime = curTime;
            return true;
        }
    }


}
