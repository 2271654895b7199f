/*
 * One package-usage item; every field is a String, so callers must parse any numeric content
 * before doing arithmetic.
 */
package com.renverix.ydxh.bean.Response;

public class UserBaseProductSumInfoItem {
	public String deal_id;
	public String sum_id;
	public String sum_desc;
	public String sum_type;//0总包，－2显示在主套餐上面，－1不用显示在主套餐上面。
	public String inure_date;
	public String used;
	public String preferential;
	public String half_month;
}
