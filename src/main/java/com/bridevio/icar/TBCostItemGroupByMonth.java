/*
 * Maps cursor rows holding a car id, a type id and a summed cost into TBCostItemGroupByMonth
 * objects, each tagged with a month string supplied by the caller.
 */
package com.bridevio.icar;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TBCostItemGroupByMonth {
	
	private int fCarId;
	private int fTypeId;//类型Id
	private double fCost=0; //费用
	/**
	 * Default that stays in place until setfDate replaces it.
	 */
	private String fDate="0000-00";
	TBCostItemGroupByMonth(){		
	}
	
	public int getfTypeId() {
		return fTypeId;
	}
	public void setfTypeId(int fTypeId) {
		this.fTypeId = fTypeId;
	}
	public double getfCost() {
		return fCost;
	}
	public void setfCost(double fCost) {
		this.fCost = fCost;
	}
	public String getfDate() {
		return fDate;
	}
	public void setfDate(String fDate) {
		this.fDate = fDate;
	}
	
	
	public int getfCarId() {
		return fCarId;
	}

	public void setfCarId(int fCarId) {
		this.fCarId = fCarId;
	}

	/**
	 * 注意列之间的键值是对于SQL语句的合计字段显示的
	 * @param cursor
	 * @param strDate
	 * @return
	 */
	public List<TBCostItemGroupByMonth> parseTBCostItemGroupByMonth(Cursor cursor,String strDate){
		// Reads the columns fCarId, fTypeId and fCost_sum, so the query must name its summed cost
		// fCost_sum, and every row gets the same strDate. It uses no instance state. A null cursor
		// gives null and an empty one an empty list. The cursor is left open, after its last row,
		// for the caller to close.
		if (cursor==null)
			return null;
		List<TBCostItemGroupByMonth> tbCostItemGroupByMonthList=new ArrayList<TBCostItemGroupByMonth>();
		cursor.moveToFirst();
		while (cursor.isAfterLast()==false){
			TBCostItemGroupByMonth tbCostItemGroupByMonth=new TBCostItemGroupByMonth();
			tbCostItemGroupByMonth.setfDate(strDate);
			tbCostItemGroupByMonth.setfCarId(cursor.getInt(cursor.getColumnIndex("fCarId")));
			tbCostItemGroupByMonth.setfTypeId(cursor.getInt(cursor.getColumnIndex("fTypeId")));
			tbCostItemGroupByMonth.setfCost(cursor.getDouble(cursor.getColumnIndex("fCost_sum")));
			tbCostItemGroupByMonthList.add(tbCostItemGroupByMonth);
			cursor.moveToNext();
		}
		return tbCostItemGroupByMonthList;		
	}
}
