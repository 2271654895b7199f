package com.renverix.ydxh.bean;

/**
 * Filled by fastjson from the 1108 prmOut. Property names must match the JSON keys, and int fields
 * missing from the JSON stay 0.
 */
public class AppUpdateInfo {
	private int newvercode;
	private String newvername;
	private String url;
	private String updatedlog;
	private int isforce;

	public int getNewvercode() {
		return newvercode;
	}

	public void setNewvercode(int newvercode) {
		this.newvercode = newvercode;
	}

	public String getNewvername() {
		return newvername;
	}

	public void setNewvername(String newvername) {
		this.newvername = newvername;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdatedlog() {
		return updatedlog;
	}

	public void setUpdatedlog(String updatedlog) {
		this.updatedlog = updatedlog;
	}

	public int getIsforce() {
		return isforce;
	}

	public void setIsforce(int isforce) {
		this.isforce = isforce;
	}
}
