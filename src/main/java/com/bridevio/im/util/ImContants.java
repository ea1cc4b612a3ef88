package com.bridevio.im.util;

import com.welbetix.public_library.model.HttpUrlUtil;

import java.net.URI;

/**
 * IM 服务器地址与开发者标识
 */
public class ImContants {

    public static final String IM_APPKEY = "icar_buyer";   // 开发者标识
    public static final String IM_SECRET = "icar_buyer_secret";   // 开发者通讯密钥

    private static final String IM_HOST = "im.vendor.example";
    private static final int IM_PORT = 9555;

    /**
     * The host of the setting icar.server (see HttpUrlUtil) when it is set, so the IM link goes to
     * the same machine as the API.
     */
    public static String getImAddress() {
        if (HttpUrlUtil.getLocalServer() != null) {
            return URI.create(HttpUrlUtil.getLocalServer()).getHost();
        }
        return IM_HOST;
    }

    /**
     * The setting icar.im.port, read on each call, else the IM server's port.
     */
    public static int getImPort() {
        return Integer.getInteger("icar.im.port", IM_PORT);
    }
}
