/*
 * Holds one service entry whose fields are filled one at a time through setters. addImageUrl
 * appends picture URLs, in call order, to a list that starts empty, so adding the same URL twice
 * keeps both copies.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

/**
 * One service of a store's service list (see TBServicesDetail), with its pictures.
 */
public class TBServices {
	private String goods_id;
	private String goods_name;
	private String cate_id;
	private String cate_name;
	private String price;
	private int page_count;
	private List<String> imageUrls = new ArrayList<String>();

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public void addImageUrl(String url) {
		imageUrls.add(url);
	}
}
