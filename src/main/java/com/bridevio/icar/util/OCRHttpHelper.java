/*
 * queryCarNum makes the network call on a new thread and delivers the outcome by posting to the
 * given Handler, so the listener runs on that handler's thread. For each query, exactly one of
 * onSuccess or onFail is called. The request goes to the API2 address set in Constants at the time
 * of the call, and post is a blocking form POST that returns the response body as text.
 */
package com.bridevio.icar.util;

import android.os.Handler;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reads a car's VIN from a photo: sends the JPEG (base64, form field "image") to the server's
 * recognition (ocr/vin_recognize) and answers, through the Handler given, with data.vin of its
 * answer, or with why it failed.
 */
public class OCRHttpHelper {

    /**
     * Used when the request or parsing fails, or when the server gives no errmsg.
     */
    private static final String FAIL = "识别失败，请重试";

    public interface OnLoadingListener {
        void onSuccess(String data);

        void onFail(String message);
    }

    public void queryCarNum(final byte[] jpeg, final OnLoadingListener listener, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String vin = null;
                String message = FAIL;
                try {
                    // The JPEG is base64-encoded without line breaks and then URL-encoded, because
                    // "+", "/" and "=" would otherwise be altered by form decoding.
                    JSONObject answer = new JSONObject(post(Constants.URL_EVI_CAR_API2_VAUE + "/ocr/vin_recognize",
                            "image=" + URLEncoder.encode(Base64.encodeToString(jpeg, Base64.NO_WRAP), "UTF-8")));
                    // errcode is read as a string, so a numeric 0 and "0" both match. Any other
                    // value, or a missing errcode, takes the errmsg path.
                    if ("0".equals(answer.optString("errcode"))) {
                        // A missing data object throws into the catch and leaves the default
                        // message.
                        vin = answer.getJSONObject("data").optString("vin");
                    } else {
                        message = answer.optString("errmsg", FAIL);
                    }
                } catch (Exception e) {
                    L.w(e);
                }
                final String result = vin;
                final String error = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a non-empty VIN; e.g. errcode "0" with vin "" reaches
                        // onFail with the default message.
                        if (result != null && result.length() > 0) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail(error);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String address, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // getInputStream throws for an HTTP error status, so such answers end in the caller's
            // catch with the default message.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Disconnecting in finally releases the connection even when writing or reading fails.
            connection.disconnect();
        }
    }
}
