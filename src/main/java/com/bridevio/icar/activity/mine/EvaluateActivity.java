/*
 * Collects a service review for an order (three star ratings, a text of at least six characters
 * and up to four photos), posts it, and routes the user according to the reply. Photos flow from
 * the picker (onClickItem, request code 3) through onActivityResult and upLoad, which compresses
 * and uploads the file and hands the returned file id to addDataAndShowPic. mList is shared by the
 * adapter and the submit step: uploaded items have type 0 and are followed by one placeholder of
 * type 1 while fewer than four photos are present. On submit, requestData sends the ids of type-0
 * items; a reply without a bonus id ends in EvaluateSuccess, otherwise the bonus dialog's callback
 * opens the bonus detail page. The CLASS_TYPE extra decides both the payment-success header and
 * where EvaluateSuccess navigates.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.SelectPicActivity;
import com.bridevio.icar.activity.home.NewEvaluateListActivity;
import com.bridevio.icar.adapter.AddImageAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.BounsDialog;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.UploadImageItem;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.PhotoTools;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.HorizontalListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务评价页
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener, BounsDialog.BonusCallBack, TextWatcher,
		AddImageAdapter.OnEventListener, TextViewDialog.Callback {
	/** 环境评分 */
	RatingBar rb_env;
	/** 服务评分 */
	RatingBar rb_svc;
	/** 技术评分 */
	RatingBar rb_tech;
	/** 页面中的图片列表 */
	private HorizontalListView rv_recyclerView;
	/** 图片适配器 */
	private AddImageAdapter mAdapter;
	/** 标题 */
	TextView tv_title;
	/** 评价内容 */
	TextView tv_evl_content;
	/** 评价内容字数 */
	TextView tv_evl_content_num;
	/** 支付成功提示区域 */
	ViewGroup vg_pay_success;
	/** 返回、提交 */
	Button btn_back, btn_request;

	/** 返回的红包信息 */
	UserBonus user_bonus;
	/** 跳转标识 */
	String class_type;
	/** 红包弹框 */
	BounsDialog bounsDialog;
	/** 评价成功返回码 */
	private static final int EVALUATE_SUCCESS = 100;
	/** 上传的图片列表 */
	private ArrayList<UploadImageItem> mList;
	/** 当前点击的图片索引 */
	private int mCurrentPosition;
	/**
	 * 提示弹框
	 */
	private TextViewDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_evaluate);
		initUI();
	}

	private void initUI() {

		tipDialog = new TextViewDialog(this);
		tipDialog.setVisiblity(View.GONE, View.VISIBLE);
		tipDialog.setCallback(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_request = (Button) findViewById(R.id.btn_request);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_evl_content = (TextView) findViewById(R.id.tv_evl_content);
		tv_evl_content_num = (TextView) findViewById(R.id.tv_evl_content_num);
		vg_pay_success = (ViewGroup) findViewById(R.id.vg_pay_success);

		tv_title.setText("服务评价");

		rb_env = (RatingBar) findViewById(R.id.rb_env);
		rb_svc = (RatingBar) findViewById(R.id.rb_svc);
		rb_tech = (RatingBar) findViewById(R.id.rb_tech);
		rb_env.setOnClickListener(this);
		rb_svc.setOnClickListener(this);
		rb_tech.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_request.setOnClickListener(this);

		// Passing this as the BonusCallBack makes callback() run when the user acts on the bonus
		// dialog shown after a rewarded review.
		bounsDialog = new BounsDialog(context, this);
		tv_evl_content.addTextChangedListener(this);

		rv_recyclerView = (HorizontalListView) findViewById(R.id.rv_recyclerView);
		mAdapter = new AddImageAdapter(this, false);
		mList = new ArrayList<>();
		// Seeds the list with a single placeholder (type 1) so the adapter shows an add slot
		// before any upload; addDataAndShowPic and onDeleteItem both expect the placeholder to be
		// the last element.
		UploadImageItem item = new UploadImageItem();
		item.type = 1;
		mList.add(item);
		mAdapter.setmList(mList);
		rv_recyclerView.setAdapter(mAdapter);
		mAdapter.setListener(this);
		// When the extra is missing or empty, the title stays "服务评价" and the success area keeps
		// its layout visibility.
		class_type = getIntent().getStringExtra("CLASS_TYPE");
		if (!TextUtils.isEmpty(class_type)) {
			L.v(class_type);
			if (class_type.contains("PayActivity")) {
				vg_pay_success.setVisibility(View.VISIBLE);
				tv_title.setText("支付成功");
			} else {
				vg_pay_success.setVisibility(View.GONE);
			}
		}
	}

	/** 点击提交 */
	public void requestData() {
		showLoading();
		// Built as an anonymous HashMap subclass whose initializer runs immediately, so every
		// value is read from the views and preferences at the moment of submission.
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				// 解析每个图片的id
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mList.size(); i++) {
					UploadImageItem item = mList.get(i);
					// Only uploaded items (type 0) contribute ids; the placeholder has no image id
					// and is skipped.
					if (item.type == 0) {
						sb.append(item.imageid + ",");
					}
				}
				put("token", PreferenceUtils.getString(context, "token"));
				put("evaluate_order_id",
						getIntent().getStringExtra("ORDER_ID"));
				put("sstore_id", getIntent().getStringExtra("STORE_ID"));
				// The float rating is truncated, not rounded, so a bar showing 4.5 stars is sent
				// as "4".
				put("store_environment", ((int) rb_env.getRating()) + "");
				put("service_attitude", ((int) rb_svc.getRating()) + "");
				put("technical_level", ((int) rb_tech.getRating()) + "");
				put("content", tv_evl_content.getText().toString());
				put("latitude",
						PreferenceUtils.getString(context, "latitude"));
				put("longitude",
						PreferenceUtils.getString(context, "longitude"));

				// Drops the trailing comma left by the loop: ids 11 and 12 give "11,12," which
				// becomes "11,12"; with no photos an empty string is sent.
				if (sb.length() > 0) {
					put("img_ids", sb.toString()
							.substring(0, sb.length() - 1));
				} else {
					put("img_ids", "");
				}
			}
		};

		HttpBase.doTaskPostToString(EvaluateActivity.this, Constants.URL_EVI_CAR_API2_VAUE
				+ "/sstore/to_sstore_evaluate/", mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object rs) {
				hideLoading();
				String data;
				try {
					// The reply's "data" string is handed to UserBonus; an empty or "0" bonus id
					// means the review earned no bonus.
					JSONObject jo = new JSONObject((String) rs);
					data = jo.getString("data");
					user_bonus = new UserBonus(data);
					if (TextUtils.isEmpty(user_bonus.user_bonus_id)
							|| "0".equals(user_bonus.user_bonus_id)) {
						ToastUtil.showToast(context, "评价成功！");
						// 关闭当前页
						setResult(EVALUATE_SUCCESS);
						EvaluateSuccess();
					} else {
						bounsDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(context, "评价失败");
				}

			}

			@Override
			public void onFail(String rs) {
				hideLoading();
				ToastUtil.showToast(rs);
			}
		});
	}

	/**
	 * 判断评价成功后的返回状态
	 */
	public void EvaluateSuccess() {
		// After a payment flow the user lands on the store's review list and this page is closed;
		// otherwise a local broadcast lets listeners react to the new review before returning.
		if (class_type.contains("PayActivity")) {
			// 跳转到店铺评价列表
			Bundle bundle = new Bundle();
			bundle.putString("sstore_id",
					getIntent().getStringExtra("STORE_ID"));
			bundle.putString("type", "store");
			gotoActivityWithData(this, NewEvaluateListActivity.class, bundle, true);
		} else {
			LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.evaluate.action", this);
			this.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_request:
			// Text is trimmed before validation, so "  hello  " counts as 5 characters and is
			// rejected with the six-character tip.
			String content = tv_evl_content.getText().toString().trim();
			if (isEmpty(content)) {
				tipDialog.setTip("评论不能为空", "取消", "返回");
				tipDialog.show();
			} else {
				if (content.length() >= 6) {
					requestData();
				} else {
					tipDialog.setTip("评论字数不可少于6个字", "取消", "返回");
					tipDialog.show();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {

	}

	@Override
	public void callback() {
		// Acts only when a bonus id is present, then replaces this page with the bonus detail
		// page, passing the UserBonus as "DATA".
		if (!TextUtils.isEmpty(user_bonus.user_bonus_id)) {
			bounsDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putSerializable("DATA", user_bonus);
			bundle.putBoolean("is_come_bonus", true);
			gotoActivityWithData(this, MyBonusDetailActivity.class, bundle, true);
			finish();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows the current length against 200, e.g. "37/200"; the limit is only displayed here,
		// not enforced.
		tv_evl_content_num.setText(s.length() + "/"
				+ 200);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/** 点击图片项时选择图片 */
	@Override
	public void onClickItem(int position, UploadImageItem item) {
		// The tapped index is remembered because the upload finishes asynchronously and
		// addDataAndShowPic needs it to decide between replacing and appending; code 3 is matched
		// in onActivityResult.
		mCurrentPosition = position;
		Intent intent = new Intent(EvaluateActivity.this,
				SelectPicActivity.class);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onDeleteItem(int position, UploadImageItem item) {
		// A full list holds four photos and no placeholder, so one is appended before removal:
		// deleting index 1 from [A,B,C,D] gives [A,B,C,D,+] and then [A,C,D,+].
		if (mList.size() == 4) {
			UploadImageItem item1 = mList.get(3);
			if (item1.type == 0) {
				UploadImageItem item2 = new UploadImageItem();
				item2.type = 1;
				mList.add(item2);
			}
		}
		mList.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick from the request started in onClickItem triggers an upload;
		// cancellations are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3) {
				String photo_path = data.getStringExtra("photo_path");
				upLoad(photo_path);
			}
		}
	}

	private void upLoad(final String positivePath) {
		// 先判断本地是否存在文件
		File f = new File(positivePath);

		// A path that no longer exists ends the upload silently, before any progress is shown.
		if (!f.exists()) {
			return;
		}
		String pathPositive = null;

		setDownloadProgress(0);

		Bitmap pBitmap = PhotoTools.compressimage(positivePath);

		// 创建bitmap 文件
		pathPositive = PhotoTools.saveMyBitmap(EvaluateActivity.this, pBitmap,
                "evaluate" + Math.random());
		final String mPositivePath = pathPositive;

		// 创建RequestParams 对象
		RequestParams params = new RequestParams();
		// 添加参数
		params.addBodyParameter("fileData", new File(mPositivePath));
		// 创建HttpUtils
		HttpUtils mHttpUtils = new HttpUtils();
		System.out
				.println(mPositivePath + "上传地址:" + Constants.URL_EVI_UPLOAD_VAUE
						+ "?app=rest&act=upload_in_files");

		// 使用send 方法进行提交参数
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Constants.URL_EVI_UPLOAD_VAUE
				+ "?app=rest&act=upload_in_files&token="
				+ UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.token
				+ "&upload_auth="
				+ UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.upload_auth, params,
				new RequestCallBack() {

					@Override
					public void onFailure(HttpException error, String msg) {
						hideDownLoad();
						ShowToast("当前网络不稳定");
						System.out.println("上传失败" + msg);
					}

					@Override
					public void onLoading(long total, long current,
                                          boolean isUploading) {
						super.onLoading(total, current, isUploading);

						// Progress is reported as a percentage, e.g. 512 of 2048 bytes sent gives
						// 25.
						if (isUploading) {
							System.out.println("total " + total + "______current" + current);
							setDownloadProgress((int) (100 * current / total));
						}
					}

					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						try {
							hideDownLoad();
							// 打印返回的
							String result = (String) responseInfo.result;
							System.out.println("返回的结果：" + result);
							JSONObject jsonObject = new JSONObject(result);

							// Only errcode "0" counts as success; the returned fileid becomes the
							// item's imageid sent later in img_ids.
							if (jsonObject.getString("errcode").equals("0")) {

								String upId = jsonObject.getJSONObject("data")
										.getString("fileid");
								jsonObject.getJSONObject("data")
										.getString("file");
								ShowToast("上传成功!");

								UploadImageItem item = new UploadImageItem();

								item.type = 0;
								item.imageid = upId;
								// The local file URL lets the adapter show the compressed copy
								// without downloading it.
								item.localUrl = "file://" + mPositivePath;
								addDataAndShowPic(item);
							} else {
								ShowToast("上传失败!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ShowToast("上传失败!");
						}
					}
				});
	}

	private void addDataAndShowPic(UploadImageItem item) {
		// Tapping the placeholder appends: [+] becomes [X,+]; [A,B,+] becomes [A,B,X,+]. Tapping
		// an existing photo replaces it in place and keeps the size.
		if (mList.get(mCurrentPosition).type == 1) {
			if (mList.size() == 1) {
				mList.clear();
				UploadImageItem item2 = new UploadImageItem();
				item2.type = 1;
				mList.add(item);
				mList.add(item2);
			} else {
				mList.remove(mList.size() - 1);
				UploadImageItem item2 = new UploadImageItem();
				item2.type = 1;
				mList.add(item);
				// Position 3 is the fourth slot, so filling it reaches the limit and no new
				// placeholder is added, e.g. [A,B,C,+] becomes [A,B,C,D].
				if (mCurrentPosition != 3) {
					mList.add(item2);
				}
			}
		} else {
			mList.set(mCurrentPosition, item);
		}
		mAdapter.notifyDataSetChanged();
	}

    @Override
    public void confirm() {
        // Both buttons of the tip dialog only close it; the user stays on the form to correct the
        // text.
        tipDialog.dismiss();
    }

    @Override
    public void cancel() {
        tipDialog.dismiss();
    }
}
