/*
 * Serializable holder of a message's type, trigger, url and a nested target.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ReceiveJsData implements Serializable {
	public String type;
	public String trigger;
	public  DetailData data;
	public String url;
	class DetailData implements Serializable{
		public String target;
	}
}
