/*
 * Collects URL-encoded key=value pairs joined by &. toString appends them to the address after ?,
 * or after & if the address already holds a ?. Since the pairs are only joined in toString, the
 * address may be set before or after them.
 */
package com.bridevio.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a GET address: the address, then each parameter added as key=value (URL-encoded).
 */
public class StrUtil {

    private final StringBuilder query = new StringBuilder();
    private String url = "";

    public void setUrl(String url) {
        this.url = url;
    }

    public void add(String key, String value) {
        // The first pair gets no separator, and a null key or value is encoded as empty: add("a
        // b", null) adds a+b=.
        query.append(query.length() == 0 ? "" : "&").append(encode(key)).append('=').append(encode(value));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        if (query.length() == 0) {
            return url;
        }
        // With no pairs the address is returned unchanged. Otherwise /list with page=2 gives
        // /list?page=2, and /list?x=1 gives /list?x=1&page=2.
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
