/*
 * Runs a search from the search screen into the goods list and on to a goods detail. It checks
 * that the keyword goes to history, to the goods request and to a search-record call. It also
 * checks that the sales tab re-sorts the list, and that a goods row opens details with the store
 * id and keyword. WechatStoreIdUtil and GoodsSearchHistoryUtil keep static state, so both are
 * cleared before and after the test.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.GoodsSearchHistoryUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsSearchActivityTest extends AppTestBase {

    @After
    public void forgetStatics() {
        WechatStoreIdUtil.clearData();
        GoodsSearchHistoryUtil.clearSearchHistory();
    }

    @Test
    public void searchOpensTheGoodsListWhichLoadsAndSorts() throws Exception {
        WechatStoreIdUtil.clearData();
        WechatStoreIdUtil.setWechatSstoreId(7);
        WechatStoreIdUtil.setSstoreId(3);
        GoodsSearchHistoryUtil.clearSearchHistory();
        // as the mall tab's search box opens it
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsSearchActivity.start(launcher);
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_title_search_store_content)).setText("oil");
        FastClick.setLastClickTime(0);
        search.findViewById(R.id.tv_title_search_store_implement).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The typed keyword reaches GoodsListActivity as searchName and is also added as the first
        // chip in the history view.
        assertEquals("oil", next.getStringExtra("searchName"));
        ViewGroup history = search.findViewById(R.id.fl_goods_search_history_data);
        assertEquals("oil", ((TextView) history.getChildAt(0)).getText().toString());

        backend.answer("store/goods/goods_list", ok("{\"goods_list\":[{\"goods_id\":\"11\",\"spu_id\":\"5\",\"goods_type\":\"1\",\"goods_name\":\"Oil 5L\"}]}"));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_base_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // The adapter's data counts only goods, while the RecyclerView also has a header in row 0.
        until(() -> adapter.getData().size() == 1);
        assertEquals("oil", form(backend.last("store/goods/goods_list")).get("search_keyword"));
        // wechat_sstore_id comes from the static value 7 set above, not from the intent.
        assertEquals("7", form(backend.last("store/goods/goods_list")).get("wechat_sstore_id"));
        assertEquals("oil", form(backend.last("store/goods/create_goods_search_record")).get("keyword"));

        // "销量" sorts by sales (sort_type 2)
        View head = itemAt(goods, 0);
        com.google.android.material.tabs.TabLayout tabs = head.findViewById(R.id.tl_goods_list_commodity);
        tabs.getTabAt(1).select();
        until(() -> "2".equals(form(backend.last("store/goods/goods_list")).get("sort_type")));

        FastClick.setLastClickTime(0);
        // With the header in row 0, the single goods item is row 1.
        itemAt(goods, 1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("goods_id"));
        // sstore_id 3 comes from WechatStoreIdUtil.setSstoreId, and the keyword is passed along as
        // search_history_coding.
        assertEquals(3, details.getIntExtra("sstore_id", -1));
        assertEquals("oil", details.getStringExtra("search_history_coding"));
    }
}
