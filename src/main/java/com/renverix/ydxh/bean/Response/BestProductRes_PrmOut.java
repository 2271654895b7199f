/*
 * Payload holding two BestProduct lists, data and items, both null until assigned.
 */
package com.renverix.ydxh.bean.Response;

import java.util.ArrayList;

public class BestProductRes_PrmOut {
	public ArrayList<BestProduct> data;
	public ArrayList<BestProduct> items;

}
