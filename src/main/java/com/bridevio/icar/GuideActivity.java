package com.bridevio.icar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.adapter.ViewPagesAdapter;

/**
 * 首次启动的引导页：左右翻看几张引导图，最后一页点“立即体验”进入首页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] GUIDES = {R.mipmap.bg_guide_one, R.mipmap.bg_guide_two, R.mipmap.bg_guide_three,
            R.mipmap.bg_guide_four, R.mipmap.bg_guide_five};

    private Button btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_guide);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        vp_guide.setAdapter(new ViewPagesAdapter(GUIDES.length) {
            @Override
            protected View page(int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(GUIDES[position]);
                return page;
            }
        });
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 只有最后一页显示“立即体验”
                btn_start.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        gotoActivity(this, MainActivity.class, true);
    }
}
