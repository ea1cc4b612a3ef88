/*
 * Screen shown once a combo service is complete. Confirming reports completion through Sessions
 * and then moves to MainActivity; back simply leaves.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.observer.Sessions;

public class BestComboServiceCompleteActivity extends BaseActivity {
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_combo_service_complete);
        // Injection must follow setContentView, because the required views are looked up in the
        // layout just set.
        ButterKnife.inject(this);

    }

    @OnClick({R.id.btn_sure, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Completion is reported before navigating, so whatever Sessions notifies runs
                // ahead of the switch to MainActivity.
                Sessions.getinstance().comboComplete();
                gotoActivity(this, MainActivity.class, true);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
