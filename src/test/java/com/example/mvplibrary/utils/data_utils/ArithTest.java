/*
 * Tests Arith's decimal arithmetic through the code that uses it: the cart statistics computed by
 * ShoppingCarLocalDataPresenter, the distance texts from NumberShowUtil, and one direct Arith.div
 * call. The presenter's view is a dynamic proxy that records the arguments of
 * setSelectGoodsStatistics and returns null for every call.
 */
package com.example.mvplibrary.utils.data_utils;

import static org.junit.Assert.assertEquals;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.mvp.presenter.contact.ShoppingCarLocalDataContact;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingCarLocalDataPresenter;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Arith's decimal arithmetic, through the cart total and the distance texts that rest on it. */
public class ArithTest extends AppTestBase {

    private static ShoppingCarModel item(int count, String price, boolean selected) {
        ShoppingCarModel item = new ShoppingCarModel();
        item.setGoods_num(count);
        item.setGoods_price(price);
        item.setSelect(selected);
        return item;
    }

    @Test
    public void cartTotalHasNoBinaryRoundingError() {
        List<Object[]> statistics = new ArrayList<>();
        ShoppingCarLocalDataContact.view view = (ShoppingCarLocalDataContact.view) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ShoppingCarLocalDataContact.view.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setSelectGoodsStatistics")) {
                        statistics.add(args);
                    }
                    return null;
                });
        // Only the two selected lines count: 1 + 3 = 4 goods, and 1 x 0.20 + 3 x 0.70 = 2.30. The
        // unselected 5 x 99.00 is left out.
        List<ShoppingCarModel> cart = List.of(item(1, "0.20", true), item(3, "0.70", true), item(5, "99.00", false));
        new ShoppingCarLocalDataPresenter(view).getSelectGoods(RuntimeEnvironment.getApplication(), cart, false, false);
        // Argument 1 is the selected goods count and argument 2 the total.
        assertEquals(4, statistics.get(0)[1]);
        // the cart shows total + "": in doubles 3 x 0.70 + 0.20 reads 2.2999999999999994 or 2.3000000000000003
        assertEquals("2.3", String.valueOf(statistics.get(0)[2]));
    }

    @Test
    public void distancesKeepOneDecimalRoundedHalfUp() {
        // 1534 m / 1000 = 1.534, which one decimal makes 1.5km.
        assertEquals("1.5km", NumberShowUtil.distanceShowText("1534"));
        // 1.45 is 1.4499... as a double, and half-even would give 1.4
        assertEquals("1.5km", NumberShowUtil.distanceShowText("1450"));
        // 850 stays in metres and still shows one decimal.
        assertEquals("850.0m", NumberShowUtil.distanceShowText("850"));
        assertEquals("0m", NumberShowUtil.distanceShowText(""));
        // the store page divides with scale 1
        assertEquals(1.5, Arith.div(1450, 1000.0, 1), 0);
    }
}
