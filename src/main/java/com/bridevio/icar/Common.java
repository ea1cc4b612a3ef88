package com.bridevio.icar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps2d.model.LatLng;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the screens: dates as "yyyy-MM-dd" text, numbers, mobile numbers, the app's
 * version, images and the map coordinate conversion.
 */
public class Common {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	// -------------------------------------------------------------------
	// dates
	// -------------------------------------------------------------------
	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		format.setLenient(false);
		return format;
	}

	/** Today, as yyyyMMdd: one value per day. */
	public static int getDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getDateString() {
		return dateFormat().format(Calendar.getInstance().getTime());
	}

	public static boolean isDate(String date) {
		if (date == null || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
			return false;
		try {
			dateFormat().parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public static String getSTDDATE(int year, int month, int day) {
		return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
	}

	public static int getYEAR(String date) {
		return datePart(date, 0);
	}

	public static int getMONTH(String date) {
		return datePart(date, 1);
	}

	public static int getDAY(String date) {
		return datePart(date, 2);
	}

	/** Year, month or day of a "yyyy-MM-dd" text; today's for text that is no date. */
	private static int datePart(String date, int part) {
		if (!isDate(date))
			date = getDateString();
		return Integer.parseInt(date.split("-")[part]);
	}

	/** Days from the earlier date to the later one ("yyyy-MM-dd"); 0 for text that is no date. */
	public static int getDayBetween(String lastDate, String firstDate) {
		try {
			long last = dateFormat().parse(lastDate).getTime();
			long first = dateFormat().parse(firstDate).getTime();
			return (int) Math.round((last - first) / (24.0 * 3600 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Whether a date ("yyyy-MM-dd") falls in a period: the year "yyyy" (type 0) or the month
	 * "yyyy-MM" (type 1).
	 */
	public static boolean isDateEquals(String date, String period, int type) {
		if (date == null || period == null)
			return false;
		int len = (type == 0) ? 4 : 7;
		return date.length() >= len && period.length() >= len
				&& date.substring(0, len).equals(period.substring(0, len));
	}

	/** "2014" gives "2014年", "2014-02" gives "2014年02月", "2014-02-03" gives "2014年02月03日". */
	public static String parseToChDate(String date) {
		if (date == null)
			return "";
		String[] parts = date.split("-");
		String[] units = { "年", "月", "日" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length && i < units.length; i++) {
			sb.append(parts[i]).append(units[i]);
		}
		return sb.toString();
	}

	// -------------------------------------------------------------------
	// numbers and text
	// -------------------------------------------------------------------
	public static double getDblRound(double value, int scale) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String formatFloat(float value, int scale) {
		return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** Hides the middle of a mobile number (138****5678); other text stays as it is. */
	public static String simplifyName(String name) {
		if (name == null)
			return "";
		if (isMobile(name))
			return name.substring(0, 3) + "****" + name.substring(7);
		return name;
	}

	public static String getBASE64(String text) {
		if (text == null)
			return "";
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}

	// -------------------------------------------------------------------
	// device and app
	// -------------------------------------------------------------------
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** { IMSI, IMEI }: empty where the phone does not tell them (no permission, no SIM). */
	public static String[] getPhoneCodeInfo(Context context) {
		String[] codes = { "", "" };
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			codes[0] = tm.getSubscriberId();
			codes[1] = tm.getDeviceId();
		} catch (Exception e) {
			Debug.out("getPhoneCodeInfo()", e.getMessage());
		}
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == null)
				codes[i] = "";
		}
		return codes;
	}

	/** The client's description that goes with each request: app version, system and model. */
	public static String getClientInfo(Context context) {
		return "version=" + getVersionName(context) + "&os=android" + Build.VERSION.RELEASE
				+ "&model=" + Build.MODEL;
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/** The height that keeps an image's proportions at the given width. */
	public static int getScaleHeightByWidth(int width, int bmWidth, int bmHeight) {
		if (bmWidth <= 0)
			return 0;
		return (int) ((long) width * bmHeight / bmWidth);
	}

	/** The file path of an image picked from the gallery, or null. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static Bitmap parseBitmapFromBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return null;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** A grey copy of an image (for a disabled item). */
	public static Bitmap convertGreyImg(Bitmap bitmap) {
		Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
		return grey;
	}

	// -------------------------------------------------------------------
	// map coordinates: AMap (GCJ-02) to Baidu (BD-09), as the store searches expect them
	// -------------------------------------------------------------------
	public static LatLng GCJ2BD(LatLng point) {
		double[] bd = gcj2bd(point.latitude, point.longitude);
		return new LatLng(bd[0], bd[1]);
	}

	public static GeoPoint GCJ2BD(GeoPoint point) {
		double[] bd = gcj2bd(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
		return new GeoPoint((int) (bd[0] * 1e6), (int) (bd[1] * 1e6));
	}

	private static double[] gcj2bd(double lat, double lng) {
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}
}
