/*
 * Holds store reviews parsed from a paged JSON reply, together with score helpers for display.
 * parseCommentList reads the page count first, then the "page" array, and stamps every comment
 * with that count. getScore averages the three string ratings, and getStarNum turns such a score
 * into a whole number of stars.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBComment {
	/**
	 * Total page count from the reply, copied into every comment parsed from that reply.
	 */
	private int page_count;
	private String rec_id;
	private String goods_name;
	private String evaluation;
	private String comment;
	private String evaluation_pic;	
	private String order_id;
	private String sstore_id;
	private String sstore_name;
	private String user_id;
	private String user_name;
	private String evaluation_time;

	private String portrait;
	private String store_environment;
	private String service_attitude;
	private String technical_level;

	/**
	 * Never returns null: null input, a zero page_count and a malformed reply all give an empty
	 * list.
	 */
	public static ArrayList<TBComment> parseCommentList(String StrJason) {
		ArrayList<TBComment> tbCommentList = new ArrayList<TBComment>();
		if (StrJason != null) {
			int pageCount = 0;
			try {
				JSONObject jo = new JSONObject(StrJason);
				pageCount = jo.getInt("page_count");
				// A page count of zero ends parsing before the "page" array is looked up, so that
				// key may be absent from an empty reply.
				if (pageCount == 0)
					return tbCommentList;
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseCommentList():2");
				e.printStackTrace();
				return tbCommentList;
			}

			try {
				// The string is parsed a second time here; the first object served only to read
				// page_count.
				JSONObject jObj = new JSONObject(StrJason);
				JSONArray jsonArray = jObj.getJSONArray("page");
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject yields null for a non-object element, and the getString call
					// on it then throws and is caught below, so such an element is skipped.
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					// All fifteen string fields are required. If any key is missing, the exception
					// is caught for this element alone, that comment is dropped and parsing goes
					// on with the next.
					try {
	                    TBComment tbComment = new TBComment();
	                    tbComment.rec_id=jsonObj.getString("rec_id");
	                    tbComment.goods_name=jsonObj.getString("goods_name");
	                    tbComment.evaluation=jsonObj.getString("evaluation");
	                    tbComment.comment=jsonObj.getString("comment");
	                    tbComment.evaluation_pic=jsonObj.getString("evaluation_pic");
	                    tbComment.order_id=jsonObj.getString("order_id");
	                    tbComment.sstore_id= jsonObj.getString("sstore_id");
	                    tbComment.sstore_name= jsonObj.getString("sstore_name");
	                    tbComment.user_id= jsonObj.getString("user_id");	                                            
	                    tbComment.user_name=jsonObj.getString("user_name");
	                    tbComment.evaluation_time=jsonObj.getString("evaluation_time");
	                    tbComment.portrait = jsonObj.getString("portrait");
	                    tbComment.store_environment = jsonObj.getString("store_environment");   
	                    tbComment.service_attitude = jsonObj.getString("service_attitude");
	                    tbComment.technical_level = jsonObj.getString("technical_level");
	                    
	                    tbComment.setPage_count(pageCount);
	                    tbCommentList.add(tbComment);
						
					} catch (Exception ne) {
						Debug.out("ERROR:::Jsons parse error in parseCommentList():1");
						ne.printStackTrace();
					}

				}
			} catch (JSONException e) {
				Debug.out("ERROR:::Jsons parse error in parseCommentList():2");
				e.printStackTrace();

			}
		}
		return tbCommentList;
	}
	
	/**
	 * Averages the three ratings with float division and passes the mean to Common.formatFloat
	 * with 1; for ratings 4, 5 and 5 the mean is 14/3, about 4.67. A null or non-integer rating
	 * makes it return an empty string.
	 */
	public   String  getScore() {
		try {
			int a = Integer.parseInt(this.store_environment) ;
			int b = Integer.parseInt(this.service_attitude) ;
			int c = Integer.parseInt(this.technical_level) ;
			return Common.formatFloat((a+b+c)/3f, 1);
		} catch (Exception ne) {
		    ne.printStackTrace();
		}
		return "";
		
	}
	
	/**
	 * Rounds half up by adding 0.5 and truncating, so 4.5 gives 5 and 4.4 gives 4, then caps the
	 * result at 5. An empty, null or unparsable score, such as the empty string from getScore,
	 * gives 0.
	 */
	public   int  getStarNum(String score) {
		try {
			float  fscore = Float.parseFloat(score);
			int  ret =  (int) (fscore + 0.5) ;
			
			if (ret > 5) ret = 5;
			return ret ;
		} catch (Exception ne) {
		    ne.printStackTrace();
		}
		return 0;
		
	}
	
	
	public String getRec_id() {
		return rec_id;
	}
	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getEvaluation_pic() {
		return evaluation_pic;
	}
	public void setEvaluation_pic(String evaluation_pic) {
		this.evaluation_pic = evaluation_pic;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getSstore_id() {
		return sstore_id;
	}
	public void setSstore_id(String sstore_id) {
		this.sstore_id = sstore_id;
	}
	public String getSstore_name() {
		return sstore_name;
	}
	public void setSstore_name(String sstore_name) {
		this.sstore_name = sstore_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getEvaluation_time() {
		return evaluation_time;
	}
	public void setEvaluation_time(String evaluation_time) {
		this.evaluation_time = evaluation_time;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
	

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getStore_environment() {
		return store_environment;
	}

	public void setStore_environment(String store_environment) {
		this.store_environment = store_environment;
	}

	public String getService_attitude() {
		return service_attitude;
	}

	public void setService_attitude(String service_attitude) {
		this.service_attitude = service_attitude;
	}

	public String getTechnical_level() {
		return technical_level;
	}

	public void setTechnical_level(String technical_level) {
		this.technical_level = technical_level;
	}

}
