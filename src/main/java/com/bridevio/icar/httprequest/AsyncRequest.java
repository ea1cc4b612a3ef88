/*
 * Callback pair that reports a result or a failure, both untyped.
 */
package com.bridevio.icar.httprequest;

public interface AsyncRequest 
{
	public void onComplete(Object result);
	public void onFaile(Object e);
}
