/*
 * Presenter behind the chat screen: it fetches an upload token, uploads image and voice files as
 * multipart forms, downloads voice messages into the voice cache, and loads the store customer
 * record, reporting each result to the attached view. Each network call builds header and public
 * parameter maps with PublicParameterUtil and hands the call and its consumers to
 * unifiedGetDataRequest. A send starts with getImUploadToken, whose success callback returns the
 * token with the original type, path and duration so the view can then call imUploadImage or
 * imUploadVoice. Each callback touches the view only while isViewAttached holds.
 */
package com.car.car_im_view_ibrary.presenter.presenter;

import android.text.TextUtils;

import com.car.car_im_view_ibrary.bean.CustomerStoreModel;
import com.car.car_im_view_ibrary.presenter.contact.ChatContact;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.model.HttpUrl;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.welbetix.public_library.mvp.utils.upload_file.FileRequestBody;
import com.welbetix.public_library.mvp.utils.upload_file.RetrofitCallback;
import com.welbetix.public_library.mvp.version_control.DownloadUtils;
import com.welbetix.public_library.mvp.version_control.JsDownloadListener;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;
import com.example.mvplibrary.utils.system_utils.FileSizeUtil;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends BasePresenterImpl<ChatContact.view> implements ChatContact.presenter {
    /**
     * Created on the first downloadVoice call and reused afterwards; its listener is bound once,
     * so progress and failure from every later download go through the same view callbacks.
     */
    private DownloadUtils mDownloadUtils;//音频下载

    public ChatPresenter(ChatContact.view view) {
        super(view);
    }

    /**
     * Requests an IM upload token. type, path and voice_duration are not sent; they are carried
     * through to getImUploadTokenSuccess so the view knows which file to upload with the token. A
     * failed reply and a thrown error both end in getImUploadTokenFail.
     */
    @Override
    public void getImUploadToken(final int type, final String path, final int voice_duration) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // Runs before the status check, so a login-state problem is handled even when
                    // the reply is otherwise a failure.
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        String token = getStringData(model, "im_upload_token");
                        view.getImUploadTokenSuccess(type, token, path, voice_duration);
                    } else {
                        showErrorMsg(model);
                        view.getImUploadTokenFail();
                    }
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorMsg = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.getImUploadTokenFail();
                }
            }
        };

        HashMap<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<>();
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        // No local converter is declared here, so the inherited function and requestBeforeConsumer
        // are used, unlike the upload methods, which parse into ResponseForImageModel.
        unifiedGetDataRequest(Api.getInstance().getImUploadToken(map, formatBaseRequestParameter(parameter)), function, requestBeforeConsumer, responseModelConsumer, errorConsumer);
    }

    /**
     * Uploads the image at path as the imageFile part, with the token as a form field; callback is
     * wrapped around the file body to report upload progress. If the file does not exist, the
     * request is still sent with only the text fields.
     */
    @Override
    public void imUploadImage(String token, String path, final RetrofitCallback<String> callback) {
        Consumer<ResponseForImageModel> responseModelConsumer = new Consumer<ResponseForImageModel>() {
            @Override
            public void accept(ResponseForImageModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    // Upload replies use the image service format, so success is judged by
                    // isOkForImageService rather than isReturnOk, and no login-state check is
                    // made.
                    if (isReturnOkForImage(model)) {
                        String url = getStringDataForImage(model, "url");
                        view.imUploadImageSuccess(url);
                    } else {
                        showErrorMsg(model);
                        view.imUploadImageFail();
                    }
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorMsg = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.imUploadImageFail();
                }
            }
        };

        // Logs the raw reply, then parses it into ResponseForImageModel for the success consumer
        // above.
        Function<String, ResponseForImageModel> function = new Function<String, ResponseForImageModel>() {
            @Override
            public ResponseForImageModel apply(String str) throws Exception {

                L.i("数据转换：");
                L.j(str);

                return MyJsonUtils.JsonO(str, ResponseForImageModel.class);
            }
        };

        HashMap<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<>();

        parameter.put("token", token);
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        HashMap<String, File> fileMap = new HashMap<>();
        // Only an existing file is attached; its size is logged in readable units first.
        if (fileIsExists(path)) {
            L.i("文件大小：" + FileSizeUtil.getAutoFileOrFilesSize(path));
            fileMap.put("imageFile", new File(path));
        }

        unifiedGetDataRequest(Api.getInstance().imUploadImage(HttpUrl.IM_UPLOAD_IMAGE, map, requestParameter(parameter, fileMap, callback)), function, requestBeforeConsumer, responseModelConsumer, errorConsumer);

    }

    /**
     * Same flow as imUploadImage, but the file goes in the voiceFile part, and voice_duration is
     * passed unchanged to imUploadVoiceSuccess with the returned url.
     */
    @Override
    public void imUploadVoice(String token, String path, final int voice_duration, final RetrofitCallback<String> callback) {
        Consumer<ResponseForImageModel> responseModelConsumer = new Consumer<ResponseForImageModel>() {
            @Override
            public void accept(ResponseForImageModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    if (isReturnOkForImage(model)) {
                        String url = getStringDataForImage(model, "url");
                        view.imUploadVoiceSuccess(url, voice_duration);
                    } else {
                        showErrorMsg(model);
                        view.imUploadVoiceFail();
                    }
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String errorMsg = ExceptionHelper.handleException(throwable);
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.imUploadVoiceFail();
                }
            }
        };

        Function<String, ResponseForImageModel> function = new Function<String, ResponseForImageModel>() {
            @Override
            public ResponseForImageModel apply(String str) throws Exception {

                L.i("数据转换：");
                L.j(str);

                return MyJsonUtils.JsonO(str, ResponseForImageModel.class);
            }
        };

        HashMap<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<>();

        parameter.put("token", token);
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        HashMap<String, File> fileMap = new HashMap<>();
        if (fileIsExists(path)) {
            fileMap.put("voiceFile", new File(path));
        }

        unifiedGetDataRequest(Api.getInstance().imUploadVoice(HttpUrl.IM_UPLOAD_VOICE, map, requestParameter(parameter, fileMap, callback)), function, requestBeforeConsumer, responseModelConsumer, errorConsumer);

    }

    /**
     * Downloads the voice message at url into the voice cache and reports the saved path with id
     * and position, so the view can match it to the list item. Any running download is cancelled
     * first, so only one voice download is active at a time.
     */
    @Override
    public void downloadVoice(String url, final int id, final int position) {
        // The name is the current time to the second, the message id and ".aac", in the form
        // yyyyMMddHHmmss_id.aac.
        final File file = new File(FilePathUtil.getVoiceCachePath(), TimeUtil.getLongToString(TimeUtil.getInTime(), "yyyyMMddHHmmss") + "_" + id + ".aac");

        // Created lazily against BASE_URL; later calls reuse it and this listener.
        if (mDownloadUtils == null) {
            mDownloadUtils = new DownloadUtils(HttpUrl.BASE_URL, new JsDownloadListener() {
                @Override
                public void onStartDownload(long length) {
                    if (isViewAttached()) {
                        view.setMax(length);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (isViewAttached()) {
                        view.downProgress(progress);
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    if (isViewAttached()) {
                        view.downloadVoiceFail();
                    }
                }
            });
        }

        Consumer<InputStream> consumer = new Consumer<InputStream>() {
            @Override
            public void accept(InputStream inputStream) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    L.i("下载成功：" + file.getAbsolutePath());
                    // The stream argument is not read here; success is reported as the target
                    // file's absolute path.
                    view.downloadVoiceSuccess(file.getAbsolutePath(), id, position);
                }
            }
        };

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The failure is logged and reported to the view before handleException runs; the
                // message it returns is not shown.
                L.i("one-Throwable " + throwable.getMessage());
                if (isViewAttached()) {
                    view.downloadVoiceFail();
                }
                ExceptionHelper.handleException(throwable);
            }
        };

        mDownloadUtils.cancelDownload();
        mDownloadUtils.download(url, file, consumer, throwableConsumer);

    }

    /**
     * Stops the current voice download; before the first downloadVoice call there is no instance
     * and nothing happens.
     */
    @Override
    public void cancelDownFile() {
        if (mDownloadUtils != null) {
            mDownloadUtils.cancelDownload();
        }
    }

    /**
     * Loads the customer record for the store; IntIdUtil converts the given id before it is sent
     * as sstore_id. Only a success consumer is passed, so a failed reply just shows its message
     * and the view gets no fail callback.
     */
    @Override
    public void getStoreCustomer(String sstoreId) {
        Consumer<ResponseModel> responseModelConsumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel model) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(model);
                    if (isReturnOk(model)) {
                        view.getStoreCustomerSuccess(getModelData(model, CustomerStoreModel.class));
                    } else {
                        showErrorMsg(model);
                    }
                }
            }
        };

        HashMap<String, String> map = PublicParameterUtil.getHeaderMap(mContext);
        HashMap<String, String> parameter = new HashMap<>();

        parameter.put("sstore_id", IntIdUtil.getSstore_id(sstoreId));
        parameter.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getStoreCustomer(map, formatBaseRequestParameter(parameter)), responseModelConsumer);
    }

    /**
     * 数据报文
     */
    protected List<MultipartBody.Part> requestParameter(HashMap<String, String> parameter, HashMap<String, File> fileMap, RetrofitCallback<String> callback) {

        // Builds a multipart form: non-empty text values become plain fields, and each existing
        // file becomes a file part wrapped in FileRequestBody with callback. A log string lists
        // every entry, even skipped ones; for token=abc and imageFile=/a/b.jpg it reads
        // 参数：?token=abc&imageFile=/a/b.jpg, with HashMap order deciding the text order.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        StringBuffer logParam = new StringBuffer("参数：");
        if (parameter != null) {
            logParam.append('?');
            for (Map.Entry<String, String> entry : parameter.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Empty or null values are left out of the form but still appear in the log.
                if (!TextUtils.isEmpty(value))
                    builder.addFormDataPart(key, value);

                // The first entry follows the '?' directly; each later one is preceded by '&'.
                if (logParam.charAt(logParam.length() - 1) != '?')
                    logParam.append('&');

                logParam.append(key).append('=').append(value);
            }
        }

        MediaType type = MediaType.parse("application/otcet-stream");//创建类型
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                logParam.append("&").append(entry.getKey()).append("=").append(entry.getValue().getPath());

                // Files missing on disk are logged but not added as parts.
                if (entry.getValue() != null && entry.getValue().exists()) {
                    RequestBody body = RequestBody.create(entry.getValue(), type);//创建RequestBody
                    FileRequestBody<String> fileRequestBody = new FileRequestBody<>(body, callback);
                    builder.addFormDataPart(entry.getKey(), entry.getValue().getName(), fileRequestBody);//添加参数
                }
            }
        }

        L.i(logParam.toString());

        // Returns only the list of parts of the built form, which is what the upload Api methods
        // take.
        return builder.build().parts(); // 参数
    }

    /**
     * Success test for upload replies: a non-null model whose image-service status is ok.
     */
    private boolean isReturnOkForImage(ResponseForImageModel model) {
        return model != null && model.isOkForImageService();
    }

    /**
     * Stricter than isReturnOkForImage: the data payload must also be non-null.
     */
    private boolean isRightDataForImage(ResponseForImageModel model) {
        return model != null && model.isOkForImageService() && model.getData() != null;
    }

    /**
     * Returns null when the reply failed or has no data. With a key, the data is serialized to
     * JSON and that field is read with optString, so a missing field or a JSON parse failure gives
     * an empty string; for data {url: x} and key url the result is x. With an empty key, the whole
     * data is returned as JSON text.
     */
    private String getStringDataForImage(ResponseForImageModel model, String key) {
        if (isRightDataForImage(model)) {
            String str = "";
            if (!TextUtils.isEmpty(key)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(MyJsonUtils.toJson(model.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    str = json.optString(key);
                }
            } else {
                str = MyJsonUtils.toJson(model.getData());
            }

            return str;
        }

        return null;
    }

    /**
     * Shows the image-service error message as a short toast; a null model shows nothing.
     */
    private void showErrorMsg(ResponseForImageModel model) {
        if (model != null) {
            T.showShort(model.getErrormsg());
        }
    }
}
