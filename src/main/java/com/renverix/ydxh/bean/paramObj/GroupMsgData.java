/*
 * Describes one key member entry as a name, a key type and a value.
 */
package com.renverix.ydxh.bean.paramObj;

public class GroupMsgData {
	/**
	 * 参数名称
	 */
	public String name;
	/**
	 * 参数键类型
	 */
	public String keytype;
	/**
	 * 参数值
	 */
	public String number;

}
