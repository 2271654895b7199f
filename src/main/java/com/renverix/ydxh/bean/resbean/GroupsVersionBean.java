/*
 * Holds a group version and a group count as strings, both defaulting to "0".
 */
package com.renverix.ydxh.bean.resbean;

public class GroupsVersionBean {
    /**通讯录版本号*/
    public String groupVersion = "0";
    /**通讯录分组的数量*/
    public String groupNum = "0";
}
