/*
 * Posts Delay callbacks to one static Handler, so they run on the looper of the thread that first
 * loads this class. sendEmptyMessage posts what 1 with the callback as obj and also stores it in
 * the static delay field. sendEmptyMessageDelayed posts what 3 after timeout milliseconds. what 2
 * runs the stored delay instead of obj.
 */
package com.bridevio.icar.util;

import android.os.Handler;
import android.os.Message;

public class BaseHandler {

	private static  Delay delay;
	private static 	Handler hander = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

					case 1:
						((Delay) msg.obj).onDelay();
						break;
					case 2:
						L.v("getBonus() handleMessage");
						delay.onDelay();
						break;
					case 3:
						L.v("getBonus() handleMessage");
						Delay delays= (Delay) msg.obj;
						delays.onDelay();
						break;
					default:
						break;
				}
			}
		};

	public interface Delay{
		 void onDelay();
	}

	public static  void sendEmptyMessage(Delay d){
		delay=d;
		hander.sendMessage(hander.obtainMessage(1, d));
	}
	public static void sendEmptyMessageDelayed(long  timeout,Delay callback){
		Message msg = new Message();
		msg.what = 3;
		msg.obj = callback;
		L.v("getBonus() sendEmptyMessageDelayed");
		hander.sendMessageDelayed(msg,timeout);
	}

}
