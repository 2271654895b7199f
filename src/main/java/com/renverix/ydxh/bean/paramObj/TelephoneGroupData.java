/*
 * Describes an enterprise contact matched by phone. Two entries are equal when the enterprise
 * code, the phone number and the name all match, and hashCode uses the same three fields.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.Arrays;

public class TelephoneGroupData {
	/**
	 * 企业CODE
	 */
	public String eccode;
	/**
	 * 企业名称
	 */
	public String ecname;
	/**
	 * 是否企业成员
	 */
	public String IsEcMember;
	/**
	 * 联系人名称
	 */
	public String name;
	/**
	 * 联系人手机号码
	 */
	public String username;
	/**
	 * 键值类型
	 */
	public String keytype;
	/**
	 * 用户级别
	 */
	public String userLevel;
	
	@Override
	public boolean equals(Object o) {
	    boolean isEq = false;
	    if(o != null && o instanceof TelephoneGroupData){
	        TelephoneGroupData tel = (TelephoneGroupData)o;
	        // A null field on this object throws here, and the catch leaves the result false; a
	        // null on the other object simply compares unequal.
	        try{
	            isEq = (eccode.equals(tel.eccode) && username.equals(tel.username) && name.equals(tel.name)) ? true : false ;
	        }catch(Exception e){
	            
	        }
	    }
	    return isEq;
	}

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[]{eccode, username, name});
    }	
}
