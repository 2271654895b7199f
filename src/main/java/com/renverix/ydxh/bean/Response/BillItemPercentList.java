/*
 * Wrapper holding a list of BillItemPercent entries, used as an element of
 * SumBillInfo.consume_part_info.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.act1303.BillItemPercent;

import java.util.ArrayList;

public class BillItemPercentList {
	
	public ArrayList<BillItemPercent> bill_item_percent;
	
}
