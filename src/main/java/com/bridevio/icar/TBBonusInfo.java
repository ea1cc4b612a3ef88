/*
 * Parses coupon records from JSON into objects that keep every field as a string, and remembers
 * the last parsed list. parseBonusInfoList walks the data array and hands each element to
 * parseBonusInfo(JSONObject). parseBonusInfo(String) parses the text first and then delegates to
 * the same method. A record is all or nothing: if any one of its 24 keys is missing, the whole
 * record is dropped rather than half filled.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TBBonusInfo {
    /**
     * Each value is stored as the text the server sent, including numeric ones such as price or
     * stock.
     */
    private String bonus_id;         // 优惠券ID
    private String bonus_sn;         // 优惠券识别码
    private String bonus_name;             // 优惠券名称
    private String tags;              //标签
    private String price;     // 优惠券面值
    private String stock;             // 库存
    private String expire;              // 优惠券有效期
    private String b_time;              // 活动开始时间
    private String e_time; 				//  活动结束时间
    private String is_online;                 // 是否启用上线
    private String description;                 // 描述
    private String drawed_num;                 // 已经领取数量
    private String draw_limit_type;                 // 抢券是否有限制
    private String draw_limit_num;                 // 抢券限制数量
    	
    private String file_id;
    private String file_path;
    private String dateline;
    private String drawable;         //卡券能否领取
    private String is_used;
    
    private String addtime_formated;
    private String b_time_formated;
    private String e_time_formated;
    private String expire_formated;
    
    private String logo;

    
    /**
     * Overwritten by each parseBonusInfoList call that gets non-null input, even when parsing
     * fails partway. It therefore reflects the latest parse, not the latest successful one.
     */
    public static ArrayList<TBBonusInfo> lastBonusList;//最后一次响应结果的优惠券列表

    public static ArrayList<TBBonusInfo> parseBonusInfoList(final String StrJason){
    	ArrayList<TBBonusInfo> bonusList=new ArrayList<TBBonusInfo>();
        // A null input returns early and leaves lastBonusList as it was.
        if (StrJason==null){
        	return bonusList;
        }

		try {
	        // A missing data array or unreadable text gives an empty list. An exception during the
	        // loop keeps the records added before it.
	        JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
	        	// The cast throws ClassCastException for an element that is not an object, and the
	        	// outer catch then ends the loop.
	        	JSONObject jsonObj=(JSONObject)jsonArray.opt(i);
				TBBonusInfo tbBonus=parseBonusInfo(jsonObj);
				// A record missing a key comes back null and is skipped without stopping the loop.
				// For example, three elements with the second lacking logo give a list of two.
				if(tbBonus!=null){
					bonusList.add(tbBonus);
				}
			}
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseBonus():2");
			e.printStackTrace();
		}
		
		lastBonusList = bonusList;
        return bonusList;
    }
    
    /**
     * Returns null when the text is not a JSON object or when any required key is missing.
     */
    public static TBBonusInfo parseBonusInfo(String strJson){
    	TBBonusInfo info = null;
    	try {
			JSONObject jsonObj=new JSONObject(strJson);
			info = parseBonusInfo(jsonObj);
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseBonusInfo(String)!");
			e.printStackTrace();
			info = null;
		}
    	return info;
    }

    public static TBBonusInfo parseBonusInfo(JSONObject jsonObj){
    	TBBonusInfo info = null;
		// The object is created before any key is read, so info must be reset to null in the
		// catch; otherwise a half-filled record would be returned.
		try {
			info = new TBBonusInfo();
			// Every key is read with getString, which throws JSONException for an absent key and
			// sends control to the catch.
			info.bonus_id=jsonObj.getString("bonus_id");
			info.bonus_sn=jsonObj.getString("bonus_sn");
			info.bonus_name=jsonObj.getString("bonus_name");
			info.tags=jsonObj.getString("tags");
			info.price=jsonObj.getString("price");
			info.stock=jsonObj.getString("stock");
			info.expire=jsonObj.getString("expire");
			info.b_time=jsonObj.getString("b_time");
			info.e_time=jsonObj.getString("e_time");
			info.is_online=jsonObj.getString("is_online");
			info.description=jsonObj.getString("description");
			info.drawed_num=jsonObj.getString("drawed_num");
			info.draw_limit_type=jsonObj.getString("draw_limit_type");
			info.draw_limit_num=jsonObj.getString("draw_limit_num");
			info.file_id=jsonObj.getString("file_id");
			info.file_path=jsonObj.getString("file_path");
			info.dateline=jsonObj.getString("dateline");
			info.drawable = jsonObj.getString("drawable");
			info.is_used=jsonObj.getString("is_used");
			info.addtime_formated=jsonObj.getString("addtime_formated");
			info.b_time_formated=jsonObj.getString("b_time_formated");
			info.e_time_formated=jsonObj.getString("e_time_formated");
			info.expire_formated=jsonObj.getString("expire_formated");
			info.logo=jsonObj.getString("logo");
		} catch (Exception e) {
			Debug.out("ERROR:::Jsons parse error in parseBonusInfo(JSONObject)!");
			e.printStackTrace();
			info = null;
		}
		return info;
    }

    /**
     * Plain accessors; none of them validate or convert the stored text.
     */
    public String getBonus_id() {
		return bonus_id;
	}

	public void setBonus_id(String bonus_id) {
		this.bonus_id = bonus_id;
	}

	public String getBonus_sn() {
		return bonus_sn;
	}

	public void setBonus_sn(String bonus_sn) {
		this.bonus_sn = bonus_sn;
	}

	public String getBonus_name() {
		return bonus_name;
	}

	public void setBonus_name(String bonus_name) {
		this.bonus_name = bonus_name;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getB_time() {
		return b_time;
	}

	public void setB_time(String b_time) {
		this.b_time = b_time;
	}

	public String getE_time() {
		return e_time;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public String getIs_online() {
		return is_online;
	}

	public void setIs_online(String is_online) {
		this.is_online = is_online;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDrawed_num() {
		return drawed_num;
	}

	public void setDrawed_num(String drawed_num) {
		this.drawed_num = drawed_num;
	}

	public String getDraw_limit_type() {
		return draw_limit_type;
	}

	public void setDraw_limit_type(String draw_limit_type) {
		this.draw_limit_type = draw_limit_type;
	}

	public String getDraw_limit_num() {
		return draw_limit_num;
	}

	public void setDraw_limit_num(String draw_limit_num) {
		this.draw_limit_num = draw_limit_num;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public String getIs_used() {
		return is_used;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public String getAddtime_formated() {
		return addtime_formated;
	}

	public void setAddtime_formated(String addtime_formated) {
		this.addtime_formated = addtime_formated;
	}

	public String getB_time_formated() {
		return b_time_formated;
	}

	public void setB_time_formated(String b_time_formated) {
		this.b_time_formated = b_time_formated;
	}

	public String getE_time_formated() {
		return e_time_formated;
	}

	public void setE_time_formated(String e_time_formated) {
		this.e_time_formated = e_time_formated;
	}

	public String getExpire_formated() {
		return expire_formated;
	}

	public void setExpire_formated(String expire_formated) {
		this.expire_formated = expire_formated;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
