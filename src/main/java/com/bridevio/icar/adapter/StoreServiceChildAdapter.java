/*
 * Renders one store category's services as rows showing the name, sales, a price or price range,
 * coupon badges, a best-service mark and, for special-price items, a shareable bargain view. A pay
 * tap goes to CallBack.clickPayBtn with the group index from setPosition and the row index.
 * Sharing runs in steps: onShareStart records the row in sharePosition, then the share listener's
 * success or a local broadcast calls requestShare. A successful request marks that row shared and
 * redraws it. The receiver registered by the full constructor must be released through
 * unregistBroadcast.
 */
package com.bridevio.icar.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.util.ToastUtil;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.BarginView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

public class StoreServiceChildAdapter extends MyAdapter<Service> {

	/**
	 * The group adapter implements this so that pay taps bubble up with both the group and the row
	 * index.
	 */
	public interface CallBack {
		public void clickPayBtn(int parenPosition, int childPosition);
	}

	private CallBack mCallBack;
	/**
	 * Index of the owning group, passed as the first argument of clickPayBtn; the group adapter
	 * sets -1 for the best-service row.
	 */
	private int p;
	/**
	 * Read only when a row is inflated, so setPayHide must be called before the list first asks
	 * for views.
	 */
	private boolean tv_pay_isHide;
	private Store mStore;
	private Context context;

	// 特价抢购分享
	private int sharePosition = -1;
	/**
	 * Receives the share-result broadcast and unregisters itself after its first broadcast of any
	 * origin.
	 */
	private ShareSuccessReceiver mShareSuccessReceiver;

	/**
	 * Leaves the callback, store, context and receiver unset, so pay taps do nothing and no
	 * broadcast is received.
	 */
	public StoreServiceChildAdapter(Context ct, List<Service> list) {
		super(ct, list);
	}

	public StoreServiceChildAdapter(Context ct, List<Service> list,
			CallBack mCallBack, Store store) {
		super(ct, list, mCallBack);
		this.mCallBack = mCallBack;
		this.context = ct;
		mStore = store;

		// Registered on the bargain action; onReceive passes the row held in sharePosition to
		// requestShare.
		mShareSuccessReceiver = new ShareSuccessReceiver();
		LocalBroadcastUtil.registeBroadcast(mShareSuccessReceiver,
				"com.bridevio.icar.bargin.action", ct);
	}

	public void setPosition(int position) {
		this.p = position;
	}

	public void setPayHide(boolean is) {
		tv_pay_isHide = is;
	}

	/**
	 * The group adapter calls this for recycled rows and from its own unregistBroacast.
	 */
	public void unregistBroadcast() {
		LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Service service = data.get(position);
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_store_service_child,
					null);
			holder = new ViewHolder();
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tv_svc_name = (TextView) convertView
					.findViewById(R.id.tv_svc_name);
			holder.tv_svc_org_price = (TextView) convertView
					.findViewById(R.id.tv_svc_org_price);
			holder.tv_svc_price = (TextView) convertView
					.findViewById(R.id.tv_svc_price);
			holder.iv_svc_icon = (ImageView) convertView
					.findViewById(R.id.iv_svc_icon);
			holder.iv_coupon_platform = (ImageView) convertView
					.findViewById(R.id.iv_coupon_platform);
			holder.iv_coupon_store = (ImageView) convertView
					.findViewById(R.id.iv_coupon_store);
			holder.iv_coupon_bonus = (ImageView) convertView
					.findViewById(R.id.iv_coupon_bonus);
			holder.bv_bargin = (BarginView) convertView
					.findViewById(R.id.bv_bargin);
			holder.iv_best = ((ImageView) convertView.findViewById(R.id.iv_best));
			holder.tv_sale_num = (TextView) convertView
					.findViewById(R.id.tv_sale_num);
			if (tv_pay_isHide) {
				holder.tv_pay.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set on every bind, not only at inflation, so a recycled row reports its
		// current position rather than the one it was built for.
		holder.tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "store_pay_button");
				if (mCallBack != null) {
					mCallBack.clickPayBtn(p, position);
				}
			}
		});
		holder.tv_svc_name.setText(service.svc_name);
		// 销售量
		if (TextUtils.isEmpty(service.sales_amount)) {
			holder.tv_sale_num.setVisibility(View.GONE);
		} else {
			// Counts below 10 are hidden and counts above 10000 are capped: "7" hides the label,
			// "25" shows 已售25 and "12000" shows 已售>10000; a non-numeric string makes
			// Integer.valueOf throw.
			if (Integer.valueOf(service.sales_amount) < 10) {
				holder.tv_sale_num.setVisibility(View.GONE);
			} else {
				holder.tv_sale_num.setVisibility(View.VISIBLE);
				holder.tv_sale_num.setText("已售"+
						(Integer.valueOf(service.sales_amount) > 10000 ? ">10000"
								: service.sales_amount));
			}
		}
		// Price type "1" is a single price; any other type shows the svc_min_price—svc_max_price
		// range and hides the original price.
		if ("1".equals(service.svc_price_type)) {
			// is_special_price is an int, so concatenating "" lets it match the string "1". Only a
			// shared special-price item shows the special price, with svc_price struck through as
			// the original.
			if ("1".equals(service.is_user_shared) && "1".equals(service.is_special_price + "")) { // 特价
				holder.tv_svc_price.setTextColor(Color.parseColor("#ff6400"));
				holder.tv_svc_org_price.setTextColor(Color.GRAY);
				holder.tv_svc_price.setTextSize(18);
				holder.tv_svc_org_price.setTextSize(13);
				// Clearing all paint flags removes any strike-through left on a recycled view.
				holder.tv_svc_price.getPaint().setFlags(0);
				holder.tv_svc_price.setText(Html
						.fromHtml("<font color='#808080'>特价:</font>" + "￥"
								+ service.special_price));
				holder.tv_svc_org_price.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | // 中间横线
								Paint.ANTI_ALIAS_FLAG); // 抗锯齿
				holder.tv_svc_org_price.setText("￥" + service.svc_price);
				holder.tv_svc_org_price.setVisibility(View.VISIBLE);
			} else {
				holder.tv_svc_org_price.setTextColor(Color.GRAY);
				holder.tv_svc_price.setTextColor(Color.parseColor("#ff6400"));
				holder.tv_svc_org_price.setTextSize(13);
				holder.tv_svc_price.setTextSize(18);
				holder.tv_svc_org_price.setText("￥" + service.svc_org_price);
				// The original price is struck only when it exceeds the current price, as with 120
				// over 99; otherwise the strike flag is removed, since a recycled view may still
				// carry it.
				if (Float.valueOf(service.svc_org_price) > Float
						.valueOf(service.svc_price)) {
					holder.tv_svc_org_price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | // 中间横线
									Paint.ANTI_ALIAS_FLAG); // 抗锯齿
				} else {
					holder.tv_svc_org_price.getPaint().setFlags(
							holder.tv_svc_org_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
				holder.tv_svc_price.getPaint().setFlags(0);
				holder.tv_svc_price.setText("￥" + service.svc_price);
				// An original price of 0 or less is made INVISIBLE, so it keeps its space and the
				// row layout stays the same.
				holder.tv_svc_org_price
						.setVisibility(Float
								.valueOf(service.svc_org_price) > 0 ? View.VISIBLE
								: View.INVISIBLE);
			}
		} else {
			holder.tv_svc_price.getPaint().setFlags(0);
			holder.tv_svc_price.setTextColor(Color.parseColor("#ff6400"));
			holder.tv_svc_price.setTextSize(18);
			holder.tv_svc_price.setText("￥" + service.svc_min_price + "—￥"
					+ service.svc_max_price);
			holder.tv_svc_org_price.setVisibility(View.GONE);
		}
		// 1 是特价，0不是特价
		if (service.is_special_price == 1) {
			// A special-price item always gets a bargain view; is_user_shared decides whether it
			// offers the share action.
			holder.bv_bargin.setVisibility(View.VISIBLE);
			holder.bv_bargin.setBarginServiceId(service.svc_id);

			String title = service.svc_name + "原价" + service.svc_price
					+ "元今天特价只需" + service.special_price + "元";
			String sharecontent = service.svc_name + "特价优惠只需"
					+ service.special_price + "元点击查看";
			holder.bv_bargin.setShareParamter(title,
					service.service_share_qq_url, sharecontent,
					mStore.store_logo, service.service_share_wechat_url,
					new SharePopuWindow.ShareListener() {
						@Override
						public void onShareStart(SHARE_MEDIA type) {
							// 记录分享来源和分享的条目
							PreferenceUtils
									.setString(
											context,
											"share_type",
											"bargin_today_storeservicechild");

							// Remembers the row being shared so that a later broadcast or
							// updateUiAfterShare knows which item to use; share_type in
							// preferences records where the share came from.
							sharePosition = position;
						}

						@Override
						public void onShareSuccess() {

							requestShare(service.svc_id);
						}
					});

			// "0" means not yet shared, so the share action is offered and the title is set with
			// false; otherwise the share action is hidden and true is passed.
			if ("0".equals(service.is_user_shared)) {
				holder.bv_bargin.showShare();
				holder.bv_bargin.setBarginTitle(service.special_price, false,service.special_price_left_amount);
			} else {
				holder.bv_bargin.setBarginTitle(service.special_price, true,service.special_price_left_amount);
				holder.bv_bargin.hideShare();
			}
		} else {
			holder.bv_bargin.setVisibility(View.GONE);
		}
		// 1是最佳套餐
		if (service.is_best_service == 1) {
			holder.iv_best.setVisibility(View.VISIBLE);
		} else {
			holder.iv_best.setVisibility(View.GONE);
		}
		// 店铺优惠券显示
		if ("1".equals(service.svc_store_used)) {
			holder.iv_coupon_store.setVisibility(View.VISIBLE);
		} else {
			holder.iv_coupon_store.setVisibility(View.GONE);
		}
		if ("1".equals(service.svc_platform_used)) {
			holder.iv_coupon_platform.setVisibility(View.VISIBLE);
		} else {
			holder.iv_coupon_platform.setVisibility(View.GONE);
		}
		if ("1".equals(service.svc_bonus_used)) {
			holder.iv_coupon_bonus.setVisibility(View.VISIBLE);
		} else {
			holder.iv_coupon_bonus.setVisibility(View.GONE);
		}
		MyImageLoader.getLoaer(context).displayImage(service.svc_icon,
				holder.iv_svc_icon,
				MyImageLoader.userIcon(R.drawable.img_serverlist_item));
		return convertView;
	}

	/**
	 * 执行分享任务 接口：/sstore/after_share_special_goods/ 参数包括：token
	 * service_id（服务ID）
	 * */
	private void requestShare(String service_id) {
		// Sends service_id with the stored token, which is an empty string when none is saved. On
		// success a toast is shown and the row is flipped to shared; on failure the server message
		// is toasted.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("service_id", service_id);
		params.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token",""));
		HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE+ "/sstore/after_share_special_goods/",params,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object result) {
						// 分享成功,显示提示
						Toast.makeText(context, "恭喜获得特价抢购机会", Toast.LENGTH_SHORT).show();
						updateUiAfterShare();
					}

					@Override
					public void onFail(String msg) {
						ToastUtil.ShowToast(msg, context);
					}
				});
	}

	private void updateUiAfterShare() {
		// Uses the sharePosition recorded in onShareStart. Setting is_user_shared to "1" makes the
		// next bind hide the share action and pass true to setBarginTitle.
		data.get(sharePosition).is_user_shared = "1";
		notifyDataSetChanged();
	}

	private class ViewHolder {
		BarginView bv_bargin;
		TextView tv_pay;
		TextView tv_svc_name;
		TextView tv_svc_org_price;
		TextView tv_svc_price;
		ImageView iv_svc_icon;
		ImageView iv_coupon_store;
		ImageView iv_coupon_platform;
		ImageView iv_coupon_bonus;
		TextView tv_sale_num;
		ImageView iv_best;
	}

	/**
	 * Acts only on broadcasts whose from extra is storeservicechild, yet unregisters on every
	 * broadcast, so one delivery ends listening for this adapter.
	 */
	class ShareSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			if ("storeservicechild".equals(from) && sharePosition >= 0) {
				// Relies on onShareStart having set sharePosition; until then the field is -1 and
				// this adapter ignores the broadcast.
				Service service = data.get(sharePosition);
				requestShare(service.svc_id);
			}
			LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver,
					context);
		}

	}

}
