/*
 * Shows a store's rating summary: an overall star bar and score, a ring for the overall ratio, the
 * environment, attitude and technology sub-scores, and an optional row of good, neutral and bad
 * counts. setData takes every value as a string and parses it, so each numeric argument must be
 * valid number text. Every clickable part forwards the tapped view to a single callback, and the
 * receiver tells the parts apart by view id.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 新评价组件
 */
public class NewEvaluateView extends LinearLayout implements View.OnClickListener{

	private RatingBar rating_bar;//星数
	private TextView tv_score;//评分
	private DoubleCircleView dcv_cicle;//总评分比例
	private RelativeLayout rl_evalute;//评价数布局
	private TextView tv_evaluate_good;//评价数
	private TextView tv_evaluate_normal;//评价数
	private TextView tv_evaluate_bad;//评价数
	private ImageView iv_goto_evalute;//进入评论列表
	private TextView tv_evaluate_whole;//总分
	private TextView tv_evaluate_percent;//好评百分比
	private RatingBar rb_env;//环境评分
	private RatingBar rb_attitude;//态度评分
	private RatingBar rb_technology;//技术评分
	private TextView tv_env;//环境评分
	private TextView tv_attitude;//态度评分
	private TextView tv_technology;//技术评分
	
	public NewEvaluateView(Context context) {
		super(context);
		init(context);
	}

	public NewEvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化组件的布局
	 */
	private void init(Context context) {
		// Inflates into this view, so the children can be looked up directly on it.
		View.inflate(context, R.layout.layout_evalute_view_new, this);
		rating_bar = (RatingBar) findViewById(R.id.rating_bar);
		tv_score = (TextView) findViewById(R.id.tv_score);
		dcv_cicle = (DoubleCircleView) findViewById(R.id.dcv_cicle);
		rl_evalute = (RelativeLayout) findViewById(R.id.rl_evalute);
		tv_evaluate_good = (TextView) findViewById(R.id.tv_evaluate_good);
		tv_evaluate_normal = (TextView) findViewById(R.id.tv_evaluate_normal);
		tv_evaluate_bad = (TextView) findViewById(R.id.tv_evaluate_bad);
		iv_goto_evalute = (ImageView) findViewById(R.id.iv_goto_evalute);
		tv_evaluate_whole = (TextView) findViewById(R.id.tv_evaluate_whole);
		tv_evaluate_percent = (TextView) findViewById(R.id.tv_evaluate_percent);
		rb_env = (RatingBar) findViewById(R.id.rb_env);
		rb_attitude = (RatingBar) findViewById(R.id.rb_attitude);
		rb_technology = (RatingBar) findViewById(R.id.rb_technology);
		tv_env = (TextView) findViewById(R.id.tv_env);
		tv_attitude = (TextView) findViewById(R.id.tv_attitude);
		tv_technology = (TextView) findViewById(R.id.tv_technology);
		tv_evaluate_good.setOnClickListener(this);
		tv_evaluate_normal.setOnClickListener(this);
		tv_evaluate_bad.setOnClickListener(this);
		iv_goto_evalute.setOnClickListener(this);
		findViewById(R.id.ll_evaluate).setOnClickListener(this);
	}

	public void setEvaluteVisibility(int visibility) {
		rl_evalute.setVisibility(visibility);
	}

	public void setData(String positiveRatio,boolean showEvalute,String good,String normal,String bad,String env,String attitude,String technology,String whole) {
		// The ring is driven by the whole score, not by positiveRatio, which only feeds the
		// percentage label; for example, whole "4.5" gives a ratio of 0.9.
		dcv_cicle.setRatio(getpositiveRatio(whole));
		if (showEvalute) {
			rl_evalute.setVisibility(View.VISIBLE);
			// Counts are parsed only when the row is shown, so good, normal and bad are not read
			// when showEvalute is false. "85" shows "好评(85)" and "12000" shows "好评(>1w)".
			int goodInt=Integer.valueOf(good);
			tv_evaluate_good.setText("好评("+(goodInt>10000?">1w":goodInt)+")");
			int normalInt=Integer.valueOf(normal);
			tv_evaluate_normal.setText("中评("+(normalInt>10000?">1w":normalInt)+")");
			int badInt=Integer.valueOf(bad);
			tv_evaluate_bad.setText("差评("+(badInt>10000?">1w":badInt)+")");
		} else {
			rl_evalute.setVisibility(View.GONE);
		}
		tv_env.setText(env);
		tv_attitude.setText(attitude);
		tv_technology.setText(technology);
		tv_evaluate_whole.setText(whole+"分");
		
		// Float.valueOf throws NumberFormatException on non-numeric sub-scores, after the text
		// views above have already been updated.
		rb_env.setRating(Float.valueOf(env));
		rb_attitude.setRating(Float.valueOf(attitude));
		rb_technology.setRating(Float.valueOf(technology));
		tv_evaluate_percent.setText("("+positiveRatio+"好评)");
		rating_bar.setRating(Float.valueOf(whole));
		tv_score.setText(whole);
		
	}
	
	
	
	/**
	 * Divides by 5 to map a five-point score onto 0 to 1; "5" gives 1.0 and "2.5" gives 0.5.
	 */
	private float getpositiveRatio(String positiveRatio) {
		return Float.valueOf(positiveRatio)/5;
	}

	public interface EvaluateCallBack {
		public void onClickCallBack(View v);
	}

	/**
	 * Typed as EvaluateView.EvaluateCallBack, so callers pass that interface rather than the
	 * EvaluateCallBack declared in this class.
	 */
	private EvaluateView.EvaluateCallBack mCallBack;

	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			mCallBack.onClickCallBack(v);
		}
	}

	public void setEvaluateCallBack(EvaluateView.EvaluateCallBack callBack) {
		mCallBack = callBack;
	}

}
