/*
 * Tests the goods-details screen: open() scripts the goods info, the sku reply and a cart count of
 * 2, starts the screen and waits until name, badge and a red buy button show that all three
 * replies have arrived. The spec dialog's count controls sit in its last row, which countRow
 * finds. The tests cover the stock cap when adding to the cart, the seckill purchase limit on
 * buy-now and the parameter model handed to ConfirmOrderActivity. They also read the share path
 * out of the share popup by reflection.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.welbetix.public_library.mvp.data.bean.ShareModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class GoodsDetailsActivityTest extends AppTestBase {

    /**
     * There is one sku, id 11, priced at 9.9 with stock_num 3. That stock is what caps the count
     * in addToCartUpToStock.
     */
    private static final String SKU = "{\"sku\":{\"none_sku\":1,\"list\":[{\"id\":11,\"spu_id\":5,\"goods_type\":\"1\",\"price\":\"9.9\",\"stock_num\":3}]}}";

    private static View countRow(Dialog dialog) {
        RecyclerView specs = dialog.findViewById(R.id.rv_dialog_goods_specs);
        return itemAt(specs, specs.getAdapter().getItemCount() - 1);
    }

    private GoodsDetailsActivity open(String sku) throws Exception {
        backend.answer("store/goods/goods_info", ok("{\"goods_name\":\"Oil 5L\",\"goods_price\":\"9.9\",\"sstore_address\":\"1 Road\"}"))
                .answer("store/goods/get_sstore_goods_info", ok(sku))
                .answer("sstore/shopping_car/goods_count", ok("{\"count\":2}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Judging by the assertions, 3 is the store id that reaches the order model and "11" is
        // the goods_id sent to goods_info.
        GoodsDetailsActivity.start(launcher, 3, "1", "11", "5", "");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_goods_details_name);
        TextView badge = activity.findViewById(R.id.tv_goods_details_car_count);
        TextView buy = activity.findViewById(R.id.tv_goods_details_buy);
        int buyable = ContextCompat.getColor(activity, R.color.red);
        // the buy button turns red once the skus are in
        until(() -> "Oil 5L".equals(name.getText().toString()) && "2".equals(badge.getText().toString())
                && buy.getBackground() instanceof ColorDrawable && ((ColorDrawable) buy.getBackground()).getColor() == buyable);
        return activity;
    }

    @Test
    public void addToCartUpToStock() throws Exception {
        GoodsDetailsActivity activity = open(SKU);
        assertEquals("11", form(backend.last("store/goods/goods_info")).get("goods_id"));

        activity.findViewById(R.id.tv_goods_details_add_car).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View foot = countRow(dialog);
        EditText count = foot.findViewById(R.id.et_dialog_goods_count);
        View add = foot.findViewById(R.id.tv_dialog_goods_count_add);
        // The count starts at 1, so two adds reach 3, which equals the stock.
        add.performClick();
        add.performClick();
        assertEquals("3", count.getText().toString());
        // the stock of the only sku is 3
        assertEquals("该商品不能购买更多了", toastOf(add::performClick));
        assertEquals("3", count.getText().toString());

        // The new goods_count of 5 is what the badge must show after the add, which proves the
        // count is fetched again.
        backend.answer("sstore/shopping_car/add_shopping_car", ok("{}"))
                .answer("sstore/shopping_car/goods_count", ok("{\"count\":5}"));
        dialog.findViewById(R.id.tv_dialog_goods_add_car).performClick();
        TextView badge = activity.findViewById(R.id.tv_goods_details_car_count);
        until(() -> "5".equals(badge.getText().toString()));
        assertEquals("11", form(backend.last("sstore/shopping_car/add_shopping_car")).get("goods_id"));
        assertEquals("3", form(backend.last("sstore/shopping_car/add_shopping_car")).get("quantity"));
    }

    @Test
    public void buyNowKeepsSeckillLimitThenOpensConfirmOrder() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // This sku has stock 10 and seckill stock 5, but the seckill_limit_buy of 2 is what caps a
        // buy-now order.
        GoodsDetailsActivity activity = open("{\"sku\":{\"none_sku\":1,\"list\":[{\"id\":11,\"spu_id\":5,\"goods_type\":\"1\","
                + "\"stock_num\":10,\"seckill_status\":2,\"seckill_stock\":5,\"seckill_limit_buy\":2}]}}");
        activity.findViewById(R.id.tv_goods_details_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = countRow(dialog).findViewById(R.id.et_dialog_goods_count);
        View buy = dialog.findViewById(R.id.tv_dialog_goods_buy);
        count.setText("3");
        assertEquals("该商品限购2", toastOf(buy::performClick));
        // The over-limit attempt is refused with a toast before any activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        count.setText("2");
        FastClick.setLastClickTime(0);
        buy.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from_cart", -1));
        ConfirmOrderParameterModel order = (ConfirmOrderParameterModel) next.getSerializableExtra("model");
        // The model's goods JSON carries the sku id 11 as a number and the chosen quantity 2.
        assertEquals("[{\"goods_type\":\"1\",\"goods_id\":11,\"quantity\":2}]", order.getGoods());
        assertEquals(3, order.getSstore_id());
    }

    @Test
    public void sharingSendsTheGoodsPagePath() throws Exception {
        backend.answer("store/goods/get_goods_share_img", ok("{\"path\":\"pages/goods/detail?goods_id=11\",\"spu_goods_name\":\"Oil 5L\"}"));
        GoodsDetailsActivity activity = open(SKU);
        activity.findViewById(R.id.img_goods_details_share).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // the share popup's WeChat entry sends its builder's model as a mini-program card
        View wechat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wechat);
        // The click listener is an inner class, so its synthetic this$0 field points to the
        // enclosing share builder. That builder's mShareModel holds the path from the share-image
        // reply.
        Object builder = field(shadowOf(wechat).getOnClickListener(), "this$0");
        assertEquals("pages/goods/detail?goods_id=11", ((ShareModel) field(builder, "mShareModel")).getPath());
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not inherited fields.
     * setAccessible lets private fields be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
