/*
 * Follows the class filter from the goods list into the three-level class screen and back. The
 * store id set in WechatStoreIdUtil is sent with the class request. Picking a third-level class
 * finishes the class screen, and the goods list, still running, then requests goods with that
 * class id. WechatStoreIdUtil is static, so it is cleared before and after the test.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsClassifyActivityTest extends AppTestBase {

    @After
    public void forgetStatics() {
        WechatStoreIdUtil.clearData();
    }

    @Test
    public void classPickedForTheGoodsListReloadsIt() throws Exception {
        WechatStoreIdUtil.clearData();
        WechatStoreIdUtil.setWechatSstoreId(7);
        // The class tree is three levels deep: Oil (1), then Engine (10), then 5W-30 (100) and
        // 0W-20 (101). Tyre (2) has no children, so the first list holds two rows.
        backend.answer("store/goods/goods_list", ok("{\"goods_list\":[]}"))
                .answer("store/goods/cate_list", ok("[{\"cate_id\":1,\"cate_name\":\"Oil\",\"s_cate_list\":[{\"cate_id\":10,\"cate_name\":\"Engine\","
                        + "\"s_cate_list\":[{\"cate_id\":100,\"cate_name\":\"5W-30\"},{\"cate_id\":101,\"cate_name\":\"0W-20\"}]}]},"
                        + "{\"cate_id\":2,\"cate_name\":\"Tyre\",\"s_cate_list\":[]}]"));
        // the mall's "all goods classes" opens the goods list, whose class button opens the classes
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.start(launcher, "", "");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> backend.last("store/goods/goods_list") != null);
        FastClick.setLastClickTime(0);
        list.findViewById(R.id.ll_classify).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        GoodsClassifyActivity classes = Robolectric.buildActivity(GoodsClassifyActivity.class, intent).setup().get();
        RecyclerView first = classes.findViewById(R.id.rv_classify_class_one);
        until(() -> first.getAdapter().getItemCount() == 2);
        // The store id 7 set above is what cate_list receives as wechat_sstore_id.
        assertEquals("7", form(backend.last("store/goods/cate_list")).get("wechat_sstore_id"));

        // Clicking a first-level row fills the second list with that row's children.
        itemAt(first, 0).performClick();
        RecyclerView second = classes.findViewById(R.id.rv_classify_class_two);
        assertEquals("Engine", ((TextView) itemAt(second, 0).findViewById(R.id.tv_name)).getText().toString());
        // The third-level list is nested inside the second-level row rather than being its own
        // screen list.
        RecyclerView third = itemAt(second, 0).findViewById(R.id.rv_classify_class_three);
        itemAt(third, 1).performClick();
        assertTrue(classes.isFinishing());

        // Row 1 of the third level is 0W-20, so the reloaded goods request should carry cate_id
        // 101.
        until(() -> "101".equals(form(backend.last("store/goods/goods_list")).get("cate_id")));
    }
}
