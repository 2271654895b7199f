/*
 * Wrapper holding a list of MonthConsumeInfo, used as an element of
 * SumBillInfo.consume_trends_info.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.act1303.MonthConsumeInfo;

import java.util.ArrayList;

public class MonthConsumeInfoList {

	public ArrayList<MonthConsumeInfo> month_consume_info;
	
}
