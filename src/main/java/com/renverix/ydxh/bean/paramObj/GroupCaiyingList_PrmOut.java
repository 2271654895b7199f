/*
 * Response payload carrying a list of content entries; the list starts null.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class GroupCaiyingList_PrmOut extends BaseResponsePrmout {
	public ArrayList<Groupcaiyinglist> contents;
}
