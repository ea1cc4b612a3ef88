/*
 * Defines constant key names for HTTP request parameters: the API version, request identifiers,
 * and the page number and page size used for paging.
 */
package com.example.mvplibrary.commom;

/**
 * description : 网络参数Key
 */

public class HttpBaseParamKey {
    // API版本号
    public final static String API_VERSION = "api_version";
    //请求API标识
    public final static String ONLY_ID = "only_id";
    public final static String __TRACE_ID = "__trace_id";
    //请求页数
    public final static String PAGE = "page";
    //请求每页的条数
    public final static String PAGE_SIZE = "pagesize";
}
