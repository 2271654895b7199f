/*
 * One address-book group, linked to its parent through parentOrgID, with order and version kept as
 * strings.
 */
package com.renverix.ydxh.bean.resbean;

import java.io.Serializable;

public class CorpaddressGroupsBean implements Serializable {
    public String orgID;
    public String parentOrgID;
    public String ecCode;
    public String name;
    public String order;
    public String area;
    public String version;
}
