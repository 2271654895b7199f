/*
 * Holds an address-book version and a card count as strings, both defaulting to "0".
 */
package com.renverix.ydxh.bean.resbean;

public class ContactVersionBean {
    /**通讯录版本号*/
    public String contactVersion = "0";
    /**通讯录名片的数量*/
    public String contactNum = "0";
}
