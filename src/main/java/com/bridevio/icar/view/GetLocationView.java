/*
 * Shows the current district and street with a refresh control that re-runs a location lookup
 * through MapService. At construction it fills the label from the cached location preferences. A
 * tap notifies the refresh listener, starts the request and spins the refresh control. The
 * request's completion or failure callback then writes the result or an error hint, stops the spin
 * and forwards the outcome to the OnLocationFinish listener; both listeners are optional and
 * null-checked.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bridevio.common.util.PixelFormat;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;

public class GetLocationView extends RelativeLayout {
    private TextView tv_city;
    private TextView tv_hint;
    private TextView tv_getlocation;
    private OnLocationFinish listener;
    private OnLocationRefresh refreshListener;
    private Context mContext;

    public void setListener(OnLocationFinish listener) {
        this.listener = listener;
    }

    public interface OnLocationFinish {
        public void onFinish(String city);

        public void onFaile();
    }

    public GetLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GetLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GetLocationView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    	mContext = context;
        // 10dp is converted to pixels so the padding scales with screen density.
        int padding = DensityUtil.dip2px(getContext(), 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_get_location, this);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        // The cached district and street are joined into one label, the same way onComplete builds
        // it; the hint-only state is used when the joined text is empty.
        String city = PreferenceUtils.getString(getContext(), "loc_district")+PreferenceUtils.getString(getContext(), "loc_street");
        if (TextUtils.isEmpty(city)) {
            tv_hint.setText("未定位到城市,请重新定位");
            tv_city.setVisibility(GONE);
        }
        else {
            tv_city.setText(city);
        }
        tv_getlocation = (TextView) view.findViewById(R.id.tv_getlocation);
        tv_getlocation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The refresh listener hears about the tap before the new request is made.
                if(refreshListener!=null){
                        refreshListener.onRefresh();
                    }
                requestLocation();
            }
        });
    }
    
    
    /**
     * 设置刷新在左侧
     */
    public void setRefreshLeft(){
    	// The anchor is chosen from tv_city's visibility at call time, so calling this before a
    	// city is shown anchors to the hint, and a later setCity does not move it.
    	RelativeLayout.LayoutParams rlp=(LayoutParams) tv_getlocation.getLayoutParams();
    	if(tv_city.getVisibility()==View.VISIBLE){
    		rlp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_city);
    	}else{
    		rlp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_hint);
    	}
    	rlp.leftMargin=PixelFormat.formatDipToPx(mContext, 10);
    	// Passing 0 as the subject clears the parent-right alignment, so the control sits right
    	// after the text instead of at the far edge.
    	rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    	tv_getlocation.setLayoutParams(rlp);
    }

    private void requestLocation() {
        getLocation();
        tv_hint.setText("正在定位...");
        tv_city.setText("");
        // setCity and fail are the only places here that clear this animation, so the control
        // keeps spinning until one of the request callbacks runs.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        rotateAnimation.setFillAfter(false);
        tv_getlocation.startAnimation(rotateAnimation);
    }

    public void fail() {
        tv_hint.setText("未定位到城市,请重新定位");
        tv_city.setText("");
        tv_getlocation.clearAnimation();
    }

    public void getLocation() {
        MapService.getInstance(getContext()).Request(new AsyncRequest() {

            @Override
            public void onFaile(Object faileMessage) {
                // fail runs before the listener check, so the error hint is shown and the spin
                // stops even when no listener is set.
                GetLocationView.this.fail();
                if (listener != null) {
                    listener.onFaile();
                }

            }

            @Override
            public void onComplete(Object completeEntry) {
                L.v(completeEntry);
                // The completion entry is cast to AMapLocation, so MapService must deliver that
                // type. District "X" with street "Y" gives the label "XY", and the same joined
                // string goes to the listener.
                AMapLocation amapLoc = (AMapLocation) completeEntry;
                GetLocationView.this.setCity(amapLoc.getDistrict() + amapLoc.getStreet());
                if (listener != null) {
                    listener.onFinish(amapLoc.getDistrict() + amapLoc.getStreet());
                }

            }
        });
    }

    public void setCity(String city) {
        tv_hint.setText("当前位置:");
        tv_city.setText(city);
        tv_city.setVisibility(VISIBLE);
        tv_getlocation.clearAnimation();
        
    }

    /**
     * Only delegates to the shared MapService instance; this method itself does not clear the
     * animation or the hint text.
     */
    public void stopLocation() {
        MapService.getInstance(getContext()).stopLocation();
    }
    
    
    /**
     * 刷新回调
     */
    public interface OnLocationRefresh{
    	public void onRefresh();
    }
    
    /**
     * 监听刷新事件
     */
    public void setOnLocationRefresh(OnLocationRefresh listener){
        refreshListener = listener;
    }
}
