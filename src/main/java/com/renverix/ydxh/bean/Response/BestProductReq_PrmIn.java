/*
 * Request parameters for the best-product query, serializable and extended by BestProduct, so each
 * result carries these same fields.
 */
package com.renverix.ydxh.bean.Response;

import java.io.Serializable;

/**
 * @说明 请求最优产品接口传的参数
 * 
 */
public class BestProductReq_PrmIn implements Serializable {
	public String imei;
	public String fromtelphone;
	public String packagename;
	public int home_city;
	/**
	 * Unlike the other fields, home_county, deal_id and deal_id_name start with explicit defaults
	 * of zero and an empty string.
	 */
	public int home_county = 0;// 特例
    
	public long deal_id = 0;// 特例
	public String deal_id_name = "";// 特例
	public BestProductReq_PrmIn(){
		
	}
}
