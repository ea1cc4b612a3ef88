/*
 * Binds eight view fields of the activity to views found by resource id in the given source, and
 * clears them again. inject looks up each view as required, casts it to the field's type and, for
 * the refresh and back buttons, sets a click listener that forwards to the activity's one onClick
 * method. reset sets all eight fields back to null, so it belongs after inject once the views are
 * no longer used.
 */
package com.bridevio.icar.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridevio.icar.R;

public class FencheLeagyWebActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.bridevio.icar.activity.mine.FencheLeagyWebActivity target, Object source) {
        View view;
        // Each lookup passes a description of the field it fills, because findRequiredView is the
        // required form: an absent id fails the injection instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.wv_fenche_leagy_detail, "field 'wvFencheLeagyDetail'");
        target.wvFencheLeagyDetail = (WebView) view;
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
        target.pbProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
        target.tvNodata = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_nodata, "field 'imgNodata'");
        target.imgNodata = (ImageView) view;
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
        target.btnRefresh = (Button) view;
        // Both buttons share target.onClick, which tells them apart by the clicked view's id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
        target.rlNodata = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
    }

    /**
     * Nulling the fields only drops the activity's references to its views; no other state in the
     * target changes.
     */
    public static void reset(com.bridevio.icar.activity.mine.FencheLeagyWebActivity target) {
        target.wvFencheLeagyDetail = null;
        target.pbProgress = null;
        target.tvNodata = null;
        target.imgNodata = null;
        target.btnRefresh = null;
        target.rlNodata = null;
        target.btnBack = null;
        target.tvTitle = null;
    }
}
