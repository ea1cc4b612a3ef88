/*
 * Holds the app's global settings and login state in static fields, most of them mirrored in a
 * private SharedPreferences file named "PR". readFromSharedPreferences loads the stored values and
 * assigns the shared sp handle. Most setters that persist a value use sp, so they should run after
 * that call or after isLogined(Context) or getTokenCode(Context), which also assign it. Without
 * sp, a setter still updates the field, but the resulting NullPointerException is caught and
 * nothing is written. Some setters, such as setTokenCode, setGoAddress, setTbMyInfo and
 * setEnabledUpdateVersion, change only memory.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting
{
	public static ImageCache MemoryImageCache;
	public static final boolean _RELEASE_VERSION=false;
	private static SharedPreferences sp;
	private static boolean showHelp=false;
	private static int UseCostCardId=0;
	private static boolean ShowedFirstRunPage=false;
	private static boolean CheckedVersionToday=false;
	private static int CheckVersionDay=0;
	public static String IMSI="";
	public static String IMEI="";
	private static boolean AutoLogin=true;
	private static String LoginName="";
	private static String LoginPassword="";
	private static boolean Logined=false;
	public static boolean hadAutoLoginToday=false; //每天打开一次程序，自动登录一次标志
	private  static  String tokenCode="";
	public static String PlateNumberCache;
	public static  String extInfo="";
	public static GaodeLocation gaodeLocation;
	
	/**
	 * The go* location fields are restored from the "Province", "City", "District" and "LocaId"
	 * keys; goLocaId falls back to -1 when no id was stored.
	 */
	private static int   goLocaId 			;
	private static String goProvince 		;
	private static String goCity				;
	private static String goDistrict 		;
	private static String goAddress			;
	
	private static boolean EnabledUpdateVersion=true;//是否启用版本更新检测

	private static TBMyInfo tbMyInfo;	
	
	/**
	 * 从共享区域读取全局信息
	 */
	public static void readFromSharedPreferences(Context ctx) {
		// Every persisting setter edits through this handle, so this assignment must come before
		// any of them commits.
		sp=ctx.getSharedPreferences("PR",Context.MODE_PRIVATE);
		showHelp=sp.getBoolean("ShowHelp", false);
		ShowedFirstRunPage=sp.getBoolean("ShowedFirstRunPage", false);
		// This flag always starts false on each load, whatever value setCheckedVersionToday stored
		// earlier, so only CheckVersionDay carries over between runs.
		CheckedVersionToday=false;
		CheckVersionDay=sp.getInt("CheckVersionDay", 0);
		AutoLogin=sp.getBoolean("AutoLogin", true);
		LoginName=sp.getString("LoginName", "");
		LoginPassword=sp.getString("LoginPassword", "");
		tokenCode=sp.getString("TokenCode", "");
		PlateNumberCache=sp.getString("PlateNumberCache", "");
		/**
		 * 读取完LoginPassword后立刻对该值进行解密
		 */
		try {
			// The password is kept encrypted on disk and plain in memory; if decryption throws,
			// the in-memory password becomes empty rather than keeping the stored encrypted text.
			LoginPassword = SimpleCrypto.decrypt("CRYPTO_KEY_PLACEHOLDER", LoginPassword);
		} catch (Exception e) {
			Debug.out("decrypt error");
			LoginPassword="";
			e.printStackTrace();
		}
		Debug.out("LoginName="+ LoginName);
		// Only the in-memory flag is reset here; isLogined(Context) reads the stored "Logined"
		// value again.
		Logined=false;
		goProvince=sp.getString("Province", "");
		goCity=sp.getString("City", "");
		goDistrict=sp.getString("District", "");
		goLocaId=sp.getInt("LocaId", -1);

	}
	public static boolean isShowHelp() {
		return showHelp;
	}
	public static void setShowHelp(boolean showHelp) {
		Setting.showHelp = showHelp;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("ShowHelp", showHelp);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Allows a check when the day has changed or no check is recorded yet: with CheckVersionDay 12
	 * and Common.getDay() returning 13 it returns true even if CheckedVersionToday is true, while
	 * day 12 with the flag set returns false.
	 */
	public static boolean canUpdateVersion() {
		if(!EnabledUpdateVersion)return false;
		int day=Common.getDay();
		return (day!=CheckVersionDay || !CheckedVersionToday) ;
	}
	
	
	/**
	 * @return 是否启用版本更新
	 */
	public static boolean isEnabledUpdateVersion() {
		return EnabledUpdateVersion;
	}
	
	/**
	 * @param enabledUpdateVersion 启用或者禁止版本号更新
	 */
	public static void setEnabledUpdateVersion(boolean enabledUpdateVersion) {
		Setting.EnabledUpdateVersion = enabledUpdateVersion;
	}
	/**
	 * @return 是否已经显示过第一页
	 */
	public static boolean isShowedFirstRunPage() {
		return ShowedFirstRunPage;
	}

	public static void setPlateNumberCache(String platenumber)
	{
		PlateNumberCache=platenumber;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("PlateNumberCache", platenumber);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setShowedFirstRunPage(boolean showedFirstRunPage) {
		ShowedFirstRunPage = showedFirstRunPage;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("ShowedFirstRunPage", ShowedFirstRunPage);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean isCheckedVersionToday() {
		return CheckedVersionToday;
	}
	public static void setCheckedVersionToday(boolean checkedVersionToday) {
		CheckedVersionToday = checkedVersionToday;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("CheckedVersionToday", CheckedVersionToday);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static int getCheckVersionDay() {
		return CheckVersionDay;
	}
	public static void setCheckVersionDay(int checkVersionDay) {
		CheckVersionDay = checkVersionDay;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putInt("CheckVersionDay", CheckVersionDay);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean isAutoLogin() 
	{
		return AutoLogin;
	}
	public static void setAutoLogin(boolean autoLogin) 
	{
		AutoLogin = autoLogin;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("AutoLogin", AutoLogin);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static TBMyInfo getTbMyInfo() {
		return tbMyInfo;
	}

	public static void setTbMyInfo(TBMyInfo tbMyInfo) {
		Setting.tbMyInfo = tbMyInfo;
	}

	public static String getLoginName() {
		return LoginName;
	}

	public static String getTokenCode() {
		return tokenCode;
	}
	/**
	 * Reloads the token from preferences and also reassigns sp, so it can be called before
	 * readFromSharedPreferences.
	 */
	public static String getTokenCode(Context ctx) {
		sp=ctx.getSharedPreferences("PR",Context.MODE_PRIVATE);
		tokenCode=sp.getString("TokenCode", "");
		return tokenCode;
	}
	/**
	 * Changes only memory; setTokenCode2 also writes the "TokenCode" key.
	 */
	public static void setTokenCode(String token){
		tokenCode=token;
	}

	public static void setLoginName(String loginName)
	{

		LoginName = loginName;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("LoginName", LoginName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getLoginPassword() {
		return LoginPassword;
	}
	/**
	 * The field keeps the plain text, and only the encrypted form is stored; if encryption throws,
	 * memory is updated but the stored value stays as it was.
	 */
	public static void setLoginPassword(String loginPassword) {
		LoginPassword = loginPassword;
		try {
			SharedPreferences.Editor editor=sp.edit();
			String p=SimpleCrypto.encrypt("CRYPTO_KEY_PLACEHOLDER", LoginPassword);
			editor.putString("LoginPassword", p);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the stored flag rather than the field; when it is false, the token is cleared both in
	 * memory and in preferences through setTokenCode2.
	 */
	public static boolean isLogined(Context ctx)
	{
		sp=ctx.getSharedPreferences("PR",Context.MODE_PRIVATE);
		Logined=sp.getBoolean("Logined", false);
		if(!Logined)
			setTokenCode2("");
		return Logined;
	}
	public static void setLogined(boolean logined) {
		Logined = logined;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("Logined", Logined);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This token comes from the tbMyInfo object, separate from tokenCode, and is empty until
	 * setTbMyInfo supplies a non-null object.
	 */
	public static String getToken() {
		return tbMyInfo==null?"":tbMyInfo.getToken();
	}
	public static void setToken(String token) {
		// With no tbMyInfo set, the token is dropped silently.
		if(tbMyInfo!=null){
			tbMyInfo.setToken(token);
		}
	}
	public static void setTokenCode2(String token){
		tokenCode=token;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("TokenCode", token);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getGoProvince() {
		// When no province is known and gaodeLocation has a location, all three fields are filled
		// from it in one step, so province, city and district come from the same fix; these filled
		// values live only in memory and are not committed.
		if((goProvince==null||goProvince.isEmpty())&&gaodeLocation.getLocation()!=null){
			goProvince=gaodeLocation.getProvince();
			goCity= gaodeLocation.getCity();
			goDistrict= gaodeLocation.getDistrict();
		}
		return goProvince;
	}
	
	public static int getGoLocaId() {
		return goLocaId;
	}


	public static void setGoLocaId(int goLocaId) {
		Setting.goLocaId = goLocaId;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putInt("LocaId", goLocaId);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void setGoProvince(String province) {
		Setting.goProvince = province;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("Province", goProvince);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static String getGoCity() {
		// The test is on goProvince, not goCity, so a stored province with no stored city returns
		// the stored city as it is, without falling back to gaodeLocation.
		if((goProvince==null||goProvince.isEmpty())&&gaodeLocation.getLocation()!=null){
			goProvince=gaodeLocation.getProvince();
			goCity= gaodeLocation.getCity();
			goDistrict= gaodeLocation.getDistrict();
		}
		return goCity;
	}


	public static void setGoCity(String city) {
		Setting.goCity = city;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("City", goCity);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * No fallback here: the value is whatever was loaded, set, or filled by an earlier
	 * getGoProvince or getGoCity call.
	 */
	public static String getGoDistrict() {
		return goDistrict;
	}


	public static void setGoDistrict(String district) {
		Setting.goDistrict = district;
		try {
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("District", goDistrict);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static String getGoAddress() {
		return goAddress;
	}


	/**
	 * The address is neither saved nor loaded, so it lasts only while the process runs.
	 */
	public static void setGoAddress(String goAddress) {
		Setting.goAddress = goAddress;
	}

	
}
