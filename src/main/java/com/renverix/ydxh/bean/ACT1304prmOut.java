/*
 * Holds a reply that fastjson fills from JSON, with the status fields at the top level and a list
 * of Data entries under data. The @JSONField names bind the JSON keys isSuccess, resp_code and
 * resp_desc to these fields, so the keys must match exactly. The data field has no annotation and
 * binds by its property name. Each Data entry describes one service with its ids, names, times and
 * change markers, all kept as raw strings.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ACT1304prmOut {
	@JSONField(name = "isSuccess")
	private boolean issuccess;
	@JSONField(name = "resp_code")
	private String respCode;
	@JSONField(name = "resp_desc")
	private String respDesc;
	/**
	 * Stays null until set, so a reply without a data key leaves it null rather than empty; check
	 * before iterating.
	 */
	private List<Data> data;


	public void setIssuccess(boolean issuccess) {
		this.issuccess = issuccess;
	}
	public boolean getIssuccess() {
		return issuccess;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespCode() {
		return respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public String getRespDesc() {
		return respDesc;
	}

	public void setData(List<Data>  data) {
		this.data = data;
	}
	public List<Data>  getData() {
		return data;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing ACT1304prmOut. All seven
	 * values are kept as the strings received.
	 */
	public class Data {

		@JSONField(name = "service_id")
		private String serviceId;
		/**
		 * Kept as text that nothing here parses or checks, so any comparison or conversion happens
		 * where the value is read.
		 */
		@JSONField(name = "inure_time")
		private String inureTime;
		@JSONField(name = "service_type")
		private String serviceType;
		@JSONField(name = "expire_time")
		private String expireTime;
		@JSONField(name = "service_name")
		private String serviceName;
		@JSONField(name = "change_type")
		private String changeType;
		@JSONField(name = "change_flag")
		private String changeFlag;

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
		public String getServiceId() {
			return serviceId;
		}

		public void setInureTime(String inureTime) {
			this.inureTime = inureTime;
		}
		public String getInureTime() {
			return inureTime;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}
		public String getServiceType() {
			return serviceType;
		}

		public void setExpireTime(String expireTime) {
			this.expireTime = expireTime;
		}
		public String getExpireTime() {
			return expireTime;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}
		public String getServiceName() {
			return serviceName;
		}

		public void setChangeType(String changeType) {
			this.changeType = changeType;
		}
		public String getChangeType() {
			return changeType;
		}

		public void setChangeFlag(String changeFlag) {
			this.changeFlag = changeFlag;
		}
		public String getChangeFlag() {
			return changeFlag;
		}

	}
}
