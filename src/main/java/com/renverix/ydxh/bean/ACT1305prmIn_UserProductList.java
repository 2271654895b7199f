package com.renverix.ydxh.bean;

import com.a.a.a.b;

import java.util.List;

public class ACT1305prmIn_UserProductList {
	@b(b="user_product")
	private List<ACT1305prmIn_UserProduct> userProduct;

	public void setUserProduct(List<ACT1305prmIn_UserProduct>  userProduct) {
		this.userProduct = userProduct;
	}
	public List<ACT1305prmIn_UserProduct>  getUserProduct() {
		return userProduct;
	}

}
