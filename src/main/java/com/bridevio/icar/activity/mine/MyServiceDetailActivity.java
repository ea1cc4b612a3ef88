/*
 * Shows one service order, identified by the ORDER_ID intent extra, fetched from the order detail
 * endpoint and parsed by Gson into ServiceDetailData. initLogic puts the tips layout into state 1
 * and starts the fetch; it runs on create, on the tips layout's refresh and whenever the local
 * evaluate broadcast arrives. The response fills the store, time, service, price and payment
 * fields and decides whether discount rows appear. It also decides whether the screen ends with a
 * cancellation notice, an enabled evaluate button, or the existing evaluation with its score,
 * text, up to four pictures and any seller reply. serviceDetailData is written by the response and
 * read when the evaluate button is clicked.
 */
package com.bridevio.icar.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ServiceDetailData;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyServiceDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private TextView tv_service_name;
	private TextView tv_order_time;
	private TextView tv_store_name;
	private TextView tv_pay_mode;
	private TextView tv_pay_money;
	private TextView tv_service_price;
	private TextView tv_service_discount;
	private TextView tv_discount_type_format;
	/**
	 * Null until the first successful response; the evaluate button reads the store and order ids
	 * from it.
	 */
	private ServiceDetailData serviceDetailData;
	private Button btn_go;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private OnUpdateEvaluateReceiver mReceiver;
	private TipsLayout mTipsLayout;
	
	private TextView tv_score;
	private TextView tv_evl_text;
	private TextView tv_answer;
	private RatingBar rb_score;
	private ImageView iv_one, iv_two, iv_three, iv_four;
	private LinearLayout ll_images;
	private FrameLayout ll_answer;
	private LinearLayout ll_comment;
	private LinearLayout ll_comment_title;
	private TextView tv_cancel;
	private RelativeLayout rl_discount;
	private RelativeLayout rl_discount_type;
	private View line_between;
	private View line_under;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myservcie_detail);
		initView();
		initLogic();
	
		mReceiver = new OnUpdateEvaluateReceiver();
		// Any local broadcast with this action re-runs initLogic, refetching the order detail.
		LocalBroadcastUtil.registeBroadcast(mReceiver, "com.bridevio.icar.evaluate.action", MyServiceDetailActivity.this);
	}

	protected void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("服务记录");
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);// 支付时间

		tv_service_name = (TextView) findViewById(R.id.tv_service_name);// 服务名称
		tv_service_price = (TextView) findViewById(R.id.tv_service_price);// 服务原价
		tv_service_discount = (TextView) findViewById(R.id.tv_service_discount);// 优惠
		tv_discount_type_format=(TextView)findViewById(R.id.tv_service_discount_type_format);
		tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);// 支付方式
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);// 支付价格
		btn_go = (Button) findViewById(R.id.btn_go);// 评价服务
		btn_go.setOnClickListener(this);

		mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		// Retrying from the tips layout repeats the whole fetch; btnId is not used.
		mTipsLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(int btnId) {
				initLogic();
			}
		});
		
		tv_score = (TextView)findViewById(R.id.tv_score);
		tv_evl_text = (TextView)findViewById(R.id.tv_evl_text);
		tv_answer = (TextView)findViewById(R.id.tv_answer);
		rb_score = (RatingBar)findViewById(R.id.rb_score);
		iv_one = (ImageView)findViewById(R.id.iv_one);
		iv_two = (ImageView)findViewById(R.id.iv_two);
		iv_three = (ImageView)findViewById(R.id.iv_three);
		iv_four = (ImageView)findViewById(R.id.iv_four);
		ll_images = (LinearLayout)findViewById(R.id.ll_images);
		ll_answer = (FrameLayout)findViewById(R.id.ll_answer);
		ll_comment_title = (LinearLayout)findViewById(R.id.ll_comment_title);
		ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		rl_discount=(RelativeLayout)findViewById(R.id.rl_discount);
		rl_discount_type=(RelativeLayout)findViewById(R.id.rl_discount_type);
		
		line_between=findViewById(R.id.line_between_discount);
		
		line_under=findViewById(R.id.line_under_discount);
	}

	protected void initLogic() {
		// State 1 is set before the request; the callbacks then switch to state 2 on failure or
		// hide the layout on success.
		mTipsLayout.show(1);
		
		getServiceDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		LocalBroadcastUtil.unRegisteBroadcast(mReceiver, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.btn_go:
			MobclickAgent.onEvent(this, "service_details_comment");
			Bundle bundle = new Bundle();
			// Uses the same bundle keys as MyServiceActivity.evaluate, with ids from the loaded
			// detail.
			bundle.putString("STORE_ID", serviceDetailData.getSstore_id());
			bundle.putString("ORDER_ID", serviceDetailData.getOrder_id());
			bundle.putString("CLASS_TYPE", getClass().toString());
			gotoActivityWithDataForResult(this, EvaluateActivity.class, bundle, 100,
					false);
			break;
		
		default:
			break;
		}

	}

	private void getServiceDetail() {

		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// The order id comes from the extra set by the list screen.
		mHashMap.put("order_id", getIntent().getStringExtra("ORDER_ID"));
		mHashMap.put("token",
				PreferenceUtils.getString(MyServiceDetailActivity.this, "token"));

		HttpRequest.getInstance().requestForResult(
				context,
				Constants.URL_EVI_CAR_API2_VAUE + "/consumes/consumes_order_detail/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						mTipsLayout.show(2);
					}

					@Override
					public void onComplete(String values) {
						mTipsLayout.hide();
						Gson gson = new Gson();
						// The whole response body is mapped onto ServiceDetailData.
						serviceDetailData = gson.fromJson(values,
								ServiceDetailData.class);

						tv_store_name.setText(serviceDetailData
								.getSstore_name());
						try {
							tv_order_time.setText(serviceDetailData.getPay_time());
						} catch (Exception e) {
							
							// A failure reading the pay time is only printed, so the remaining
							// fields are still filled.
							e.printStackTrace();
						} // 支付时间
						
						tv_service_name.setText(serviceDetailData
								.getLicenses_name());

						tv_service_price.setText(
								"￥"+serviceDetailData.getPrice()); // 服务原价
						
						// A discount_type of 0 hides both discount rows and their divider lines;
						// otherwise the amount is shown with a minus sign, e.g. discount 5 gives
						// "-￥5".
						if(serviceDetailData.getDiscount_type() != 0 ){ //优惠显示
							tv_service_discount.setText("-￥"+serviceDetailData
									.getDiscount()); // 优惠
							tv_discount_type_format.setText(serviceDetailData.getDiscount_type_format());
						}else{
							rl_discount.setVisibility(View.GONE);
							rl_discount_type.setVisibility(View.GONE);
							line_between.setVisibility(View.GONE);
							line_under.setVisibility(View.GONE);
						}
						

						tv_pay_mode.setText(serviceDetailData
								.getPayment_name());// 支付方式

						tv_pay_money.setText("￥" + serviceDetailData.getOrder_amount());// 支付价格

						// A positive correction status takes priority: the cancellation notice is
						// shown, the evaluate button hidden, and the evaluation block stays
						// hidden.
						int correctionStatus = Integer.parseInt(serviceDetailData.getCorrection_status());
						if(correctionStatus > 0){
							tv_cancel.setVisibility(View.VISIBLE);
							btn_go.setVisibility(View.GONE);
						}
						else if("0".equals(serviceDetailData.getEvaluation_status())){
							btn_go.setEnabled(true);
						}else{
							btn_go.setVisibility(View.GONE);
							ll_comment_title.setVisibility(View.VISIBLE);
							ll_comment.setVisibility(View.VISIBLE);
							
							// The picture row appears only when evaluate_data and its picture
							// array are present and non-empty.
							if(serviceDetailData.getEvaluate_data()!=null&&serviceDetailData.getEvaluate_data().getEvaluation_pic()!=null&&serviceDetailData.getEvaluate_data().getEvaluation_pic().length >0){
								ll_images.setVisibility(View.VISIBLE);
								
								int length = serviceDetailData.getEvaluate_data().getEvaluation_pic().length;
								// For 2 to 4 pictures exactly that many views are shown; the else
								// branch covers a single picture, showing only iv_one.
								if(length == 2){
									iv_one.setVisibility(View.VISIBLE);
									iv_two.setVisibility(View.VISIBLE);
									iv_three.setVisibility(View.GONE);
									iv_four.setVisibility(View.GONE);
								}else if(length == 3){
									iv_one.setVisibility(View.VISIBLE);
									iv_two.setVisibility(View.VISIBLE);
									iv_three.setVisibility(View.VISIBLE);
									iv_four.setVisibility(View.GONE);
								}else if(length == 4){
									iv_one.setVisibility(View.VISIBLE);
									iv_two.setVisibility(View.VISIBLE);
									iv_three.setVisibility(View.VISIBLE);
									iv_four.setVisibility(View.VISIBLE);
								}else{
									iv_one.setVisibility(View.VISIBLE);
									iv_two.setVisibility(View.GONE);
									iv_three.setVisibility(View.GONE);
									iv_four.setVisibility(View.GONE);
								}
								
								// The loop index picks the view, and every index from 3 up goes to
								// iv_four; each load uses the ic_custom_head drawable through
								// MyImageLoader.userIcon.
								for(int i =0 ;i<length;i++){
									String pic = serviceDetailData.getEvaluate_data().getEvaluation_pic()[i];
									if(i == 0){
										MyImageLoader.getLoaer(context).displayImage(pic, iv_one,
												MyImageLoader.userIcon(R.drawable.ic_custom_head));
									}else if(i == 1){
										MyImageLoader.getLoaer(context).displayImage(pic, iv_two,
												MyImageLoader.userIcon(R.drawable.ic_custom_head));
									}else if(i == 2){
										MyImageLoader.getLoaer(context).displayImage(pic, iv_three,
												MyImageLoader.userIcon(R.drawable.ic_custom_head));
									}else{
										MyImageLoader.getLoaer(context).displayImage(pic, iv_four,
												MyImageLoader.userIcon(R.drawable.ic_custom_head));
									}
									
								}
								
								
							}else{
								ll_images.setVisibility(View.GONE);
							}
							
							if(serviceDetailData.getEvaluate_data()!=null){
								// The reply panel is shown only when the seller's reply is
								// non-empty, prefixed with "店主回复 ".
								if(TextUtils.isEmpty(serviceDetailData.getEvaluate_data().getSeller_reply_comment())){
									ll_answer.setVisibility(View.GONE);
								}else{
									tv_answer.setText("店主回复 "+serviceDetailData.getEvaluate_data().getSeller_reply_comment());
									ll_answer.setVisibility(View.VISIBLE);
								}
								
								
								
								// The total score string is parsed as a float for the rating bar,
								// while tv_score shows the store_score object's toString.
								rb_score.setRating(Float.valueOf(serviceDetailData.getEvaluate_data().getStore_score().getTotal_score()));
								tv_score.setText(serviceDetailData.getEvaluate_data().getStore_score().toString());
								tv_evl_text.setText(serviceDetailData.getEvaluate_data().getComment());
							}
						}

					}
				}, "GET", true);
	}

	public class OnUpdateEvaluateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts to any intent it receives by re-running initLogic, which reloads the whole
			// detail.
			initLogic();
		}

	}
}
