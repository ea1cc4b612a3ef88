// Stand-in for xUtils 2 (com.lidroid.xutils): callbacks of HttpUtils.send, called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /**
     * Upload progress: bytes of the body sent so far.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /**
     * The result is the body of the answer as a String.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
