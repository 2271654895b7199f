/*
 * Carries a list of organization-account pairs, which starts as an empty list.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class GroupCounter_PrmOut {
	public ArrayList<GroupCounterInfoData> managerobjlist = new ArrayList<GroupCounterInfoData>();

}
