/*
 * Holds an entry's name, image and URL strings plus two flags, using chained constructors: each
 * longer overload calls the shorter one and then sets one more field.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;

public class HomeItem extends BaseCell{

	public String home_name;
	public String home_img;
	public String home_url;
	public boolean expansion = false;
	public boolean isHide = false;
    public boolean isEmpty;
    /**
     * No constructor sets data or isEmpty, so they stay null and false until assigned directly.
     */
    public ArrayList<HomeItem> data;
	public HomeItem() {
		super();
	}
	public HomeItem(String home_name, String home_img, String home_url) {
		super();
		this.home_name = home_name;
		this.home_img = home_img;
		this.home_url = home_url;
	}
	public HomeItem(String home_name, String home_img, String home_url,boolean expansion) {
		this(home_name, home_img, home_url);
		this.expansion = expansion;
	}

	public HomeItem(String home_name, String home_img, String home_url, boolean expansion, boolean isHide) {
		this(home_name, home_img, home_url, expansion);
		this.isHide = isHide;
	}
}
