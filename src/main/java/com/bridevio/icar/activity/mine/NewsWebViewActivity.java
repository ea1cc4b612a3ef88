package com.bridevio.icar.activity.mine;

import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.util.Constants;

/**
 * 汽车资讯: the news pages (Constants.URL_H5_NEWS, which the address service fills in) on the web
 * page screen. Back goes back in the pages first.
 */
public class NewsWebViewActivity extends WebViewCustomActivity {

    @Override
    protected AdInfo getPage() {
        AdInfo news = new AdInfo();
        news.title = "汽车资讯";
        news.url = Constants.URL_H5_NEWS;
        return news;
    }
}
