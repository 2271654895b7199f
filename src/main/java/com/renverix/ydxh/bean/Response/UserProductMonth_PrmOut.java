/*
 * Holds a list of monthly usage entries and two chart-point arrays built from it by
 * initializeGraphViewData; the arrays do not follow changes to data and keep their previous
 * contents or null until that method runs again.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.UserProductMonthData;
import com.renverix.ydxh.util.ChartData;
import com.renverix.ydxh.util.ListUtils;

import java.util.ArrayList;

public class UserProductMonth_PrmOut {
	public ArrayList<UserProductMonthData> data;
	
	/** GRAPHVIEW图表的data */
	public ChartData.ChartPoint[] graphViewDataGprs;
	public ChartData.ChartPoint[] graphViewDataWLAN;
	
	public void initializeGraphViewData() {
		if(!ListUtils.isEmpty(data)){
			int len = data.size();
			graphViewDataGprs = new ChartData.ChartPoint[len];
			graphViewDataWLAN = new ChartData.ChartPoint[len];
			UserProductMonthData vInfo = null;
			for (int i = 0; i < len; i++) {
				vInfo = data.get(i);
				// Each point takes the formatted month as its label and the list index as its
				// position, so three months give positions 0, 1 and 2; WLAN points also take both
				// flow and time values.
				graphViewDataGprs[i] = new ChartData.ChartPoint(vInfo.getFormatMonth(),i,vInfo.yd_sum);
				graphViewDataWLAN[i] = new ChartData.ChartPoint(vInfo.getFormatMonth(),i,vInfo.used_wlanFlow,vInfo.used_wlanTime
						);
			}
		}else {
			// An empty list sets both arrays to null instead of keeping points from an earlier
			// call.
			graphViewDataGprs = null;
			graphViewDataWLAN = null;
		}
	}
}
