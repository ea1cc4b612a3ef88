/*
 * Base presenter that holds a view and a context, runs RxJava requests with shared defaults,
 * builds multipart or map parameters and unpacks ResponseModel payloads. A request goes through
 * unifiedGetDataRequest. On subscription, requestBeforeConsumer records the Disposable and shows
 * the loading dialog. The response string is then mapped to a ResponseModel off the main thread
 * and handed to the caller's consumer, or to errorConsumer, on the main thread. Every view
 * callback is guarded by isViewAttached, so once detach clears the view and disposes the recorded
 * subscriptions, late results touch nothing. Subclasses then read the payload with getListData,
 * getModelData or getStringData.
 */
package com.welbetix.public_library.mvp.base;

import android.content.Context;
import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    protected V view;

    protected Context mContext;

    private CompositeDisposable mCompositeDisposable;

    /**
     * start() is called from this constructor, so an override runs before any subclass field
     * initializer or constructor body and cannot rely on them.
     */
    public BasePresenterImpl(V view){
        this.view = view;
        start();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void detach() {
        // Clearing view first makes isViewAttached false, so any callback still in flight skips
        // the dialog and error calls.
        view = null;

        mContext = null;
        unDisposable();
    }

    @Override
    public void start() {

    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so after unDisposable
     * a new container is created and later requests stay cancellable.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        //保证CompositeDisposable始终可用
        if(mCompositeDisposable == null || mCompositeDisposable.isDisposed()){
            mCompositeDisposable=new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unDisposable(){
        if(mCompositeDisposable != null)
            mCompositeDisposable.dispose();
    }

    @Override
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /******************例：请求发送前配置展示弹窗,接口数据转换、数据获取后处理*******************/

    protected Function function = new Function<String, ResponseModel>() {

        @Override
        public ResponseModel apply(String json) throws Exception {
            // Default mapper: it logs the raw body, then parses the whole string as one
            // ResponseModel; anything thrown here reaches the subscriber's error consumer.
            L.i("数据转换：");

            L.j(json);

            return MyJsonUtils.JsonO(json, ResponseModel.class);
        }
    };

    protected Consumer errorConsumer = new Consumer<Throwable>() {

        @Override
        public void accept(Throwable e) throws Exception {
            // Default error handler: ExceptionHelper.handleException turns the throwable into a
            // code string, and an attached view hides its loading dialog before receiving that
            // code through requestError.
            String errorCode = ExceptionHelper.handleException(e);
            L.i("错误码："+errorCode);

            if(isViewAttached()){
                view.dismissLoadingDialog();

                //展示错误信息
                view.requestError(errorCode);
            }
        }
    };

    /**
     * 配置展示加载弹窗
     */
    protected Consumer requestBeforeConsumer = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {
            // Recording the subscription here is what lets detach cancel the request; a custom
            // before-consumer replaces this one and must call addDisposable itself.
            addDisposable(disposable);
            if(isViewAttached())
                view.showLoadingDialog("正在加载，请稍候...", true);
        }
    };

    /**
     * 函数转换
     * @param mObser
     * @param mFunc
     * @param mRequestBeforeConsumer
     * @param subscribeConsumer
     * @param errorConsumer
     */
    public void unifiedGetDataRequest(Observable mObser, Function mFunc, Consumer mRequestBeforeConsumer, Consumer subscribeConsumer, Consumer errorConsumer){

        // Each null argument falls back to the matching default field, so callers can pass only
        // the subscriber.
        if(mFunc == null)
            mFunc = this.function;

        if(errorConsumer == null)
            errorConsumer = this.errorConsumer;

        if(mRequestBeforeConsumer == null)
            mRequestBeforeConsumer = this.requestBeforeConsumer;

        // subscribeOn puts the request and the map step on the io scheduler, and observeOn
        // delivers the mapped result and any error on the main thread. Because doOnSubscribe sits
        // below subscribeOn, the loading dialog is shown on the calling thread. The Disposable
        // returned by subscribe is not kept, so cancellation relies on the one recorded in
        // doOnSubscribe.
        mObser.subscribeOn(Schedulers.io())
            .doOnSubscribe(mRequestBeforeConsumer)
            .map(mFunc)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribeConsumer,errorConsumer);
    }
    /**
     * Uses the default before-consumer and error consumer with the given mapper.
     */
    public void unifiedGetDataRequest(Observable mObser, Function mFunc, Consumer subscribeConsumer){

        unifiedGetDataRequest(mObser,mFunc,null,subscribeConsumer,null);
    }

    /**
     * Uses every default, so the subscriber receives a ResponseModel.
     */
    public void unifiedGetDataRequest(Observable mObser, Consumer subscribeConsumer){

        unifiedGetDataRequest(mObser,null,subscribeConsumer);
    }

    /**
     * 检测请求返回码是否正常
     * @param model
     */
    protected void checkResponseLoginState(ResponseModel model){
        //返回106退出登录
        if(model != null && 106 == model.getErrcode() && isViewAttached()){
            // The toast is shown only together with unLogin, so a 106 reply that arrives while the
            // view is detached produces neither.
            view.unLogin();

            com.example.mvplibrary.utils.debug_util.T.showShort(model.getErrmsg());
        }
    }

    /******************形成参数*******************/

    /**
     * 统一处理参数
     * @param parameter
     * @return
     */
    protected List<MultipartBody.Part> formatBaseRequestParameterForPart(HashMap<String,String> parameter){

        // No files are attached; the parameters are passed through
        // PublicParameterUtil.conductEncryptionParameter with mContext before becoming form parts.
        return baseRequestParameter(PublicParameterUtil.conductEncryptionParameter(mContext, parameter),null, null,null);
    }

    /**
     * 统一处理参数
     * @param parameter
     * @return
     */
    protected Map formatBaseRequestParameter(Map<String, ?> parameter){

        Map map = new HashMap();

        // The input is copied into a HashMap before processing, and a null input is passed on as
        // null. The processed entries are then copied into the fresh map that is returned.
        HashMap baseMap = PublicParameterUtil.conductEncryptionParameter(mContext, parameter == null ? null : new HashMap(parameter));

        map.putAll(baseMap);

        // Debug-only log in query-string form: the first entry follows '?' directly and each later
        // one is preceded by '&'. For example, {a=1, b=2} logs "参数：?a=1&b=2", with the order
        // following HashMap iteration.
        if(L.isDebug){
            StringBuffer log = new StringBuffer("参数：");
            if(baseMap != null){
                log.append('?');
                for(Object entry : baseMap.entrySet()){
                    String key = (String) ((Map.Entry) entry).getKey();
                    String value = (String) ((Map.Entry) entry).getValue();

                    if(log.charAt(log.length()-1) != '?')
                        log.append('&');

                    log.append(key).append('=').append(value);
                }
            }
            L.i(log.toString());
        }

        return map;
    }

    /**
     * 统一处理参数
     * @param parameter
     * @return
     */
    protected List<MultipartBody.Part> formatBaseRequestParameter(HashMap<String,String> parameter,HashMap<String,File> mFileMap){

        // Same as the parameter-only form, but each existing file in mFileMap is added as a part
        // named by its map key.
        return baseRequestParameter(PublicParameterUtil.conductEncryptionParameter(mContext, parameter),mFileMap, null,null);
    }

    /**
     * 统一处理参数
     * @param parameter
     * @param mFileList
     * @return
     */
    protected List<MultipartBody.Part> formatBaseRequestParameter(HashMap<String,String> parameter,HashMap<String,File> mFileMap, List<File> mFileList, String key){

        // Also adds every existing file in mFileList under the single field name key.
        return baseRequestParameter(PublicParameterUtil.conductEncryptionParameter(mContext, parameter),mFileMap, mFileList,key);
    }

    /**
     * 请求参数拼装
     * @param mFileList
     * @param baseMap
     */
    protected List<MultipartBody.Part> baseRequestParameter(HashMap<String,String> baseMap,HashMap<String,File> mFileMap, List<File> mFileList, String key){

        //body实体类
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data.
        requestBody.setType(MultipartBody.FORM);

        //上传文件类型
        MediaType png = MediaType.parse("image/png");
        MediaType jpg = MediaType.parse("image/jpg");

        StringBuffer log = new StringBuffer("参数：");

        if(baseMap != null){
            log.append('?');
            for(Object entry : baseMap.entrySet()){
                String entryKey = (String) ((Map.Entry) entry).getKey();
                String value = (String) ((Map.Entry) entry).getValue();

                //空值不作为表单参数提交
                if(!TextUtils.isEmpty(value))
                    requestBody.addFormDataPart(entryKey, value);

                // Empty values are still written to the log even though they are not sent.
                if (log.charAt(log.length() - 1) != '?')
                    log.append('&');
                log.append(entryKey).append('=').append(value);
            }
        }
        if(mFileMap != null){
            for(Object e : mFileMap.entrySet()){
                String keyFile = (String)((Map.Entry) e).getKey();
                File fileValue = (File) ((Map.Entry) e).getValue();

                log.append("&").append(keyFile).append("=").append(fileValue == null ? null : fileValue.getPath());

                // Files that are null or missing on disk are logged but not sent.
                if(fileValue != null && fileValue.exists()){
                    MediaType media;
                    // The type is chosen by substring. Any path containing ".jpg" is sent as
                    // image/jpg; everything else, including a ".jpeg" path, is sent as image/png.
                    if(fileValue.getPath().contains(".jpg"))
                        media = jpg;
                    else
                        media = png;
                    requestBody.addFormDataPart(keyFile, fileValue.getName(), RequestBody.create(fileValue, media));
                }
            }
        }

        if(mFileList != null){
            for(File mFile : mFileList){
                log.append("&").append(mFile.getAbsoluteFile());

                if(mFile.exists()){
                    MediaType media;
                    if(mFile.getPath().contains(".jpg"))
                        media = jpg;
                    else
                        media = png;
                    // All list files share one field name. A null or empty key becomes "", and
                    // that reassignment persists for the later files in the loop.
                    if(TextUtils.isEmpty(key))
                        key = "";
                    requestBody.addFormDataPart(key, mFile.getName(), RequestBody.create(mFile, media));
                }
            }
        }

        L.i(log.toString());

        // MultipartBody.Builder.build throws IllegalStateException when no part was added, for
        // example when every value is empty and no file exists.
        return requestBody.build().parts();
    }

    /**
     * 将h5传递的数据作为文件参数上传
     * @param h5Map
     * @return
     */
    protected List<MultipartBody.Part> baseRequestParameterH5(String h5Map){

        //body实体类
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        //上传文件类型
        MediaType jpg = MediaType.parse("image/jpg");

        // The whole string becomes a single part named "file" with no filename, typed image/jpg.
        requestBody.addFormDataPart("file", null, RequestBody.create(jpg, h5Map));

        return requestBody.build().parts();
    }


    /*******************解析返回数据**********************/

    protected <T> List<T> getListData(ResponseModel responseModel, Class<T> clazz){

        return getListData(responseModel,null,clazz);
    }

    /**
     * With a key, data is re-serialised to JSON, read as a JSONObject, and the key's value taken
     * as a string; without a key, the whole data is serialised. Only text starting with '[' is
     * parsed as a list, so data {"items":[...]} yields a list for key "items" but null with no
     * key.
     */
    protected <T> List<T> getListData(ResponseModel responseModel, String key,Class<T> clazz){
        String data = "";
        if(isRightData(responseModel)){
            if(!TextUtils.isEmpty(key)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(MyJsonUtils.toJson(responseModel.getData()));
                } catch (JSONException e) {
                    // If data is not a JSON object, jsonObject stays null and data stays empty, so
                    // the method returns null.
                    e.printStackTrace();
                }
                if (jsonObject != null)
                    data = jsonObject.optString(key);
            }else
                data = MyJsonUtils.toJson(responseModel.getData());

            if(!TextUtils.isEmpty(data) && data.indexOf("[") == 0)
                return (List<T>) MyJsonUtils.JsonA(data, clazz);
        }
        return null;
    }

    protected <T> T getModelData(ResponseModel responseModel, Class<T> clazz){

        return getModelData(responseModel,null,clazz);
    }

    /**
     * Same lookup as getListData, but the text must start with '{'. A missing key makes optString
     * return "", which leads to null.
     */
    protected <T> T getModelData(ResponseModel responseModel, String key,Class<T> clazz){
        String data = "";
        if(isRightData(responseModel)){
            if(!TextUtils.isEmpty(key)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(MyJsonUtils.toJson(responseModel.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null)
                    data = jsonObject.optString(key);
            }else
                data = MyJsonUtils.toJson(responseModel.getData());

            if(!TextUtils.isEmpty(data) && data.indexOf("{") == 0)
                return MyJsonUtils.JsonO(data, clazz);
        }
        return null;
    }

    protected String getStringData(ResponseModel responseModel){
        if(isRightData(responseModel)){
            // Unlike the keyed overload, this uses toString() of the data object rather than its
            // JSON serialisation.
            return responseModel.getData().toString();
        }
        return null;
    }

    /**
     * Returns "" when the key is missing or data is not a JSON object; it returns null only when
     * isRightData fails.
     */
    protected String getStringData(ResponseModel responseModel, String key){
        String data = "";
        if(isRightData(responseModel)){
            if(!TextUtils.isEmpty(key)){

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(MyJsonUtils.toJson(responseModel.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject != null)
                    data = jsonObject.optString(key);
            }else
                data = MyJsonUtils.toJson(responseModel.getData());

            return data;
        }
        return null;
    }

    protected boolean isReturnOk(ResponseModel responseModel){
        if(responseModel != null && responseModel.isOk())
            return true;

        return false;
    }

    /**
     * 弹出错误提示
     * @param responseModel
     */
    protected void showErrorMsg(ResponseModel responseModel){
        if(responseModel != null)
            com.example.mvplibrary.utils.debug_util.T.showShort(responseModel.getErrmsg());
    }

    private boolean isRightData(ResponseModel responseModel){
        // A payload is usable only when the model exists, isOk() holds and data is non-null; every
        // data getter returns null otherwise.
        if(responseModel != null && responseModel.isOk() && responseModel.getData() != null)
            return true;

        return false;
    }


    /**
     * 判断文件是否存在
     * @param strFile
     * @return
     */
    protected boolean fileIsExists(String strFile)
    {
        try
        {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // turns into false.
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

}
