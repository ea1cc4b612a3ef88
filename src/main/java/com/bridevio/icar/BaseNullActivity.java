package com.bridevio.icar;

import android.app.Activity;

/**
 * Base of the screens that show nothing of their own and only hand a payment to its app
 * (PayByUnionPay, PayByWeixinPay): their outcome is their result code.
 */
public class BaseNullActivity extends Activity {
}
