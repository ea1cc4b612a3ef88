/*
 * Pager adapter for an advert carousel with one image view per url. Each image loads through
 * MyImageLoader with a default advert picture, and is either stretched or cropped to fill, as
 * chosen at construction. Each page reports taps by its position to the optional callback. The
 * view pager creates and removes pages on demand, and each page's view also serves as its key
 * object.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

/**
 * 广告轮播的页面：每页一张图片，点击回调 ADCallBack
 */
public class AdvertisementAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private boolean fitXY;
    private ADCallBack callBack;

    public AdvertisementAdapter(Context context, List<String> urls, boolean fitXY, ADCallBack callBack) {
        this.context = context;
        this.urls = urls;
        this.fitXY = fitXY;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // fitXY stretches the image to the page's exact size; otherwise the image is scaled to
        // cover the page and the overflow is cropped.
        imageView.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        MyImageLoader.getLoaer(context).displayImage(urls.get(position), imageView, MyImageLoader.userIcon(R.drawable.ic_ad_default));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // position is fixed for each page and matches its index in urls, so the
                    // callback can look up the advert that was tapped.
                    callBack.adOnclick(position);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, so the container holds only the pages the
        // pager keeps.
        container.removeView((View) object);
    }

    public interface ADCallBack {
        void adOnclick(int position);
    }
}
