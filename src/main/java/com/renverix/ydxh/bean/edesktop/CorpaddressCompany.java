/*
 * Holds the list of companies and also serves as their comparator and as a lookup from code to
 * name.
 */
package com.renverix.ydxh.bean.edesktop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * 校讯通-应用列表
 */
public class CorpaddressCompany extends BaseData implements Serializable, Comparator<CorpaddressCompanyBean> {
	private static final long serialVersionUID = -4126979032028639367L;
	public ArrayList<CorpaddressCompanyBean> companys = new ArrayList<CorpaddressCompanyBean>();
	
	/**
	 * Orders by EcCode read as an integer, largest first: for codes 20 and 7, 7 - 20 = -13 puts 20
	 * ahead. A null or non-numeric code is caught and the pair counts as equal.
	 */
	@Override
	public int compare(CorpaddressCompanyBean o1, CorpaddressCompanyBean o2) {
		int result = 0;
		try {
			result = Integer.parseInt(o2.EcCode) - Integer.parseInt(o1.EcCode);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据ecCode得到公司名称
	 */
	public String getDisplayName(String ecCode) {
		String displayName = null;
		try {
			// Scans the whole list without stopping, so with duplicate codes the last match wins.
			// An empty list gives null, and a null ecCode throws on the first entry, which is
			// caught, so null is returned.
			for (CorpaddressCompanyBean bean : companys) {
				displayName = ecCode.equals(bean.EcCode) ? bean.EcName : displayName;
			}
		}catch (Exception e) {}
		return displayName;
	}
}
