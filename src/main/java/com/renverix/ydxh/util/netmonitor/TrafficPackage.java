package com.renverix.ydxh.util.netmonitor;

/**
 * 流量套餐项：类型、已用量、总量（KB，类型8为秒）
 */
public class TrafficPackage {
	/**
	 * type decides the unit of used and total: seconds for type 8, kilobytes otherwise.
	 */
	public int type;
	public long used;
	public long total;
}
