/*
 * Shows an about page in a WebView, first from a bundled asset file and then from a URL returned
 * by the server. onCreate ends with a GET request for endpoint index 64. The response handler
 * replaces the page only when the reply parses and reports success.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import org.apache.http.message.BasicNameValuePair;

public class AboutActivity extends BaseActivity {

    private Context myContext = this;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBodyContentView(R.layout.activity_about);
        setImageByResourceId(R.id.id_win_title_image, R.drawable.ib_about_us);
        setHeaderTitle(R.string.title_activity_about);
        
        webView = (WebView) baseViewBody.findViewById(R.id.id_webview_about_us);
        // The local page is displayed at once, so something is visible while the request runs.
        webView.loadUrl("file:///android_asset/aboutus.html");
        
    	httpGet();
    }

    private void httpGet() {
        String url = Constant.getURL(64,myContext);
        HttpClientTask httpTask = new HttpClientTask(64) ;
        httpTask.setIsPost(false);
        httpTask.execute(new BasicNameValuePair("URL", url));
    }

    @Override
    public void httpResponse(String data, int urlIndex) {
        super.httpResponse(data, urlIndex);
        TBHttpResponse response = TBHttpResponse.parseHttpResponse(data);
        Debug.out("load fin....");
        
        // If the reply does not parse, or its code is anything other than 1, the bundled page
        // stays in place.
        if (response != null ){
            if(response.getCode() != 1 ){
                return;
            }
        }else {
            return;
        }
        switch (urlIndex){
            case 64:
                // The response's data field is treated as a page URL and loaded into the same
                // WebView.
                String about_url = response.getData();
    			webView.loadUrl(about_url);
                break;
                default:
                	
                break;
        }
    }

}
