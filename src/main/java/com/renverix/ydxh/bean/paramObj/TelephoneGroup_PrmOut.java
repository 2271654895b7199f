/*
 * Response payload listing enterprise contact entries; the list starts empty.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class TelephoneGroup_PrmOut extends BaseResponsePrmout {
    public ArrayList<TelephoneGroupData> eclist = new ArrayList<TelephoneGroupData>();
}
