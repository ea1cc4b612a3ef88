/*
 * Sends HTTP requests through one shared AsyncHttpClient and passes each response body or error to
 * a caller-supplied AsyncListener. request() starts a new thread per call and branches on the
 * method string. GET and POST send the caller's map as form parameters built by map2Rp, which adds
 * fixed client fields and a SignClient signature. ENTITY posts a raw text body. The context passed
 * to request() is stored in a field that map2Rp reads, so every call on the singleton shares it.
 */
package com.bridevio.common.http;

import android.content.Context;
import android.os.Build;

import com.bridevio.share.lib.SignClient;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.entity.ByteArrayEntity;

public class MallHttpRequest {
    AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Overwritten by each request() call and read later by map2Rp when signing, so overlapping
     * requests see whichever context was stored last.
     */
    Context context;
    
    /**
     * The JVM creates the instance once, during class initialization, the first time getInstance
     * touches this holder.
     */
    private static class SingleTonHolder {
        public static final MallHttpRequest instance = new MallHttpRequest();
    }
    
    public static MallHttpRequest getInstance() {
        return SingleTonHolder.instance;
    }
    
    private RequestParams map2Rp(HashMap<String, Object> params) {
        RequestParams params2 = new RequestParams();
        if (params != null) {
            Set<Entry<String, Object>> entrys = params.entrySet();
            Iterator<Entry<String, Object>> it = entrys.iterator();
            Entry<String, Object> entry = null;
            // Both values are read once so the same pair goes into the parameters and into the
            // signature.
            String fcno = SignClient.getFCNO();
            String fcts = SignClient.getFCTS();
            while (it.hasNext()) {
                entry = it.next();
                // Every value is converted with toString(), so a null value throws here.
                params2.put(entry.getKey(), entry.getValue().toString());
            }
            params2.put("os_type", "android");
            params2.put("__fcno", fcno);
            params2.put("__fcts", fcts);
            params2.put("os_version", Build.VERSION.RELEASE);
            params2.put("network_type", "WIFI");
            params2.put("format", "json");
            
            // The signature is computed from the caller's original map plus fcno and fcts, not
            // from the extra fields added above.
            String sign = SignClient.getSign(params, fcno, fcts,context);
            params2.put("__fccy",sign);
        }
        
        // A null map yields empty parameters with no signature fields.
        return params2;
    }
    
    public void request(final String url, final String requestMethod, final HashMap<String, Object> params,
            final Context context, final AsyncListener asyncListener) {
        this.context = context;
        // 10 * 1000 gives 10,000 ms.
        asyncHttpClient.setTimeout(10 * 1000);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Matching is exact and case-sensitive; any other method string sends nothing and
                // never calls the listener.
                if ("POST".equals(requestMethod)) {
                    asyncHttpClient.post(url, map2Rp(params), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            System.out.println("-----------" + content);
                            asyncListener.onComplete(content);
                        }
                        
                        @Override
                        public void onFailure(Throwable error) {
                            asyncListener.onException(error);
                        }
                    });
                } else if ("GET".equals(requestMethod)) {
                    asyncHttpClient.get(url, map2Rp(params), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            System.out.println("-----------" + content);
                            asyncListener.onComplete(content);
                        }
                        
                        @Override
                        public void onFailure(Throwable error) {
                            asyncListener.onException(error);
                        }
                    });
                } else if ("ENTITY".equals(requestMethod)) {
                    // The map must hold a "json" entry. Its text, encoded with the platform
                    // default charset, becomes the text/plain body, without map2Rp's extra fields
                    // or signature.
                    ByteArrayEntity entity =  new ByteArrayEntity(params.get("json").toString().getBytes());
                    asyncHttpClient.post(context,url,entity,"text/plain", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            System.out.println("-----------" + content);
                            asyncListener.onComplete(content);
                        }
                        
                        @Override
                        public void onFailure(Throwable error) {
                            asyncListener.onException(error);
                        }
                    });
                }
            }
        }.start();
    }
    
    public interface AsyncListener {
        public void onComplete(String result);
        
        public void onException(Object object);
    }
    
}
