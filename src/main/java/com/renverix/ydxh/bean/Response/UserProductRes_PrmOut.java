/*
 * Payload listing TrafficPackage items alongside a single long yd_sum value.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.util.netmonitor.TrafficPackage;

import java.util.ArrayList;

public class UserProductRes_PrmOut {
	public ArrayList<TrafficPackage> items;
	public long yd_sum;
}
