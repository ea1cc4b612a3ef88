/*
 * Checks the store picker for goods, started with store 3 and spec g1. It shows the backend's
 * count, and a name search sends get_sstore_list with the spec and the store. Tapping a result
 * closes the picker and reopens the goods details for the picked store and goods.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class SelectStoreActivityTest extends AppTestBase {

    @Test
    public void searchesStoresSellingTheGoodsAndOpensItThere() throws Exception {
        backend.answer("distribution/get_sstore_list", ok("{\"count\":12,\"data\":[{\"sstore_id\":\"7\",\"goods_id\":\"g7\",\"store_name\":\"South\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // as GoodsDetailsActivity's store picker opens it
        SelectStoreActivity.start(launcher, 3, 1, "2", "g1", "s1", "h1");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_select_store_count);
        // The count label shows the response's count field, 12, not the length of the single-row
        // list.
        until(() -> "12".equals(count.getText().toString()));

        ((EditText) activity.findViewById(R.id.et_title_search_store_content)).setText("South");
        activity.findViewById(R.id.tv_title_search_store_implement).performClick();
        // One stubbed answer serves both the first load and the search, so the wait is on the
        // request's sstore_name field: only that field tells the two apart.
        until(() -> "South".equals(form(backend.last("distribution/get_sstore_list")).get("sstore_name")));
        Map<String, String> asked = form(backend.last("distribution/get_sstore_list"));
        assertEquals("g1", asked.get("b2b_spec_id"));
        assertEquals("3", asked.get("sstore_id"));

        idle();
        // idle lets the search result be laid out before its first row is tapped.
        itemAt((RecyclerView) activity.findViewById(R.id.rv_base_recycler), 0).performClick();
        assertTrue(activity.isFinishing());
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The row's string sstore_id "7" arrives as the int extra 7, goods_id g7 comes from the
        // same row, and from_type is 1.
        assertEquals(7, goods.getIntExtra("sstore_id", 0));
        assertEquals("g7", goods.getStringExtra("goods_id"));
        assertEquals(1, goods.getIntExtra("from_type", 0));
    }
}
