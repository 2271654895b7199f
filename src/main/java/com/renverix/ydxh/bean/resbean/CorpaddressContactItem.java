/*
 * One typed field of a contact: itemName chooses how CorpaddressContactBean reads it, and
 * itemValue carries the data.
 */
package com.renverix.ydxh.bean.resbean;

import java.io.Serializable;

public class CorpaddressContactItem implements Serializable {
    public String contactID;
    public String contactItemID;
    public String order;
    public String isMain;
    public String itemTypeID;
    public String itemName;
    public String itemDisplayName;
    public String itemValue;
    public String shortNum;
    public String vnetNum;
    public String isCustom;
}
