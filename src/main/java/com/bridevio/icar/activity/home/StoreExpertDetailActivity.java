/*
 * Shows one worker's detail screen, keyed by the "worker_id" intent extra. initUI fires three
 * independent GET requests: profile and scores, comments, and certificates. Each callback fills
 * only its own views, and the responses may arrive in any order. Only the profile request is
 * wrapped in showLoading/hideLoading. Tapping the comment or certificate label opens a full list
 * screen for the same worker.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.view.MyListView;
import com.bridevio.common.view.RoundImageView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.CertificateAdapter;
import com.bridevio.icar.adapter.EvaluateAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Certificate;
import com.bridevio.icar.entry.Evaluate;
import com.bridevio.icar.entry.ExpertDetail;
import com.bridevio.icar.entry.ExpertDetailComments;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreExpertDetailActivity extends BaseActivity implements View.OnClickListener {

	Button btn_back;
	TextView tv_title, tv_commit, tv_certificate;
	ExpertDetail mExpertDetail;
	ExpertDetailComments mExpertComments;
	private MyListView lv_commit;
	private EvaluateAdapter adapter;
	private List<Evaluate> lists = new ArrayList<Evaluate>();
	@ViewInject(R.id.img_logo)
	private RoundImageView img_logo;
	@ViewInject(R.id.rb_store_score)
	private RatingBar rb_store_score;
	@ViewInject(R.id.tv_store_score_ave)
	private TextView tv_store_score_ave;
	@ViewInject(R.id.tv_store_score)
	private TextView tv_store_score;
	@ViewInject(R.id.tv_gongdan)
	private TextView tv_gongdan;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_desc)
	private TextView tv_desc;
	@ViewInject(R.id.tv_technical)
	private TextView tv_technical;
	private MyListView lv_certificate;
	private Certificate certificates;
	private CertificateAdapter certificateAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in the application-wide activity list kept by MyApplication.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_store_expert_detail);
		initUI();
	}
	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("师傅详情");
		
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);
		
		tv_certificate = (TextView) findViewById(R.id.tv_certificate);
		tv_certificate.setOnClickListener(this);
		lv_commit = (MyListView)findViewById(R.id.lv_commit);
			// Fills the @ViewInject fields from the layout set just above; the profile callback
			// writes to those fields, so they stay null until this call has run.
			ViewUtils.inject(this);
			 // The loading indicator is hidden in both the success and failure callbacks of the
			 // profile request; the other two requests never touch it.
			 showLoading();
				HashMap<String, String> mHashMap = new HashMap<String, String>();
				// Both ids are read from the launching intent, so the caller must supply
				// "worker_id" and "sstore_id" extras.
				mHashMap.put("worker_id", getIntent().getStringExtra("worker_id"));
				mHashMap.put("sstore_id", getIntent().getStringExtra("sstore_id"));
				mHashMap.put("token", UserService.getToken(getApplicationContext()));
				HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API_VAUE+"/worker/sstore_worker_info/",
						mHashMap,ExpertDetail.class,new HttpBase.OnResult() {
							
							@Override
							public void onSuccess(Object o) {
								hideLoading();
								mExpertDetail=(ExpertDetail) o;
								// star_score arrives as a string, e.g. "4.5" gives four and a half
								// stars on the bar and "4.5分" below it; a non-numeric string makes
								// parseFloat throw inside this callback.
								rb_store_score.setRating(Float.parseFloat(mExpertDetail.mData.mScore.star_score));
								tv_store_score_ave.setText(mExpertDetail.mData.mScore.star_score+"分");
								// Joins the three sub-scores into one line, e.g. environment 5,
								// attitude 4 and technical 5 give "环境:5   态度:4   技术:5".
								tv_store_score.setText("环境:"+mExpertDetail.mData.mScore.environment+"   态度:"+mExpertDetail.mData.mScore.attitude+"   技术:"+mExpertDetail.mData.mScore.technical);
								tv_desc.setText(mExpertDetail.mData.desc);
								tv_name.setText(mExpertDetail.mData.worker_name);
								tv_gongdan.setText("工单量:"+mExpertDetail.mData.work_load);
								tv_technical.setText(mExpertDetail.mData.technical);
							}
							
							@Override
							public void onFail(String rs) {
								hideLoading();
								ToastUtil.showToast(rs);
							}
						});
				
					// The comment request sends only worker_id, with no token and no loading
					// indicator.
					HashMap<String, String> mHashMapConnent = new HashMap<String, String>();
					mHashMapConnent.put("worker_id", getIntent().getStringExtra("worker_id"));
					HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API_VAUE+ "/worker/sstore_worker_comment/",mHashMapConnent,
					ExpertDetailComments.class,	new HttpBase.OnResult() {
						@Override
						public void onSuccess(Object o) {
							mExpertComments=(ExpertDetailComments)o;
							// Copies each server comment into an Evaluate for EvaluateAdapter; the
							// server's store_environment is mapped to score_env. Items are
							// appended to the lists field, so entries pile up if this callback
							// runs more than once.
							for (int i = 0; i < mExpertComments.mData.mList.size(); i++) {
								Evaluate msg=new Evaluate();
								msg.evl_text=mExpertComments.mData.mList.get(i).comment;
								msg.user_icon=mExpertComments.mData.mList.get(i).user_img;
								msg.evl_time=mExpertComments.mData.mList.get(i).extension_time;
								msg.user_name=mExpertComments.mData.mList.get(i).user_name;
								msg.evl_score.score_avg=mExpertComments.mData.mList.get(i).mScore.score_avg;
								msg.evl_score.score_tech=mExpertComments.mData.mList.get(i).mScore.score_tech;
								msg.evl_score.score_svc=mExpertComments.mData.mList.get(i).mScore.score_svc;
								msg.evl_score.score_env=mExpertComments.mData.mList.get(i).mScore.store_environment;
								lists.add(msg);
							}
							 // The adapter is built once, after the loop, over the whole collected
							 // list.
							 adapter=new EvaluateAdapter(getApplicationContext(), lists);
							lv_commit.setAdapter(adapter);
						}
						@Override
						public void onFail(String rs) {
							ToastUtil.showToast(rs);
						}
						});
		
		lv_certificate = (MyListView)findViewById(R.id.lv_certificate);
		HashMap<String, String> mHashMap2 = new HashMap<String, String>();
		mHashMap2.put("token", UserService.getToken(getApplicationContext()));
		mHashMap2.put("worker_id", getIntent().getStringExtra("worker_id"));
		// This request passes the application context, unlike the two above, which pass context.
		HttpBase.doTaskGet(getApplicationContext(),Constants.URL_EVI_CAR_API_VAUE+"/worker/sstore_worker_certificate/",mHashMap2,Certificate.class,new HttpBase.OnResult() {
				@Override
				public void onSuccess(Object o) {
					certificates=(Certificate)o;
					// With an empty list no adapter is set, so lv_certificate stays empty.
					if (certificates.mData.list.size()>0) {
						// only the first certificate is shown here
						Certificate mCertificate=new Certificate();
						// The one-element list sits in a fresh Certificate wrapper, so the adapter
						// receives only that entry; the full list is reached through
						// tv_certificate.
						mCertificate.mData.list.add(certificates.mData.list.get(0));
					
						certificateAdapter=new CertificateAdapter();
						certificateAdapter.setContext(getApplicationContext());
						certificateAdapter.setLayoutInflater(getLayoutInflater());
						certificateAdapter.update(mCertificate.mData.list);
						lv_certificate.setAdapter(certificateAdapter);
					}
				}
				@Override
				public void onFail(String rs) {
					ToastUtil.showToast(rs);
				}
			});
		
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.btn_back:
			
			onBackPressed();
			break;
		case R.id.tv_certificate:
			Bundle bd1=new Bundle();
			// Forwards the same worker_id, so the certificate screen loads this worker's
			// certificates.
			bd1.putString("worker_id",getIntent().getStringExtra("worker_id"));
			gotoActivityWithData(this, ExpertCertificateActivity.class, bd1, false);
		break;
		case R.id.tv_commit:
			Bundle bd=new Bundle();
			bd.putString("worker_id",getIntent().getStringExtra("worker_id"));
			// The comment list is given the worker id plus the type "worker".
			bd.putString("type", "worker");
			gotoActivityWithData(this, EvaluateListActivity.class, bd, false);
		break;
		default:
			break;
		}
	}

}
