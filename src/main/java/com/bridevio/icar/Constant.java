package com.bridevio.icar;

import android.content.Context;

import com.welbetix.public_library.model.HttpUrlUtil;

import java.io.File;
import java.net.URLEncoder;

/**
 * The numbered addresses of the server. Each request's number picks its address here and tags its
 * reply in httpResponse. The setting icar.server (see HttpUrlUtil) points them at this machine.
 */
public class Constant {
	private static final String URL_BASE = "http://api.carwash.example/";

	private static final String[] URL_PATHS = new String[82];
	static {
		URL_PATHS[1] = "user/send_captcha";
		URL_PATHS[2] = "user/register";
		URL_PATHS[3] = "version/check_update";
		URL_PATHS[4] = "user/login";
		URL_PATHS[5] = "user/get_user_info";
		URL_PATHS[6] = "user/logout";
		URL_PATHS[8] = "user/update_driver_no";
		URL_PATHS[9] = "user/update_driver_name";
		URL_PATHS[10] = "user/change_password";
		URL_PATHS[11] = "user/update_gender";
		URL_PATHS[12] = "user/update_region";
		URL_PATHS[13] = "user/check_captcha";
		URL_PATHS[14] = "user/upload_driver_license";
		URL_PATHS[15] = "common/feedback";
		URL_PATHS[16] = "user/upload_portrait";
		URL_PATHS[18] = "user/car/car_save";
		URL_PATHS[19] = "user/car/list";
		URL_PATHS[20] = "user/car/delete";
		URL_PATHS[21] = "event/get_event_list";
		URL_PATHS[22] = "event/event_detail";
		URL_PATHS[23] = "event/apply_event";
		URL_PATHS[24] = "question/get_question_list";
		URL_PATHS[25] = "question/get_question_detail";
		URL_PATHS[26] = "roadphoto/get_photo_list";
		URL_PATHS[27] = "roadphoto/upload_photo";
		URL_PATHS[29] = "roadphoto/get_photo_detail";
		URL_PATHS[35] = "violation/query";
		URL_PATHS[36] = "order/create";
		URL_PATHS[38] = "order/get_order_info";
		URL_PATHS[39] = "coupon/get_coupon_detail";
		URL_PATHS[41] = "coupon/get_platform_coupon_list";
		URL_PATHS[42] = "user/check_unique";
		URL_PATHS[43] = "user/reset_password";
		URL_PATHS[44] = "pay/get_out_trade_no";
		URL_PATHS[46] = "bonus/draw_bonus";
		URL_PATHS[47] = "bonus/get_user_bonus_list";
		URL_PATHS[51] = "sstore/get_sstore_detail";
		URL_PATHS[52] = "sstore/get_comment_list";
		URL_PATHS[53] = "sstore/save_comment";
		URL_PATHS[55] = "user/coupon/get_user_coupon_list";
		URL_PATHS[56] = "user/coupon/get_sstore_user_coupon_list";
		URL_PATHS[58] = "advert/get_ad";
		URL_PATHS[59] = "pay/get_pay_status";
		URL_PATHS[60] = "order/get_consume_list";
		URL_PATHS[63] = "sstore/get_near_sstore";
		URL_PATHS[64] = "common/get_about_url";
		URL_PATHS[66] = "user/coupon/get_my_coupon_list";
		URL_PATHS[67] = "order/detail";
		URL_PATHS[68] = "sstore/service/get_service_list";
		URL_PATHS[69] = "coord/convert_to_amap";
		URL_PATHS[70] = "coord/convert_to_baidu";
		URL_PATHS[71] = "sstore/service/search_service";
		URL_PATHS[72] = "coupon/get_sstore_coupon_list";
		URL_PATHS[73] = "bonus/get_bonus_detail";
		URL_PATHS[74] = "login/login_wechat";
		URL_PATHS[75] = "user/bind_wechat";
		URL_PATHS[76] = "bonus/get_sstore_bonus_list";
		URL_PATHS[77] = "bonus/get_bonus_list";
		URL_PATHS[78] = "order/create_service_order";
		URL_PATHS[79] = "user/bind_phone";
		URL_PATHS[80] = "sstore/get_service_cate_list";
		URL_PATHS[81] = "bonus/open_red_envelope";
	}

	private static String getBaseURL() {
		String local = HttpUrlUtil.getLocalServer();
		return local != null ? local + "fcapp/" : URL_BASE;
	}

	/** The address of number n, without the client's token (for pages shown in a web view). */
	public static String getURL2(int n) {
		String path = (n >= 0 && n < URL_PATHS.length) ? URL_PATHS[n] : null;
		return getBaseURL() + (path == null ? "" : path);
	}

	/** The address of number n with the logged-in client's token and the client's description. */
	public static String getURL(int n, Context context) {
		return getURL2(n) + "?token=" + URLEncoder.encode(Setting.getTokenCode(context))
				+ "&extinfo=" + URLEncoder.encode(Setting.extInfo);
	}

	/** A folder for the photos the screens crop and upload. */
	public static String tempPath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null)
			dir = context.getCacheDir();
		return new File(dir, "temp").getPath();
	}
}
