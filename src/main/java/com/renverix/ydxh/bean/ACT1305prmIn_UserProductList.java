/*
 * Wrapper that nests the product array under the user_product key inside user_product_list.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ACT1305prmIn_UserProductList {
	@JSONField(name = "user_product")
	private List<ACT1305prmIn_UserProduct> userProduct;

	/**
	 * Stores the given list as it is; a null list stays null.
	 */
	public void setUserProduct(List<ACT1305prmIn_UserProduct>  userProduct) {
		this.userProduct = userProduct;
	}
	public List<ACT1305prmIn_UserProduct>  getUserProduct() {
		return userProduct;
	}

}
