// Stand-in for ThinkAndroid (com.ta.util.http): the answer of an AsyncHttpClient request, called on the main thread.
package com.ta.util.http;

public class AsyncHttpResponseHandler {
    /**
     * The body of a 2xx answer.
     */
    public void onSuccess(String content) {
    }

    /**
     * No answer, or an answer that is not 2xx.
     */
    public void onFailure(Throwable error) {
    }
}
