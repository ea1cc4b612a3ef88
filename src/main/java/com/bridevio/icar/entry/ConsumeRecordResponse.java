/*
 * Bean for a consumption record response: an integer errcode, an errmsg string and a DataBean
 * payload. Unlike ConsumeRecordListData, the payload holds a single DetailBean rather than a list,
 * plus a page_count. Each InfoBean adds mileage, an extra string, a store name and a record id.
 * Values stay strings except errcode, page_count and show_time, so parsing and arithmetic are left
 * to callers.
 */
package com.bridevio.icar.entry;

public class ConsumeRecordResponse {

	/**
	 * Primitive, so it is 0 until set; an unset value cannot be told apart from an explicit 0.
	 */
	private int errcode;
	/**
	 * Null until setData is called, so callers must check it before reading nested fields.
	 */
	private DataBean data;
	private String errmsg;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public static class DataBean {

		private String date_time_month;

		private String month_cost;

		private String total_cost;

		/**
		 * Int page count sent alongside the month data; 0 when unset.
		 */
		private int page_count;

		/**
		 * A single object, not a list, holding the info entries for this response.
		 */
		private DetailBean detail;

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

		public int getPage_count() {
			return page_count;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		public DetailBean getDetail() {
			return detail;
		}

		public void setDetail(DetailBean detail) {

			this.detail = detail;
		}

		/**
		 * Static nested classes, so each level can be built on its own without enclosing
		 * instances.
		 */
		public static class DetailBean {
			private String date_time_month;
			private String total_cost;

			/**
			 * Null until setInfo is called; getInfo hands back this same list, so edits through it
			 * change the bean.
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
			 * One cost item for a day, with the same cost fields as the list variant plus
			 * drive_mileage, extra, sstore_name and record_id, all strings.
			 */
			public static class InfoBean {
				private String date_time_day;
				private String cost_type;
				private String cost_type_format;
				private String cost_detail_type_id;
				private String cost_detail_type_name;

				private String cost_money;
				private String drive_mileage;
				private String extra;
				private String sstore_name;
				private String record_id;

				/**
				 * Defaults to false; only setShow_time changes it, and getShow_Time reads it back.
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

				public String getDrive_mileage() {
					return drive_mileage;
				}

				public void setDrive_mileage(String drive_mileage) {
					this.drive_mileage = drive_mileage;
				}

				public String getExtra() {
					return extra;
				}

				public void setExtra(String extra) {
					this.extra = extra;
				}

				public String getSstore_name() {
					return sstore_name;
				}

				public void setSstore_name(String sstore_name) {
					this.sstore_name = sstore_name;
				}

				public String getRecord_id() {
					return record_id;
				}

				public void setRecord_id(String record_id) {
					this.record_id = record_id;
				}
			}
		}
	}
}
