/*
 * Billing summary in which every field is a list; BillHistoryRespData formats the first
 * total_amount value, and this class itself does nothing with the others.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.act1303.ReconBillInfo;

import java.util.ArrayList;

public class SumBillInfo {
	
	public ArrayList<String> total_amount;
	public ArrayList<String> bill_amount;
	public ArrayList<BillItemPercentList> consume_part_info;
	public ArrayList<MonthConsumeInfoList> consume_trends_info;
	public ArrayList<ReconBillInfo> recon_bill_info;
	
}
