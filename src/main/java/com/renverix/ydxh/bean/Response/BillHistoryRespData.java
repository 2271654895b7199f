/*
 * Bill history response whose getters reach into the first month slip and return the first value
 * found there, checking each nested list with ListUtils.isEmpty so an empty path gives an empty
 * string instead of an index error.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.util.ListUtils;
import com.renverix.ydxh.util.netmonitor.TrafficFormatter;

import java.util.ArrayList;

public class BillHistoryRespData {
	public ArrayList<MonthReconSlip> month_recon_slip;
	
	/**
	 * Takes the first total_amount of the first summary in the first slip, or an empty string if
	 * any list on that path is empty, then passes it to TrafficFormatter.formatYuan.
	 */
	public String getBillAmount() {
		String amountYuan = !ListUtils.isEmpty(month_recon_slip) && !ListUtils.isEmpty(month_recon_slip
						.get(0).sum_bill_info) && !ListUtils.isEmpty(month_recon_slip.get(0).sum_bill_info.get(0).total_amount) ? month_recon_slip
						.get(0).sum_bill_info.get(0).total_amount.get(0) : "";

		return TrafficFormatter.formatYuan(amountYuan);
	}

	/**
	 * Same path through the first customer_info entry; getEndData below differs only in reading
	 * bill_end_date.
	 */
	public String getBeginData() {
		return !ListUtils.isEmpty(month_recon_slip) && !ListUtils.isEmpty(month_recon_slip.get(0).customer_info)
				&& !ListUtils.isEmpty(month_recon_slip.get(0).customer_info.get(0).bill_start_date) ? month_recon_slip
				.get(0).customer_info.get(0).bill_start_date.get(0) : "";
	}

	public String getEndData() {
		return !ListUtils.isEmpty(month_recon_slip) && !ListUtils.isEmpty(month_recon_slip.get(0).customer_info)
				&& !ListUtils.isEmpty(month_recon_slip.get(0).customer_info.get(0).bill_end_date) ? month_recon_slip
				.get(0).customer_info.get(0).bill_end_date.get(0) : "";
	}
}
