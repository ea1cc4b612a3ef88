/*
 * Binds a list of Service entries to rows of a service list, showing name, store, distance, price,
 * sales count, badges and an optional special-price panel, and reports row taps through
 * SvcOnClick. The constructor registers a local broadcast receiver for the bargin action, and
 * unregistBrocast removes it. A share started from a row's BarginView stores that row in
 * sharePosition. On the panel's share-success callback, or on a matching broadcast, requestShare
 * calls the server. When that call succeeds, updateUiAfterShare marks the row as shared and
 * redraws the list, so the panel hides its share button.
 */
package com.bridevio.icar.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.util.ToastUtil;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.BarginView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"ResourceAsColor", "NewApi" })
public class ServiceListAdapter extends MyAdapter<Service> {
	// Callback for row taps: type is 0 when the service area was tapped and 1 when the store area
	// was tapped, and pos is the row's index in data.
	public interface SvcOnClick {
		public void svcOnClick(int pos, int type);
	}

	private SvcOnClick svcClick;
	private Context context;
	// When true, every row shows the special-price panel, even for services whose is_special_price
	// is not 1.
	private boolean isFromTodayBargin;
	// 用于接收分享成功的通知
	private ShareSuccessReceiver mShareSuccessReceiver;
	// 记录当前点击分享按钮的item的position
	private int sharePosition = -1;
	// 是否显示顶部spation
	private boolean hasHeadDivider;



	/**
	 *
	 *
	 * @param cti
	 * @param datu
	 * @param svcOnClick
	 * @param isFromTodayBargin
	 *            是否是今日特价列表
	 * @param hasHeadDivider
	 *            是否有顶部分割线
	 */
	public ServiceListAdapter(Context cti, List<Service> datu,
			SvcOnClick svcOnClick, boolean isFromTodayBargin,
			boolean hasHeadDivider) {
		super(cti, datu, svcOnClick);
		svcClick = svcOnClick;
		context = cti;
		this.isFromTodayBargin = isFromTodayBargin;
		mShareSuccessReceiver = new ShareSuccessReceiver();
		this.hasHeadDivider = hasHeadDivider;
		// The receiver stays registered until unregistBrocast runs or until it handles its first
		// broadcast.
		LocalBroadcastUtil.registeBroadcast(mShareSuccessReceiver,
				"com.bridevio.icar.bargin.action", cti);

	}

	// Uses the same Context that registered the receiver in the constructor.
	public void unregistBrocast() {
		LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		final Service info = data.get(position);
		// Child views are looked up only for a freshly inflated row; a recycled row reuses the
		// ViewHolder stored in its tag, so every view below must be reset on each bind, which is
		// why each branch sets visibility both ways.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_wash, parent,
					false);
			holder = new ViewHolder();
			holder.tex_wash = (TextView) convertView
					.findViewById(R.id.tex_wash);
			holder.text_store_name = (TextView) convertView
					.findViewById(R.id.text_store_name);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.text_address);
			holder.tv_distince = (TextView) convertView
					.findViewById(R.id.tv_distince);
			holder.tv_prise_new = (TextView) convertView
					.findViewById(R.id.tv_prise_new);
			holder.tv_prise_old = (TextView) convertView
					.findViewById(R.id.tv_prise_old);
			holder.rl_img_ltft = (ImageView) convertView
					.findViewById(R.id.rl_img_ltft);
			holder.iv_svc_platform = (ImageView) convertView
					.findViewById(R.id.iv_svc_platform);
			holder.iv_svc_store = (ImageView) convertView
					.findViewById(R.id.iv_svc_store);
			holder.iv_svc_bonus = (ImageView) convertView
					.findViewById(R.id.iv_svc_bonus);
			holder.iv_store_open = (ImageView) convertView
					.findViewById(R.id.iv_store_open);
			holder.vg_store = (ViewGroup) convertView
					.findViewById(R.id.vg_store);
			holder.vg_service = (ViewGroup) convertView
					.findViewById(R.id.vg_service);
			holder.rb_store_score = (RatingBar) convertView
					.findViewById(R.id.rb_store_score);
			holder.tv_recommnd = (TextView) convertView
					.findViewById(R.id.tv_recommnd);
			holder.iv_isbest = (ImageView) convertView
					.findViewById(R.id.iv_isbest);
			holder.bv_bargin = (BarginView) convertView
					.findViewById(R.id.bv_bargin);
			holder.tv_sale_num = (TextView) convertView
					.findViewById(R.id.tv_sale_num);
			holder.v_divider = convertView.findViewById(R.id.v_divider);
			holder.v_div = convertView.findViewById(R.id.v_div);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty or null sales_amount hides the count; for example "250" shows 已售250 and "12000"
		// shows 已售>10000.
		if (!TextUtils.isEmpty(info.sales_amount)) {

			// 如果销量少于10则不显示销量
			// 如果销量大于10000则显示>10000
			if (Integer.valueOf(info.sales_amount) < 10) {
				holder.tv_sale_num.setVisibility(View.GONE);
			} else {
				holder.tv_sale_num.setVisibility(View.VISIBLE);
				holder.tv_sale_num
						.setText("已售"
								+ (Integer.valueOf(info.sales_amount) > 10000 ? ">10000"
										: info.sales_amount));
			}

		} else {
			holder.tv_sale_num.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so the position captured here is always the row
		// now shown, not the row's previous position.
		holder.vg_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				L.v(position);
				svcClick.svcOnClick(position, 0);
			}
		});

		holder.vg_store.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				L.v(position);
				svcClick.svcOnClick(position, 1);

			}
		});

		// Only the first row gets the top divider, and only when the constructor asked for one.
		if (hasHeadDivider && position == 0) {
			holder.v_divider.setVisibility(View.VISIBLE);

		} else {
			holder.v_divider.setVisibility(View.GONE);

		}

		// Builds the share title and text from the service's prices and passes them, with both
		// share URLs and the store logo, to the panel.
		if (info.is_special_price == 1 || isFromTodayBargin) {
			holder.bv_bargin.setVisibility(View.VISIBLE);
			holder.bv_bargin.setBarginServiceId(info.svc_id);
			String shareTitle = info.svc_name + "原价" + info.svc_price
					+ "元今天特价只需" + info.special_price + "元";
			String shareText = info.svc_name + "特价优惠只需" + info.special_price
					+ "元点击查看";
			holder.bv_bargin.setShareParamter(shareTitle,
					info.share_qq_url, shareText, info.store.store_logo,
					info.share_wechat_url,
					new SharePopuWindow.ShareListener() {

						@Override
						public void onShareStart(SHARE_MEDIA platform) {
							// Saves a share_type marker in preferences when the share starts, then
							// records this row so the later success report knows which service was
							// shared.
							PreferenceUtils.setString(context, "share_type",
									"bargin_today_servicelist");

							sharePosition = position;
						}

						@Override
						public void onShareSuccess() {
							// Reads sharePosition rather than position, so the report goes to the
							// row that started the most recent share in this adapter.
							requestShare(data.get(sharePosition).svc_id);
						}
					});

			// Once the user has shared this service, the share button is hidden and setBarginTitle
			// gets true; otherwise the button is shown and it gets false.
			if ("1".equals(info.is_user_shared)) {
				holder.bv_bargin.hideShare();
				holder.bv_bargin.setBarginTitle(info.special_price, true,
						info.special_price_left_amount);
			} else {
				holder.bv_bargin.showShare();
				holder.bv_bargin.setBarginTitle(info.special_price, false,
						info.special_price_left_amount);
			}

		} else {
			holder.bv_bargin.setVisibility(View.GONE);
		}

		if (info.is_best_service == 1) {
			holder.iv_isbest.setVisibility(View.VISIBLE);
		} else {
			holder.iv_isbest.setVisibility(View.GONE);
		}
		holder.tex_wash.setText(info.svc_name);
		holder.text_store_name.setText(info.store.store_name);
		holder.text_address.setText(info.store.store_address);
		String distence;
		// distance is taken as metres: "1500" becomes 1.5 formatted by FormatUtil plus "km", while
		// "800", and exactly "1000", show the raw value plus "m".
		if (Double.parseDouble(info.store.distance) > 1000) {

			distence = FormatUtil.toFormatDouble(Double
					.parseDouble(info.store.distance) / 1000) + "km";
		} else {
			distence = info.store.distance + "m";
		}

		holder.tv_distince.setText(distence);

		// svc_price_type "1" shows a single price, possibly compared with another; any other value
		// shows the range svc_min_price to svc_max_price and hides the second price view.
		if ("1".equals(info.svc_price_type)) {
			// && binds tighter than ||, so this branch runs when the row is neither special nor
			// from the bargin list, or when the user has not shared. The else branch strikes
			// through svc_price and shows the special price large in orange, and it needs a
			// special or bargin row that the user has shared.
			if (info.is_special_price != 1 && !isFromTodayBargin
					|| !"1".equals(info.is_user_shared)) {
				// A missing or non-positive old price is made INVISIBLE rather than GONE, so the
				// layout keeps its space.
				holder.tv_prise_old.setVisibility(info.svc_org_price != null
						&& Float.valueOf(info.svc_org_price).floatValue() > 0 ? View.VISIBLE
						: View.INVISIBLE);
				holder.tv_prise_new.setTextSize(16);
				holder.tv_prise_new.setTextColor(Color.parseColor("#FF6600"));
				holder.tv_prise_old.setTextSize(12);
				holder.tv_prise_old.setTextColor(Color.parseColor("#999999"));
				// Paint flags are set on both price views in each branch because a recycled row
				// may still carry strike-through from the other branch.
				holder.tv_prise_new.getPaint().setFlags(0);
				holder.tv_prise_new.setText("￥" + info.svc_price);
				holder.tv_prise_old.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_prise_old.setText(info.svc_org_price == null ? ""
						: "￥" + info.svc_org_price);
			} else {
				holder.tv_prise_old.setVisibility(View.VISIBLE);
				holder.tv_prise_new.setTextSize(12);
				holder.tv_prise_new.setTextColor(Color.parseColor("#999999"));
				holder.tv_prise_old.setTextSize(16);
				holder.tv_prise_old.setTextColor(Color.parseColor("#FF6600"));

				holder.tv_prise_old.getPaint().setFlags(0);
				holder.tv_prise_new.setText("￥" + info.svc_price);
				holder.tv_prise_new.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_prise_old.setText(Html
						.fromHtml("<font color='#808080'>特价:</font>￥"
								+ info.special_price));

			}

		} else {
			holder.tv_prise_new.setTextColor(Color.parseColor("#FF6600"));
			holder.tv_prise_new.setTextSize(16);
			holder.tv_prise_new.setText("￥" + info.svc_min_price + "—￥"
					+ info.svc_max_price);
			holder.tv_prise_old.setVisibility(View.INVISIBLE);

		}

			// An exception while starting the image load is caught so the rest of the row still
			// binds; img_none2 is handed to the loader as the fallback image.
			try {
				MyImageLoader.getLoaer(context).displayImage(info.svc_icon,
						holder.rl_img_ltft,MyImageLoader.userIcon(R.drawable.img_none2));
			} catch (Exception e) {

			}
			if ("1".equals(info.svc_bonus_used)) {
				holder.iv_svc_bonus.setVisibility(View.VISIBLE);
			} else {
				holder.iv_svc_bonus.setVisibility(View.GONE);
			}

			if ("1".equals(info.svc_store_used)) {
				holder.iv_svc_store.setVisibility(View.VISIBLE);
			} else {
				holder.iv_svc_store.setVisibility(View.GONE);
			}

			if ("1".equals(info.svc_platform_used)) {
				holder.iv_svc_platform.setVisibility(View.VISIBLE);
			} else {
				holder.iv_svc_platform.setVisibility(View.GONE);
			}
			// store_open_type "0" shows the store-open icon; any other value hides it.
			if ("0".equals(info.store.store_open_type)) {
				holder.iv_store_open.setVisibility(View.VISIBLE);
			} else {
				holder.iv_store_open.setVisibility(View.GONE);
			}
			// store_score_avg is parsed as a float and used directly as the rating.
			holder.rb_store_score.setRating(Float
					.parseFloat(info.store.store_score_avg));

			if ("1".equals(info.is_recommen)) {
				holder.tv_recommnd.setVisibility(View.VISIBLE);
			} else {
				holder.tv_recommnd.setVisibility(View.GONE);
			}



		return convertView;
	}

	// Sends svcId and the saved login token, or an empty string if none, to the
	// after_share_special_goods endpoint. On success it shows a toast and updates the row at
	// sharePosition; on failure it shows the returned message.
	private void requestShare(String svcId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("service_id", svcId);
		param.put("token",
				PreferenceUtils.getString(MyApplication.getInstance(), "token",
						""));
		HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE
				+ "/sstore/after_share_special_goods/", param,
				new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object result) {
						Toast.makeText(context, "恭喜获得特价抢购机会",
								Toast.LENGTH_SHORT).show();
						updateUiAfterShare();

					}

					@Override
					public void onFail(String rs) {
						ToastUtil.ShowToast(rs, context);
					}
				});
	}

	// Registered in the constructor for the com.bridevio.icar.bargin.action local broadcast.
	class ShareSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts from "servicelist" trigger the report, and only in the adapter whose
			// row started a share; the receiver unregisters itself after any broadcast, so it
			// handles one broadcast at most.
			String from = intent.getStringExtra("from");
			if ("servicelist".equals(from) && sharePosition >= 0) {
				requestShare(data.get(sharePosition).svc_id);
			}
			LocalBroadcastUtil.unRegisteBroadcast(mShareSuccessReceiver,
					context);
		}
	}

	// Depends on sharePosition still pointing at the row that started the share. Setting
	// is_user_shared to "1" makes the next bind hide that row's share button and switch it to the
	// special-price layout.
	private void updateUiAfterShare() {
		data.get(sharePosition).is_user_shared = "1";
		ServiceListAdapter.this.notifyDataSetChanged();
	}

	// Child views of one item_car_wash row, looked up once at inflation and kept in the row's tag.
	public static class ViewHolder {
		RatingBar rb_store_score;
		ImageView iv_svc_store;
		ImageView iv_svc_bonus;
		ImageView iv_svc_platform;
		ImageView rl_img_ltft;// 图片
		TextView tex_wash;

		ImageView iv_store_logo;// 店铺logo
		TextView text_store_name;// 汽车美容名称
		TextView text_address;// 名字后面的地址
		TextView tv_distince;// 距离地址
		TextView tv_prise_new;// 现价
		TextView tv_prise_old;// 原价
		TextView tv_recommnd;
		ViewGroup vg_store;
		ImageView iv_store_open;
		ViewGroup vg_service;
		ImageView iv_isbest;
		BarginView bv_bargin;
		TextView tv_sale_num;
		View v_divider;
		View v_div;
	}

}
