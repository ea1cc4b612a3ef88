/*
 * Wraps a list of HomeItem entries; the list stays null until assigned.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

public class HomeItemList extends BaseCell{

	public ArrayList<HomeItem> data;
}
