/*
 * Shows the payment-finished screen and sends the user either home or to CommentOn with the order
 * details from the launching intent. onCreate reads TYPE, SSTOREID and ORDERID, then attaches one
 * shared click listener to each id in arrResId, looking in the body view first and then the
 * header. The back key, the return bar and the title image all lead home through goByHome.
 */
package com.bridevio.icar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class PayFinish extends BaseActivity
{

    /**
     * The views that receive ViewClickLitener; each id here needs a case in its onClick switch.
     */
    private int[]   arrResId    = new int[]
                                {
                                R.id.id_return_bar,
                                R.id.id_comment_bar,
                                R.id.id_win_title_image,
                                };

    /**
     * These are overwritten from the intent in onCreate, so a missing extra leaves null, which is
     * passed on to CommentOn as is.
     */
    private String _type = "";
    private String _sstoreid = "";
    private String _orderid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setBodyContentView(R.layout.pay_finish);
        setHeaderTitle(R.string.title_activity_pay_finish);

        _type = getIntent().getStringExtra("TYPE");
        _sstoreid = getIntent().getStringExtra("SSTOREID");
        _orderid = getIntent().getStringExtra("ORDERID");
        findViewAndSetListener(arrResId);
    }

    private void findViewAndSetListener(int[] arrid)
    {
        View view;

        // An id found in neither the body nor the header is logged and skipped.
        for (int i=0; i<arrid.length; i++) {
            view = baseViewBody.findViewById(arrid[i]);
            if (view == null) {
               view = baseViewHeader.findViewById(arrid[i]);
               if (view == null) {
                  Debug.out("nulll");
               } else {
                 view.setOnClickListener(ViewClickLitener);
               }
            } else {
                view.setOnClickListener(ViewClickLitener);
            }
        }
    }

    /* 监听事件 */
    View.OnClickListener     ViewClickLitener  = new View.OnClickListener() {

    @Override
    public void onClick(View v)
    {
        int rid = v.getId();
        Intent intent =  new Intent();

        switch (rid)
        {
           case R.id.id_win_title_image:
           case R.id.id_return_bar:
               goByHome("");
           break;
           case R.id.id_comment_bar: {
               intent.putExtra("TYPE", _type);
               intent.putExtra("SSTOREID", _sstoreid);
               intent.putExtra("ORDERID", _orderid);
               Debug.out("TYPE=", _type);
               Debug.out("SSTOREID=", _sstoreid);
               Debug.out("ORDERID=", _orderid);
               // ORDERREQ "1" is the same value PayByCoupons sends to CommentOn after paying.
               intent.putExtra("ORDERREQ", "1");
               intent.setClass(PayFinish.this, CommentOn.class);
               startActivity(intent);
           }
           break;

           default:
           break;

        }
    }};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isOver;

        isOver = false;
        // Back is consumed and goes home. Other keys return false without calling super, so the
        // base class never sees them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goByHome("");
            isOver = true;
        }

        return isOver;
    }
}
