/*
 * Splits the raw answer on ";" and keeps the brace-wrapped value of each known key. A field stays
 * "" for an empty answer, a missing key, or a part that is not in key={value} form.
 */
package com.bridevio.icar.util;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}", read into its three
 * parts (9000 paid, 8000 being confirmed, 6001 cancelled, 4000 failed).
 */
public class AliPayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus..." also starts
            // with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    /**
     * E.g. part "memo={ok}" with key "memo" gives "ok", while "memo=ok" gives "".
     */
    private static String value(String part, String key) {
        String prefix = key + "={";
        return part.startsWith(prefix) && part.endsWith("}") ? part.substring(prefix.length(), part.length() - 1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
