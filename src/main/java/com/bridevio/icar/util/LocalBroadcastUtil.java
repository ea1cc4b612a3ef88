/*
 * Registers, unregisters and sends in-process broadcasts through the support
 * LocalBroadcastManager, keyed only by the action string, so the intents stay inside the app.
 */
package com.bridevio.icar.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtil {
	public static void registeBroadcast(BroadcastReceiver br,String action,Context contexts){
		  // Each registration filters one action; calling again with another action adds a second
		  // registration for the same receiver.
		  IntentFilter intent = new IntentFilter();
		  intent.addAction(action);
		  LocalBroadcastManager.getInstance(contexts).registerReceiver(br, intent);
	}
	public static void unRegisteBroadcast(BroadcastReceiver br,Context context){
		  // Removes the receiver from every action it was registered for.
		  LocalBroadcastManager.getInstance(context).unregisterReceiver(br);
	}
	public static void sendBroadcast(String action,Context context){
		Intent intent=new Intent();
		intent.setAction(action);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	public static void sendBroadcast(String action,Bundle data,Context context){
		Intent intent=new Intent();
		intent.setAction(action);
		intent.putExtras(data);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
