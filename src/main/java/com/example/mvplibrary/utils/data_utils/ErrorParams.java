package com.example.mvplibrary.utils.data_utils;

/**
 *	@Description:服务器返回错误码
 *
 */

public class ErrorParams {

	/**
	 * 手机号码已被注册 APP项目自定义
	 */
	public static final String EXISTS_ERROR = "-1";
	/**
	 * 没有网络
	 */
	public static final String NETWORKLS_CONNECT_ERROR = "-900";
	
	/**
	 * 服务器数据异常
	 */
	public static final String DATA_ERROR = "-901";
	/**
	 * 未登录
	 */
	public static final int UN_LOGIN = 106;
	
	/**
	 * 未捕捉到HttpException 错误 返回
	 */
	public static final String UNKNOWN_ERROR = "-1001";
	

}
