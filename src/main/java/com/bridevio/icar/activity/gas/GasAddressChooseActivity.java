/*
 * Reuses the MyAddressActivity address list with its own title, and overrides the item click so
 * the tapped address is returned to the caller instead of being handled by the parent.
 */
package com.bridevio.icar.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyAddressActivity;
import com.bridevio.icar.entry.MyAddress;

/**
 * 办理加油卡时选择收货地址：即我的收货地址列表，点一条地址以结果码 121 带回（"data"）
 */
public class GasAddressChooseActivity extends MyAddressActivity {

    public static final int RESULT_ADDRESS = 121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("选择收货地址");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The adapter's items must be Address_list objects for this cast to succeed. The caller
        // reads the address from the "data" extra when the result code is RESULT_ADDRESS.
        data.putExtra("data", (MyAddress.AddressData.Address_list) parent.getAdapter().getItem(position));
        setResult(RESULT_ADDRESS, data);
        finish();
    }
}
