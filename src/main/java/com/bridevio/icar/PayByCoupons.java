/*
 * Lets the user pay for one of the current store's services with a car-wash coupon they already
 * bought. onCreate matches the licence id or goods id against the store cached in
 * TBServiceStore.lastServiceStore, then requests the user's coupons (request 56). httpResponse
 * keeps the payable coupons in myCouponList and in the parallel display array arrMyCoupon, selects
 * the first one and fills the form. The pay button opens a confirm dialog (index 16); confirming
 * posts request 55, and a successful reply opens CommentOn. couponNo indexes both lists, so they
 * must stay in the same order.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PayByCoupons extends BaseActivity
{


    private final String     TAG = "PayByCoupons";
    private Context          myContext             = this;
    private Resources        rc;
    private TBServiceStore   tbServiceStore;
    private TBSStroeService  tbSStroeService;
    private String           licensesId;
    private String           goodId;

    /**
     * One display string per payable coupon, in the same order as myCouponList; null until a
     * response yields at least one payable coupon.
     */
    private String[]               arrMyCoupon     = null;
    private int                    couponNo        = -1;        // 选中的洗车券序号

    /**
     * Read from the ISPAYFINISHED extra; when true, the confirm dialog opens by itself as soon as
     * the coupon list has loaded.
     */
    private boolean                isPayFinished   = false;
    private ArrayList<TBMyCoupon>  myCouponList    = new ArrayList<TBMyCoupon>();
    /**
     * Set when request 55 is sent and cleared only when that request fails, so a second click
     * while paying shows a hint instead of another dialog.
     */
    private boolean                isPaying        = false;
    private Button                 buttonPay;

    /**
     * Passed to CommentOn as ORDERREQ after a successful coupon payment.
     */
    private final static String    _PAY_FINISHED  = "1";
    private TBMyCoupon             tbMyCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBodyContentView(R.layout.pay_by_coupons);
        setHeaderTitle(R.string.pay_by_coupon);

        rc = getResources();
        isPayFinished = getIntent().getBooleanExtra("ISPAYFINISHED", false);

        licensesId = getIntent().getStringExtra("LICENSESID");

        // No coupon list can be requested without a licence id, so the screen closes at once.
        if (licensesId == null || licensesId.isEmpty()) {
            Debug.out("not found 1!");
            finish();
            return ;
        }

        // Every later step reads this store's id and service list, so a store must already be held
        // in this static field.
        tbServiceStore = TBServiceStore.lastServiceStore;

        goodId = getIntent().getStringExtra("GOODID");
        // With no goods id, the first service whose licence id matches supplies it.
        if (goodId == null || goodId.isEmpty()) {
            Debug.out("not found 1!");
            for (int i=0; i<tbServiceStore.getTbServiceslist().size(); i++) {
                tbSStroeService = tbServiceStore.getTbServiceslist().get(i);
                if (licensesId.equals(tbSStroeService.getLicense_id())) {
                    goodId = tbSStroeService.getGoods_id();
                    break;
                }
            }
        } else {
            // Otherwise the given goods id must belong to one of the store's services; the
            // matching service stays in tbSStroeService for setUI to show.
            boolean findIt = false;
            for (int i=0; i<tbServiceStore.getTbServiceslist().size(); i++) {
                tbSStroeService = tbServiceStore.getTbServiceslist().get(i);
                if (tbSStroeService.getGoods_id().equals(goodId)) {
                    findIt = true;
                    break;
                }
            }
            if (findIt == false) {
                Debug.out("not found 2!");
                finish();
                return;
            }
        }

        // Only starts the request; the screen is filled later, when httpResponse receives step 56.
        httpGetData(1);

        buttonPay = (Button) findViewById(R.id.id_confirm_pay_by_coupon);
        buttonPay.setOnClickListener(clickButtonPay);
    }

    private View.OnClickListener clickButtonPay = new View.OnClickListener()
    {
       @Override
       public void onClick(View v)
       {
           // Acts only when couponNo points at a loaded coupon; -1 means nothing is selected.
           if (couponNo != -1 && couponNo < myCouponList.size()) {
               if (isPaying) {
                   showMessage2(R.string.paying_hint);
               } else {


                   ICarDialog dialogFragment;
                   Bundle dialogArgs;
                   dialogFragment = new ICarDialog();

                   dialogArgs = new Bundle();
                   String none = rc.getString(R.string.pay_and_confirm);
                   dialogArgs.putString("MESSAGE", none);
                   // Index 16 links this dialog to the matching case in onDialogPositiveClick.
                   dialogArgs.putInt("DIALOG_INDEX", 16);
                   dialogFragment.setArguments(dialogArgs);
                   dialogFragment.show(getFragmentManager(), "confirm pay");

               }
           }
       }
    };


    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int dailogIndex,
            Bundle bundle)
    {
        switch (dailogIndex) {
            case 16: {
                // 确定支付
                dialog.dismiss();
                payByCoupons(0);
            }
            break;

            default:
                break;
        }
    }


    /**
     * Only step 0 does anything: it marks the payment as in progress and posts request 55 with the
     * store id, the selected coupon's order id and the licence id.
     */
    private void payByCoupons(int istep)
    {
        switch(istep)
        {
        case 0:
        {
            isPaying = true;

            tbMyCoupon = myCouponList.get(couponNo);
            String url = Constant.getURL(55, myContext);
            HttpClientTask clientTask = new HttpClientTask(55);
            clientTask.setIsPost(true);

            clientTask.execute(new BasicNameValuePair("URL", url), new BasicNameValuePair("sstore_id", tbServiceStore.getSstore_id()),
                               new BasicNameValuePair("order_id", tbMyCoupon.getOrder_id()), new BasicNameValuePair("license_id", licensesId));
        }
        break;

        default:
           break;
        }
    }


    private void setUI()
    {
        EditText editor = (EditText) findViewById(R.id.id_coupon_pay);

        // An entry is split on its double spaces. For name "Wash", car "A123", 1 used and 4
        // unused, the parts are "券名:Wash", "\n【A123】," and "已使用 1/5次", and the editor shows parts
        // 1 and 2, a comma, then part 0. This only works if neither the name nor the car number
        // contains a double space.
        if (arrMyCoupon == null) {
            editor.setText("");
        } else {
            String[] parts = arrMyCoupon[couponNo].split("  ");
            editor.setText(parts[1] + parts[2] + "," + parts[0]);
            if (arrMyCoupon.length >= 1) {
                EditText id_coupon_pay = (EditText) findViewById(R.id.id_coupon_pay);
                // Tapping the field opens SpinnerActivity with every coupon entry; its result
                // comes back to onActivityResult as request 100.
                id_coupon_pay.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.setClass(myContext, SpinnerActivity.class);
                        intent.putExtra("ItemName", arrMyCoupon);
                        String sValue = "选择支付用洗车券";
                        intent.putExtra("ItemTitle", sValue);
                        intent.putExtra("DefaultValue", -1);
                        startActivityForResult(intent, 100);
                    }
                });
            }
        }

        TextView textView = (TextView) findViewById(R.id.id_sstore_name);
        String name = tbServiceStore.getSstore_name();
        textView.setText(name);

        textView = (TextView) findViewById(R.id.id_service_name);
        // Shows the service resolved in onCreate, with its goods name and price.
        name = tbSStroeService.getGoods_name() + "    ￥" + tbSStroeService.getShop_price();
        textView.setText(name);
    }

    private void httpGetData(int step)
    {
        // Issues request 56 as a GET for this licence and store.
        String url = Constant.getURL(56, myContext);
        HttpClientTask clientTask = new HttpClientTask(56);
        clientTask.setIsPost(false);
        clientTask.execute(new BasicNameValuePair("URL", url), new BasicNameValuePair("license_id", licensesId), new BasicNameValuePair("sstore_id", tbServiceStore.getSstore_id()));
    }

    @Override
    public void httpResponse(String resp, int step)
    {
        super.httpResponse(resp, step);

        TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resp);

        // A missing reply, or one whose code is not 1, ends handling. After a failed payment (55),
        // isPaying is cleared so the user can try again.
        if (tbHttpResponse == null || tbHttpResponse.getCode() != 1) {
            if (step == 55) {
                isPaying = false;
            }

            return ;
        }

        switch(step)
        {
        case 56:
        // Request 66 is handled the same way as the coupon-list request 56.
        case 66:
        {
            List<TBMyCoupon> list = TBMyCoupon.parseMyCoupon(tbHttpResponse.getData());

            // With no coupons at all, the user is sent to PlatformCoupon with the store and
            // licence, and this screen closes.
            if (list.size() == 0) {
                showMessage("您未购买洗车券!");
                Intent intent = new Intent();
                intent.putExtra("SSTOREID", tbServiceStore.getSstore_id());
                intent.putExtra("LICENSESID", licensesId);
                intent.setClass(myContext, PlatformCoupon.class);
                startActivity(intent);
                finish();
                break;
            }

            int payableCount = 0;

            StringBuffer strBuff = new StringBuffer();
            String car_no;
            myCouponList.clear();

            for (int i = 0; i< list.size(); i++) {
                TBMyCoupon tbmycoupon = list.get(i);
                String activity_name = tbmycoupon.getActivity_name();

                // Only coupons with pay status "1" and store id "0" count as payable here; the
                // others are skipped, so both lists hold only payable coupons, in list order.
                if (tbmycoupon.getPay_status().equals("1")  && tbmycoupon.getStore_id().equals("0")) {
                    payableCount++;

                    car_no = tbmycoupon.getTbOrderExtraData().getCar_no();

                    // The usage figure is used count over used plus unused. For example, 1 used
                    // and 4 unused gives "1/5次". The trailing ';' separates entries.
                    strBuff.append("券名:" + activity_name + "  \n" + "【" + car_no + "】, "+" 已使用 "+ tbmycoupon.getUsed_count()+"/"+ String.valueOf(tbmycoupon.getNouse_count() + tbmycoupon.getUsed_count()) + "次" + ";");
                    myCouponList.add(tbmycoupon);
                }
            }

            if (payableCount == 0) {
                showMessage("您目前没有可供支付的洗车券!");
                arrMyCoupon = null;
                couponNo = -1;
                Intent intent = new Intent();
                intent.putExtra("SSTOREID", tbServiceStore.getSstore_id());
                intent.putExtra("LICENSESID", licensesId);
                intent.setClass(myContext, PlatformCoupon.class);
                startActivity(intent);
                finish();
                break;
            }

            strBuff.setLength(strBuff.length() - 1);  // 移去最后一个多余的';'号

            Debug.log(TAG, strBuff.toString());

            // Splitting on ';' gives one entry per payable coupon, index for index with
            // myCouponList, provided no name or car number contains ';'.
            arrMyCoupon = strBuff.toString().split(";");

            // The first payable coupon is selected by default.
            couponNo = 0;

            setUI();

            if (isPayFinished) {
                // 直接按下确认支付按钮
                clickButtonPay.onClick(buttonPay);
            }
        }
        break;

        case 55:
        {
            // The reply's order id is passed on to CommentOn. This screen finishes before
            // CommentOn starts, so it is not returned to.
            TBUseCouponResult usecouponResult = TBUseCouponResult.parseUseCouponResult(tbHttpResponse.getData());
            finish();

            Intent intent = new Intent();

            intent.putExtra("TYPE", "coupon");
            intent.putExtra("SSTOREID", tbServiceStore.getSstore_id());
            intent.putExtra("ORDERID", usecouponResult.getOrder_id());  // response orderid
            intent.putExtra("ORDERREQ", _PAY_FINISHED);
            intent.setClass(myContext, CommentOn.class);

            startActivity(intent);

        }
        break;


        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Debug.out("resultCode="+Integer.toString(resultCode));

        // A RESULT_OK result leaves the selection unchanged. Any other result code is taken as the
        // index of the picked entry in arrMyCoupon.
        if (resultCode == RESULT_OK)
            return;

        switch (requestCode) {
        case 100: {
            if (arrMyCoupon[resultCode] == null || arrMyCoupon[resultCode].isEmpty()) {
                // 无效
                couponNo = -1;
            } else {
                couponNo = resultCode;
                setUI();
            }
        }
        break;

        default:
            break;
        }
    }
}
