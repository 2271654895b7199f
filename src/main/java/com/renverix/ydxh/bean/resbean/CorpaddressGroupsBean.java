package com.renverix.ydxh.bean.resbean;

public class CorpaddressGroupsBean {
    public String orgID;
    public String parentOrgID;
    public String ecCode;
    public String name;
    public String order;
    public String area;
    public String version;
}
