/*
 * Holds a result code and its description as plain strings.
 */
package com.renverix.ydxh.bean.resbean;

public class CompanyContactBaseResBean {
    public String resultCode;
    public String resultDesc;
}
