/*
 * Fills in a review summary: a ring driven by the overall score, optional good/normal/bad counts,
 * three per-aspect scores shown as text and as star ratings, and a percentage label. setData
 * parses the numeric strings it receives and pushes them into the inflated child views. Clicks on
 * the three count labels and the arrow image are passed unchanged to the EvaluateCallBack, if one
 * is set.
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
 * 评价显示的view
 */
public class EvaluateView extends LinearLayout implements View.OnClickListener {
    private DoubleCircleView dcv_cicle;

    private RelativeLayout rl_evalute;
    private TextView tv_evaluate_good;
    private TextView tv_evaluate_normal;
    private TextView tv_evaluate_bad;
    private ImageView iv_goto_evalute;

    private TextView tv_evaluate_whole;
    private TextView tv_evaluate_percent;

    private RatingBar rb_env;
    private RatingBar rb_attitude;
    private RatingBar rb_technology;
    private TextView tv_env, tv_attitude, tv_technology;//评价和和服务

    private EvaluateCallBack mCallBack;

    public EvaluateView(Context context) {
        super(context);
        init(context);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_evalute_view, this);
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

    }

    /**
     * Lets callers hide or show the count row separately from the showEvalute flag passed to
     * setData.
     */
    public void setEvaluteVisibility(int visibility) {
        rl_evalute.setVisibility(visibility);
    }


    /**
     * All count and score strings must parse as numbers, or Integer.valueOf or Float.valueOf
     * throws NumberFormatException. The counts are parsed only when showEvalute is true.
     * positiveRatio is only displayed as text; the ring is driven by whele_score.
     */
    public void setData(String positiveRatio, boolean showEvalute, String good, String normal, String bad,
                        String score_env, String score_attitude, String score_technology, String whele_score) {
        //设置好评率
        dcv_cicle.setRatio(getpositiveRatio(whele_score));

        if (showEvalute) {
            rl_evalute.setVisibility(VISIBLE);
            // Counts above 10000 are shown as >1w. Exactly 10000 is still printed as a number.
            tv_evaluate_good.setText("好评(" + (Integer.valueOf(good) > 10000 ? ">1w" : Integer.valueOf(good)) + ")");
            tv_evaluate_normal.setText("中评(" + (Integer.valueOf(normal) > 10000 ? ">1w" : Integer.valueOf(normal)) + ")");
            tv_evaluate_bad.setText("差评(" + (Integer.valueOf(bad) > 10000 ? ">1w" : Integer.valueOf(bad)) + ")");
        } else {
            rl_evalute.setVisibility(GONE);
        }

        tv_env.setText(score_env);
        tv_attitude.setText(score_attitude);
        tv_technology.setText(score_technology);
        tv_evaluate_whole.setText(whele_score + "分");
        //设置星星个数
        rb_env.setRating(Float.valueOf(score_env));
        rb_attitude.setRating(Float.valueOf(score_attitude));
        rb_technology.setRating(Float.valueOf(score_technology));
        tv_evaluate_percent.setText("(" + positiveRatio + "好评)");
    }

    /**
     * 计算好评度
     */
    private float getpositiveRatio(String positiveRatio) {
        // Maps a 0–5 score onto the ring's 0..1 range, so 4.5 gives 0.9. A score above 5 gives a
        // ratio over 1, which setRatio ignores.
        float ratio = Float.valueOf(positiveRatio);
        return ratio / 5;
    }

    @Override
    public void onClick(View v) {
        // Without a registered callback the clicks do nothing. The callback tells the clicked
        // controls apart by the view it receives.
        if (mCallBack != null) {
            mCallBack.onClickCallBack(v);
        }
    }

    public void setEvaluateCallBack(EvaluateCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface EvaluateCallBack {
        public void onClickCallBack(View v);
    }
}
