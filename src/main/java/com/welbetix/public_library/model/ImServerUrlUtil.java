/*
 * Picks the IM file server base from the same icar.server property and ENV_VALUE that HttpUrlUtil
 * uses, appending im-file/ to a local server.
 */
package com.welbetix.public_library.model;

public class ImServerUrlUtil {

    /**
     * IM服务器地址
     */
    private static final String IM_URL_SERVICE_TEST = "https://test.vendor.example/im-file_beta01/";
    private static final String IM_URL_SERVICE_RELEASE = "https://upload-im.vendor.example/im-file/";

    /**
     * 获取基础地址
     */
    public static String getBaseUrl() {
        if (HttpUrlUtil.getLocalServer() != null) {
            return HttpUrlUtil.getLocalServer() + "im-file/";
        }
        // ENV_206, ENV_TEST and ENV_ABTEST fall through to the test IM server; only ENV_RELEASE
        // selects the release one.
        switch (HttpUrlUtil.getEnvValue()) {
            case HttpUrlUtil.ENV_206:
            case HttpUrlUtil.ENV_TEST:
            case HttpUrlUtil.ENV_ABTEST:
                return IM_URL_SERVICE_TEST;
            case HttpUrlUtil.ENV_RELEASE:
                return IM_URL_SERVICE_RELEASE;

        }
        return "ENV_VALUE设置有误，请检查";
    }
}
