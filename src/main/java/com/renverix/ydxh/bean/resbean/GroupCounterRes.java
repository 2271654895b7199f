/*
 * Response wrapper around a GroupCounter_PrmOut payload, which starts as an empty instance.
 */
package com.renverix.ydxh.bean.resbean;

import com.renverix.ydxh.bean.Response.BaseResBean;
import com.renverix.ydxh.bean.paramObj.GroupCounter_PrmOut;

public class GroupCounterRes extends BaseResBean {
	public GroupCounter_PrmOut prmOut = new GroupCounter_PrmOut();

}
