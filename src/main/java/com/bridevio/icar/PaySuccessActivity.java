/*
 * Shows a store coupon just bought, taken from the static TBStoreCouponInfo.lastCouponInfo, and
 * offers three ways on: the store map, the store page and home. onCreate closes at once if that
 * static is null. Otherwise setUI fills in the names, price, description and a background picked
 * by the coupon's style colour, and findViewAndSetListener wires the three navigation views.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PaySuccessActivity extends BaseActivity
{
    private final String    TAG             = "PaySuccessActivity";
    private Context thisContext = this;

	private TBStoreCouponInfo  tbCouponInfo;

    /**
     * Each id needs a case in the listener's switch inside findViewAndSetListener.
     */
    private int[]   arrResId    = new int[]{
                                R.id.ll_nav, R.id.ll_gostore, R.id.ll_return,
                                };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.sstorecoupon);
		setBodyContentView(R.layout.activity_paysuccess);

        tbCouponInfo = TBStoreCouponInfo.lastCouponInfo;

        if (tbCouponInfo == null) {
            finish();
            return;
        }

        setUI();
        findViewAndSetListener(arrResId);
	}

    private void findViewAndSetListener(int[] arrid)
    {
        View view;

        for (int i=0; i<arrid.length; i++) {
            // The body is searched first, then the header; a view found in neither is only logged.
            view = baseViewBody.findViewById(arrid[i]);
            if (view == null) {
               view = baseViewHeader.findViewById(arrid[i]);
            }
            if (view == null) {
               Debug.out("nulll");
            } else {
               // Each view gets its own listener, but all of them switch on the clicked view's id.
               view.setOnClickListener(new View.OnClickListener()
               {

                   @Override
                   public void onClick(View v)
                   {
                       int rid = v.getId();
                       Intent intent = new Intent();
                       switch(rid) {
                           case R.id.ll_nav: {
                               // 门店地图
                               intent.putExtra("SSTOREID", tbCouponInfo.getStore_id());
                               intent.putExtra("LAT", tbCouponInfo.getLatitude());
                               intent.putExtra("LON",tbCouponInfo.getLongitude());
                               intent.putExtra("ROUTE", "get_route"); // 用户定位-->路线

                               Debug.log(TAG, "MapBar center: "+tbCouponInfo.getLatitude()+","+tbCouponInfo.getLongitude());


                               intent.setClass(thisContext, SStoreMap.class);
                               startActivity(intent);
                           } break;

                           case R.id.ll_gostore: {
                               // 前往门店
                               intent.putExtra("SSTOREID", tbCouponInfo.getStore_id());
                               intent.setClass(thisContext, SStoreExpo.class);
                               startActivity(intent);
                           } break;


                           case R.id.ll_return: {
                               // Goes home, passing "SStoreCoupon" to goByHome.
                               goByHome("SStoreCoupon");
                           }break;

                           default: break;
                       }
                   }
               });
            }
        }
    }

	private void setUI()
	{
	    TextView infoview;


		infoview = (TextView)findViewById(R.id.tv_store_name);
		// The store name and activity name are joined with no separator.
		infoview.setText(tbCouponInfo.getStore_name() + tbCouponInfo.getActivity_name());
	       infoview = (TextView)findViewById(R.id.id_goods_price);
	        infoview.setText(tbCouponInfo.getPrice());

	        infoview = (TextView)findViewById(R.id.id_goods_name);
	        infoview.setText(tbCouponInfo.getActivity_name());

	        infoview = (TextView)findViewById(R.id.tv_goods_description);
	        infoview.setText(tbCouponInfo.getDescription());

	        //设置背景
	        String plaformcoupon_color=tbCouponInfo.getStyle_color();
	        int color;
	        // Each storecoupon_color entry is a comma-separated record: field 2 is compared with
	        // the coupon's style colour, and field 1 names the drawable. For example, entry
	        // "a,sc_x,red" with style colour "red" picks drawable sc_x. Every entry needs at least
	        // three fields.
	        String[] plaformcoupon_color2=getResources().getStringArray(R.array.storecoupon_color);
	        LinearLayout ll_goods_item_bar=(LinearLayout) findViewById(R.id.ll_goods_item_bar);

	        // This default drawable stays in place when no entry matches the style colour.
	        color = R.drawable.sc_61cd8f;
	        for(int i=0; i<plaformcoupon_color2.length; i++)
	        {
	            String[] plaformcoupon_color3=plaformcoupon_color2[i].split(",");

	            if(plaformcoupon_color3[2].equals(plaformcoupon_color))
	            {
	               // The drawable is resolved by name at run time, so a renamed resource is not
	               // caught at build time.
	               color=getResources().getIdentifier(plaformcoupon_color3[1], "drawable", getPackageName());
	               break;
	            }
	        }

	        ll_goods_item_bar.setBackgroundDrawable(getResources().getDrawable(color));
	    }



}
