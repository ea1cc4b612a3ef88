/*
 * Shows one UserBonus passed as "DATA": its expiry, its amount, its store and a style set by its
 * status. Status "-1" greys it out with the expired stamp, and "0" shows it active with no stamp.
 * Status "1" keeps the active colours but adds the disabled background and the used stamp, and any
 * other status leaves the layout defaults. A store id of "0" marks a platform bonus, which shows
 * the bonus name and no address.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.util.L;

/**
 *    我的油卡优惠券详情界面
 */
public class MyOilcardBonusDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_title;
	Button btn_back;

	TextView tv_store_name;
	TextView tv_dead_time;
	TextView tv_bonus_price;
	TextView tv_bonus_price_icon;
	TextView tv_store_address;
	Button btn_select;
	RelativeLayout rl_bonus;
	ImageView iv_bonus_status;
	ImageView iv_bonus_logo;
	ImageView iv_bonus_status_bg;
	

	UserBonus mUserBonus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oilcard_bonus_detail);
		// initData writes into the views that initView looks up, so it must run second.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的红包");
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_dead_time = (TextView) findViewById(R.id.tv_dead_time);
		tv_bonus_price = (TextView) findViewById(R.id.tv_bonus_price);
		tv_bonus_price_icon = (TextView) findViewById(R.id.tv_bonus_price_icon);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		rl_bonus = (RelativeLayout) findViewById(R.id.rl_bonus);
		iv_bonus_status = (ImageView) findViewById(R.id.iv_bonus_status);
		iv_bonus_logo = (ImageView) findViewById(R.id.iv_bonus_logo);
		btn_select = (Button) findViewById(R.id.btn_select);
		iv_bonus_status_bg = (ImageView) findViewById(R.id.iv_bonus_status_bg);
	}

	private void initData() {
		// The caller must pass a UserBonus under "DATA"; nothing here handles it being absent.
		mUserBonus = (UserBonus) getIntent().getSerializableExtra("DATA");

		tv_dead_time.setText("有效期至：" + mUserBonus.user_bonus_deadtime);
		tv_bonus_price.setText(mUserBonus.user_bonus_price);
		tv_store_address.setText(mUserBonus.bonus.store.store_address+"    "+mUserBonus.bonus.store.distance + "米");
		
		// The stamp is visible by default; only status "0" hides it.
		iv_bonus_status.setVisibility(View.VISIBLE);
		if ("-1".equals(mUserBonus.user_bonus_status)) {
			rl_bonus.setBackgroundResource(R.drawable.item_bg_store_line_disable);
			iv_bonus_status.setImageResource(R.drawable.item_bg_status_over);
			iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus_disable);
			tv_store_name.setTextColor(getResources().getColor(R.color.gray));
			tv_bonus_price.setTextColor(getResources().getColor(R.color.gray));
			tv_bonus_price_icon.setTextColor(getResources().getColor(R.color.gray));
		} else if ("0".equals(mUserBonus.user_bonus_status)) {
			rl_bonus.setBackgroundResource(R.drawable.item_bg_store_line);
			iv_bonus_status.setVisibility(View.GONE);
			iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus);
			tv_store_name.setTextColor(getResources().getColor(R.color.black));
			tv_bonus_price.setTextColor(getResources().getColor(R.color.red));
			tv_bonus_price_icon.setTextColor(getResources().getColor(R.color.black));
		}else if("1".equals(mUserBonus.user_bonus_status)){
			//判断是否已使用
			rl_bonus.setBackgroundResource(R.drawable.item_bg_store_line_disable);
			iv_bonus_status.setVisibility(View.VISIBLE);
			iv_bonus_status.setImageResource(R.drawable.item_bg_status_used);
			iv_bonus_logo.setImageResource(R.drawable.item_bg_bonus);
			tv_store_name.setTextColor(getResources().getColor(R.color.black));
			tv_bonus_price.setTextColor(getResources().getColor(R.color.red));
			tv_bonus_price_icon.setTextColor(getResources().getColor(R.color.black));
		}

		//店铺ID是0的为平台红包
		if ("0".equals(mUserBonus.bonus.store.store_id)) {
			iv_bonus_status_bg.setVisibility(View.VISIBLE);
			tv_store_name.setText(mUserBonus.bonus.bonus_name);
			tv_store_address.setText("");
		}else{
			// Store bonus: the store name gets the 红包 suffix, and the address is followed by the
			// distance in metres, e.g. store_address "A" and distance "350" give "A  350米".
			iv_bonus_status_bg.setVisibility(View.GONE);
			tv_store_name.setText(mUserBonus.bonus.store.store_name + "红包");
			tv_store_address.setText(mUserBonus.bonus.store.store_address + "  " + mUserBonus.bonus.store.distance + "米");
		}
	}



	@Override
	public void onClick(View v) {
		// Logs each click before dispatching on the view id.
		L.v();
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

}
