package com.bridevio.icar.entry;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the data classes that parse themselves from JSON text with org.json.
 */
public class BaseCell implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The value under key as text (a nested object or array as its JSON text); "" when the key is
     * missing or null.
     */
    public String getKeyValue(String key, JSONObject json) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * The value under key as an int; 0 when it is missing or not a number.
     */
    public int getKeyIntValue(String key, JSONObject json) {
        if (json == null) {
            return 0;
        }
        return json.optInt(key, 0);
    }
}
