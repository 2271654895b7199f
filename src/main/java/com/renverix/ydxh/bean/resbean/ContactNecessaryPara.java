/*
 * Carries the core contact fields as serializable strings: name, mobile, short number, sex and
 * email.
 */
package com.renverix.ydxh.bean.resbean;

import java.io.Serializable;

public class ContactNecessaryPara implements Serializable{
    public String name;
    public String mobile;
    public String shorNum;
    public String sex;
    public String email;
}
