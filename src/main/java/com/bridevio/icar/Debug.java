/*
 * Debug logging helpers that write through Log.d. Each one returns at once while the constant
 * _DEBUG is false, as it is here, so nothing is logged.
 */
package com.bridevio.icar;

import android.util.Log;

public final class Debug {
	public static final String _tag = "[iCar]";
	public static final boolean _DEBUG = false;

	/**
	 * The tag is the note in square brackets, and a null msg logs as an empty string.
	 */
	public static void out(String note, Object msg) {
		if (!_DEBUG)
			return;
		String s = "";
		if (msg != null)
			s = String.valueOf(msg);
		Log.d("[" + note + "]", s);
	}

	public static void out(String motto, int msg) {
		if (!_DEBUG)
			return;
		Log.d("[" + motto + "]", Integer.toString(msg));
	}

	public static void out(Object msg) {
		if (_DEBUG)
			out("", msg);
	}

	/**
	 * Logs "length=N", then each byte as two uppercase hex digits and a space. For example, {1,
	 * -1} gives "01 FF ".
	 */
	public static void out(String note, byte[] b) {
		if (!_DEBUG)
			return;
		StringBuilder sb = new StringBuilder();
		sb.append("length=");
		sb.append(b.length);
		sb.append("\n");
		for (byte v : b) {
			sb.append(Hex(v));
			sb.append(" ");
		}
		Debug.out(note + "\n", sb.toString());
	}

	public static void out(byte[] b) {
		out("", b);
	}

	/**
	 * Unlike out, this uses TAG as given and puts the brackets around the message.
	 */
	public static void log(String TAG, Object msg) {
		if (!_DEBUG)
			return;
		String s = "";
		if (msg != null)
			s = String.valueOf(msg);
		Log.d(TAG, "[" + s + "]");
	}

	public static String Hex(byte abyte) {
		// The 0xFF mask maps negative bytes to 128–255, so -1 becomes 255 and prints "FF". Values
		// below 16 get a leading zero, so 10 prints "0A".
		int i = abyte & 0xFF;
		if (i >= 16)
			return Integer.toHexString(i).toUpperCase();
		else
			return "0" + Integer.toHexString(i).toUpperCase();
	}

}
