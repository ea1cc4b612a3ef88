/*
 * Turns a request failure into a string error code. HTTP failures give their status code and
 * ApiException gives its own code. Parse failures and I/O failures get fixed ErrorParams codes,
 * and anything else gets the unknown code. The checks run in order and the first matching type
 * decides.
 */
package com.example.mvplibrary.retroft;

import com.example.mvplibrary.utils.data_utils.ErrorParams;
import com.example.mvplibrary.utils.debug_util.L;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 请求异常转为错误码（见ErrorParams）
 */
public class ExceptionHelper {

    /**
     * @return 网络异常：ErrorParams.NETWORKLS_CONNECT_ERROR；数据解析异常：ErrorParams.DATA_ERROR；
     * HTTP错误：HTTP状态码；项目服务器异常：ApiException的错误码；其他：ErrorParams.UNKNOWN_ERROR
     */
    public static String handleException(Throwable e) {
        L.e("请求异常：" + e);
        if (e instanceof HttpException) {
            // code() is the HTTP status, so a 404 response gives "404".
            return String.valueOf(((HttpException) e).code());
        }
        if (e instanceof ApiException) {
            return String.valueOf(((ApiException) e).getCode());
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return ErrorParams.DATA_ERROR;
        }
        if (e instanceof IOException) {
            return ErrorParams.NETWORKLS_CONNECT_ERROR;
        }
        return ErrorParams.UNKNOWN_ERROR;
    }
}
