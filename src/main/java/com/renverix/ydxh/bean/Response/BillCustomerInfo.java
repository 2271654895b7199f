/*
 * Customer and billing-cycle details in which every field is a list of strings;
 * BillHistoryRespData reads only the first bill_start_date and bill_end_date values.
 */
package com.renverix.ydxh.bean.Response;

import java.util.ArrayList;

public class BillCustomerInfo {
	
	public ArrayList<String> billcycle_type;
	
	public ArrayList<String> billcycle_type_name;
	
	public ArrayList<String> customer_name;
	
	public ArrayList<String> msisdn;
	
	public ArrayList<String> brand_id;
	
	public ArrayList<String> bill_start_date;
	
	public ArrayList<String> bill_end_date;
	
	public ArrayList<String> settle_day;
	
}
