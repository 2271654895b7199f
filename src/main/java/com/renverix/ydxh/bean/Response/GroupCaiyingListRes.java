/*
 * Response with base status fields and a GroupCaiyingList_PrmOut payload created in the
 * constructor, so it starts non-null.
 */
package com.renverix.ydxh.bean.Response;

import com.renverix.ydxh.bean.paramObj.GroupCaiyingList_PrmOut;

public class GroupCaiyingListRes extends BaseResBean {
	public GroupCaiyingList_PrmOut prmOut;
	public GroupCaiyingListRes(){
		prmOut = new GroupCaiyingList_PrmOut();
	}
}
