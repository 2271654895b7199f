/*
 * One monthly statement; BillHistoryRespData reads only the first entry of each list here.
 */
package com.renverix.ydxh.bean.Response;

import java.util.ArrayList;

public class MonthReconSlip {
	public ArrayList<BillCustomerInfo> customer_info;
	public ArrayList<SumBillInfo> sum_bill_info;
}
