/*
 * One left message with its title, body text and creation time string.
 */
package com.renverix.ydxh.bean.paramObj;

public class GroupWaitingMsgData {
	/**
	 * 留言内容
	 */
	public String msg;
	/**
	 * 创建时间
	 */
	public String createtime;
	/**
	 * 主题
	 */
	public String title;
}
