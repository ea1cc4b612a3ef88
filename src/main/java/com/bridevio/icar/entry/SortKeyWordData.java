/*
 * Serializable sort keyword entry: name, key id and a selection flag.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class SortKeyWordData implements Serializable {
	public String name;
	public String keyid;
	public boolean isChoose;
}
