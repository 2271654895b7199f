/*
 * Response payload listing working-time spans in WeekTime, which starts null.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class GroupWorkTime_PrmOut extends BaseResponsePrmout {
	public ArrayList<GroupWorkTimeData> WeekTime;
}
