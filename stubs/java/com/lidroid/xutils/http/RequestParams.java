// Stand-in for xUtils 2 (com.lidroid.xutils): body fields (text or file) of a request, sent as a multipart form.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    /**
     * A multipart form; an empty body without fields.
     */
    public RequestBody toBody() {
        if (names.isEmpty()) {
            return RequestBody.create(new byte[0]);
        }
        // Text-only fields are sent as multipart here too. The xUtils 2 RequestParams sends them
        // URL-encoded and switches to multipart only once a file is added.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(names.get(i), file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            } else {
                multipart.addFormDataPart(names.get(i), String.valueOf(value));
            }
        }
        return multipart.build();
    }
}
