/*
 * Shows the payment-complete screen for a meal package. It reads the package passed under the
 * "data" extra, sets the title, and renders the expected arrival time in red inside a fixed
 * sentence. The back button returns to the previous screen and the home button opens MainActivity.
 */
package com.bridevio.icar.activity.meal;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.ExtraValueMealDetailData;

public class MealPaySuccessActivity extends MyBaseActivity {


    @InjectView(R.id.tv_result)
    TextView tvResult;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    private ExtraValueMealDetailData meal_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_pay_success);
        ButterKnife.inject(this);
        meal_data = (ExtraValueMealDetailData) getIntent().getSerializableExtra("data");

        initView();


    }

    private void initView() {
        tvTitle.setText("支付完成");
        // arrive_time must be non-null, since its length sets where the red span ends.
        String arrive_time = meal_data.getArrive_time();
        SpannableString spannableString = new SpannableString("预计到货时间" + arrive_time + ",备货完有短信通知。");
        // The span covers exactly the arrival time. The prefix is 6 characters, so a 5-character
        // arrive_time is coloured from index 6 to 11; 0xffff0000 is opaque red in ARGB.
        int start = "预计到货时间".length();
        int end = start + arrive_time.length();
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvResult.setText(spannableString);
    }


    @OnClick({R.id.btn_back, R.id.btn_go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_go_home:
                gotoActivityWithFinishOtherAll(this, MainActivity.class, true);
                break;
        }
    }
}
