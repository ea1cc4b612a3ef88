/*
 * Supplies a two-kind ViewPager for goods details. Page 0 renders its model's web content as HTML
 * in a WebView; every other page lists that position's goods parameters through a
 * GoodsParameterAdapter. Each page's root view is both added to the container and returned as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes the key as a
 * view. setList replaces the data and refreshes the pager, and the constructor also goes through
 * setList.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsDetailsPagerModel;
import com.example.mvplibrary.utils.data_utils.Arith;

import java.util.List;

/**
 * 带数据分页适配器
 *
 */
public class GoodsDetailsPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<GoodsDetailsPagerModel> list;

    public GoodsDetailsPagerAdapter(Context context, List<GoodsDetailsPagerModel> list) {
        mContext = context;
        setList(list);
    }

    /**
     * The list is kept by reference, not copied. Changing it afterwards needs another setList or
     * notifyDataSetChanged so the pager recounts its pages.
     */
    public void setList(List<GoodsDetailsPagerModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getListSize();
    }

    /**
     * getCount falls back to 0 when Arith.hasList rejects the list, so the pager shows no pages
     * instead of reading the list.
     */
    private int getListSize() {
        return Arith.hasList(list) ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 初始化条目
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mContext == null) {
            return container;
        }
        //创建条目视图，原本是从布局文件创建的view，一定要添加到container中
        if (position == 0) {
            View view_goods_details = LayoutInflater.from(mContext).inflate(R.layout.view_goods_details, null);
            //添加到容器中，view_goods_details
            container.addView(view_goods_details);
            WebView wv_goods_details = view_goods_details.findViewById(R.id.wv_goods_details);
            String webUrl = list.get(position).getWebUrl();
            String htmlData = getJSContent(webUrl);
            //让WebView支持支持使用JavaScript
            wv_goods_details.getSettings().setJavaScriptEnabled(true);
            wv_goods_details.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            return view_goods_details;
        } else {
            View view_goods_parameter = LayoutInflater.from(mContext).inflate(R.layout.view_goods_parameter, null);
            container.addView(view_goods_parameter);
            RecyclerView rv_goods_parameter = view_goods_parameter.findViewById(R.id.rv_goods_parameter);
            // Each parameter page gets its own new adapter. A page is rebuilt from the list every
            // time the pager instantiates it again.
            GoodsParameterAdapter mGoodsParameterAdapter = new GoodsParameterAdapter();
            rv_goods_parameter.setLayoutManager(new LinearLayoutManager(mContext));
            rv_goods_parameter.setAdapter(mGoodsParameterAdapter);
            mGoodsParameterAdapter.setNewData(list.get(position).getGoods_params());
            return view_goods_parameter;
        }
    }

    /**
     * 销毁条目
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned, so removing it undoes the addView done
        // there.
        container.removeView((View) object);
    }

    /**
     * Wraps the raw content in a gray-text div inside a full page. A trailing script then caps the
     * width of every img element at 100% of its container.
     */
    public String getJSContent(String webContent) {
        webContent = "<html><body><div id=\"small\" class=\"main\"style=\"color:#676767\" style=\"width:device-width\" type = " +
                "\"application/x-shockwave-flash\">" + webContent +
                "</div>" +
                "<script>var arr = document.getElementsByTagName('img');for(var i = 0; i < arr.length; i++){arr[i].style.maxWidth = '100%';console.log(arr[i])  }" +
                "</script>" +
                "</body><html>";
        return webContent;
    }
}
