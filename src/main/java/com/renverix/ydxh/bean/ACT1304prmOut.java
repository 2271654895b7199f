package com.renverix.ydxh.bean;

import com.a.a.a.b;

import java.util.List;

public class ACT1304prmOut {
	@b(b = "isSuccess")
	private boolean issuccess;
	@b(b="resp_code")
	private String respCode;
	@b(b="resp_desc")
	private String respDesc;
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

	public class Data {

		@b(b="service_id")
		private String serviceId;
		@b(b="inure_time")
		private String inureTime;
		@b(b="service_type")
		private String serviceType;
		@b(b="expire_time")
		private String expireTime;
		@b(b="service_name")
		private String serviceName;
		@b(b="change_type")
		private String changeType;
		@b(b="change_flag")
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
