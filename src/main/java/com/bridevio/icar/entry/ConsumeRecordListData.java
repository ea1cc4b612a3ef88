/*
 * Bean for one month of consumption records: a month label, the month and total cost, and a list
 * of DetailBean groups. Each group holds its own month, its total and a list of InfoBean entries,
 * each describing one cost item for a day. All amounts and dates are kept as strings, so any sums
 * or formatting happen in callers. Getters return the stored list references directly, so changes
 * made through them reach this object.
 */
package com.bridevio.icar.entry;

public class ConsumeRecordListData {

	private String date_time_month;

	private String month_cost;

	private String total_cost;
	/**
	 * Null until setDetail is called; no empty list is created by default.
	 */
	private java.util.List<DetailBean> detail;

	public String getDate_time_month() {
		return date_time_month;
	}

	public void setDate_time_month(String date_time_month) {
		this.date_time_month = date_time_month;
	}

	public String getMonth_cost() {
		return month_cost;
	}

	public void setMonth_cost(String month_cost) {
		this.month_cost = month_cost;
	}

	public String getTotal_cost() {
		return total_cost;
	}

	public void setTotal_cost(String total_cost) {
		this.total_cost = total_cost;
	}

	public java.util.List<DetailBean> getDetail() {
		return detail;
	}

	public void setDetail(java.util.List<DetailBean> detail) {
		this.detail = detail;
	}

	/**
	 * Static nested, so it can be created without an outer ConsumeRecordListData instance.
	 */
	public static class DetailBean {

		private String date_time_month;

		private String total_cost;

		/**
		 * Null until setInfo is called.
		 */
		private java.util.List<InfoBean> info;

		public String getDate_time_month() {
			return date_time_month;
		}

		public void setDate_time_month(String date_time_month) {
			this.date_time_month = date_time_month;
		}

		public String getTotal_cost() {
			return total_cost;
		}

		public void setTotal_cost(String total_cost) {
			this.total_cost = total_cost;
		}

		public java.util.List<InfoBean> getInfo() {
			return info;
		}

		public void setInfo(java.util.List<InfoBean> info) {
			this.info = info;
		}

		/**
		 * One cost line within a DetailBean: type code, formatted type, detail type id and name,
		 * amount and two more info strings.
		 */
		public static class InfoBean {
			private String date_time_day;

			private String cost_type;

			private String cost_type_format;

			private String cost_detail_type_id;

			private String cost_detail_type_name;

			private String cost_money;

			private String cost_info1;

			private String cost_info2;

			/**
			 * Primitive flag defaulting to false; within this class only setShow_time changes it.
			 */
			private boolean show_time;

			public boolean getShow_Time() {
				return show_time;
			}

			public void setShow_time(boolean show_time) {
				this.show_time = show_time;
			}

			public String getDate_time_day() {
				return date_time_day;
			}

			public void setDate_time_day(String date_time_day) {
				this.date_time_day = date_time_day;
			}

			public String getCost_type() {
				return cost_type;
			}

			public void setCost_type(String cost_type) {
				this.cost_type = cost_type;
			}

			public String getCost_type_format() {
				return cost_type_format;
			}

			public void setCost_type_format(String cost_type_format) {
				this.cost_type_format = cost_type_format;
			}

			public String getCost_detail_type_id() {
				return cost_detail_type_id;
			}

			public void setCost_detail_type_id(String cost_detail_type_id) {
				this.cost_detail_type_id = cost_detail_type_id;
			}

			public String getCost_detail_type_name() {
				return cost_detail_type_name;
			}

			public void setCost_detail_type_name(String cost_detail_type_name) {
				this.cost_detail_type_name = cost_detail_type_name;
			}

			public String getCost_money() {
				return cost_money;
			}

			public void setCost_money(String cost_money) {
				this.cost_money = cost_money;
			}

			public String getCost_info1() {
				return cost_info1;
			}

			public void setCost_info1(String cost_info1) {
				this.cost_info1 = cost_info1;
			}

			public String getCost_info2() {
				return cost_info2;
			}

			public void setCost_info2(String cost_info2) {
				this.cost_info2 = cost_info2;
			}
		}
	}
}
