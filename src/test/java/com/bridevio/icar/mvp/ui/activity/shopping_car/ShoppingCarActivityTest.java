/*
 * Checks the mini cart of one store. open() answers the cart list with the given rows and store 3,
 * launches the cart for store 3 and waits for rows. The tests read the footer total and the piece
 * count on the settle button as rows are deselected or their quantity changes. One test settles to
 * order confirmation. The other deletes the selected rows in edit mode, after which the cart list
 * is loaded again.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ConfirmOrderActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ShoppingCarActivityTest extends AppTestBase {

    /**
     * Two goods of one store: 2 pieces at 9.90 and 1 at 0.35, each with stock 5.
     */
    private static final String ROW_1 = "{\"trolley_id\":\"t1\",\"goods_id\":\"11\",\"goods_type\":\"1\",\"goods_num\":2,\"goods_price\":\"9.90\",\"inventory\":5}";
    private static final String ROW_2 = "{\"trolley_id\":\"t2\",\"goods_id\":\"12\",\"goods_type\":\"1\",\"goods_num\":1,\"goods_price\":\"0.35\",\"inventory\":5}";

    private ShoppingCarActivity activity;
    private RecyclerView list;

    private void open(String rows) throws Exception {
        backend.answer("sstore/shopping_car/get_mini_cart_goods_list", ok("{\"list\":[" + rows + "],\"sstore\":{\"sstore_id\":3}}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingCarActivity.start(launcher, "7", 3, 0);
        activity = Robolectric.buildActivity(ShoppingCarActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.rv_base_recycler);
        until(() -> rows() > 0);
    }

    private int rows() {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private String total() {
        // The footer total and the settle button text joined by a space, e.g. "20.15 结算 (3)".
        return ((TextView) activity.findViewById(R.id.tv_car_total)).getText() + " " + ((TextView) activity.findViewById(R.id.tv_car_settlement)).getText();
    }

    /** Clicks a view of a cart row (row 0 is under the header). */
    private void click(int row, int id) {
        itemAt(list, row + 1).findViewById(id).performClick();
        idle();
    }

    @Test
    public void countsSelectionAndTotalThenSettle() throws Exception {
        login("{\"client_id\":\"c1\"}");
        open(ROW_1 + "," + ROW_2);
        assertEquals("3", form(backend.last("sstore/shopping_car/get_mini_cart_goods_list")).get("sstore_id"));
        // Both rows start selected: 2 × 9.90 + 1 × 0.35 = 20.15. The count is pieces, not rows: 2
        // + 1 = 3.
        assertEquals("20.15 结算 (3)", total());

        click(1, R.id.img_car_select);
        // Deselecting the second row leaves 19.80, shown without its trailing zero, and 2 pieces.
        assertEquals("19.8 结算 (2)", total());

        // The server answers the quantity change with the row now at 3 pieces.
        backend.answer("sstore/shopping_car/update_shopping_car_count", ok("{\"edit_sku_status\":1,\"goods_info\":"
                + ROW_1.replace("\"goods_num\":2", "\"goods_num\":3") + "}"));
        click(0, R.id.tv_car_goods_count_add);
        // 3 × 9.90 = 29.7; the deselected row still adds nothing.
        until(() -> total().equals("29.7 结算 (3)"));
        assertEquals("t1", form(backend.last("sstore/shopping_car/update_shopping_car_count")).get("cart_id"));
        // The request sends the row's trolley_id as cart_id and the new count 3.
        assertEquals("3", form(backend.last("sstore/shopping_car/update_shopping_car_count")).get("quantity"));

        FastClick.setLastClickTime(0);
        activity.findViewById(R.id.tv_car_settlement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from_cart", -1));
        // The goods string holds the selected row alone, with its updated quantity 3.
        assertEquals("[{\"goods_type\":\"1\",\"goods_id\":\"11\",\"quantity\":3}]",
                ((ConfirmOrderParameterModel) next.getSerializableExtra("model")).getGoods());
    }

    @Test
    public void editModeDeletesTheSelectedRows() throws Exception {
        open(ROW_1 + "," + ROW_2);
        // Deselects t1, leaving t2 as the one selected row.
        click(0, R.id.img_car_select);
        // the cart's own title bar ("编辑"), not the activity's hidden one
        activity.findViewById(R.id.ll_shopping_car_activity).findViewById(R.id.fl_base_title_right).performClick();
        // In edit mode the settle button becomes the delete button.
        assertEquals("删除", ((TextView) activity.findViewById(R.id.tv_car_settlement)).getText().toString());

        backend.answer("sstore/shopping_car/delete_cart", ok("[]"))
                .answer("sstore/shopping_car/get_mini_cart_goods_list", ok("{\"list\":[" + ROW_1 + "]}"));
        activity.findViewById(R.id.tv_car_settlement).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> rows() == 1);
        // The deleted id is that of the row still selected.
        assertEquals("t2", form(backend.last("sstore/shopping_car/delete_cart")).get("cart_id"));
    }
}
