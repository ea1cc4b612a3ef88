// Stand-in for ThinkAndroid (com.ta.util.http): request fields, sent as query (GET) or form (POST).
package com.ta.util.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }
}
