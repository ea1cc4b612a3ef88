/*
 * Checks that a ShoppingMallFragment placed in a bare FragmentActivity loads its store once
 * setCanLoadData(true) is called. The test waits for the name from the sstore/get_my_sstore answer
 * to appear in the title, then checks that the request carried the id given to WechatStoreIdUtil.
 */
package com.bridevio.icar.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShoppingMallFragmentTest extends AppTestBase {

    @Test
    public void opensAndLoadsTheStore() throws Exception {
        WechatStoreIdUtil.setWechatSstoreId(7);
        backend.answer("sstore/get_my_sstore", ok("{\"sstore_name\":\"East\"}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShoppingMallFragment mall = ShoppingMallFragment.newInstance(1, null);
        // commitNow attaches the fragment synchronously, so its view already exists when getView
        // is read two lines below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.setCanLoadData(true);
        TextView name = mall.getView().findViewById(R.id.tv_shopping_mall_title_store_name);
        until(() -> "East".equals(name.getText().toString()));
        assertEquals("7", form(backend.last("sstore/get_my_sstore")).get("wechat_sstore_id"));
    }
}
