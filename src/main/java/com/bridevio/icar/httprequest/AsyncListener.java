/*
 * Callback pair for asynchronous requests: response text on success, an error object of any type
 * on failure.
 */
package com.bridevio.icar.httprequest;

public interface AsyncListener {
	
	
	public void onComplete(String content);
	
	
	public void onException(Object e);

}
