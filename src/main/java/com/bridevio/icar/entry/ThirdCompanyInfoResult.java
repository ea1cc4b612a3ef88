/*
 * Pairs an error code and message with a single ServiceCompanyInfo payload.
 */
package com.bridevio.icar.entry;

public class ThirdCompanyInfoResult {
    public int errcode;
    public String errmsg;
    public ServiceCompanyInfo data;
}
