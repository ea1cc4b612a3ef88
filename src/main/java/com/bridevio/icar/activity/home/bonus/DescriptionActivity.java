/*
 * Shows a title and a description that may contain HTML, both passed in as extras. Callers build
 * the intent with actionView, which stores the two strings under the same keys that onCreate reads
 * back.
 */
package com.bridevio.icar.activity.home.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;

/**
 * 说明页（如红包活动说明）：标题和说明文字（可含 HTML）
 */
public class DescriptionActivity extends BaseActivity {

    /**
     * These keys are shared by actionView and onCreate, so both sides always agree on the names.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    /**
     * Only builds the intent; the caller still has to start the activity with it.
     */
    public static Intent actionView(Context context, String title, String content) {
        return new Intent(context, DescriptionActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.tv_description)).setText(Html.fromHtml(getIntent().getStringExtra(EXTRA_CONTENT)));
        // The title bar button goes back the same way as the back key.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
