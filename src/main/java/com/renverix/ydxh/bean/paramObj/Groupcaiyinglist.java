package com.renverix.ydxh.bean.paramObj;

/**
 * isenable is a Boolean, so it stays null when absent.
 */
public class Groupcaiyinglist {
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 内部编码
	 */
	public String contentid;
	/**
	 * 所属组织
	 */
	public String[] orgs;
	/**
	 * 状态
	 */
	public String status;
	/**
	 * 审核返回结果
	 */
	public String reason;
	/**
	 * 审核内容
	 */
	public String auditcontent;
	/**
	 * 是否启用
	 */
	public Boolean isenable;
}
