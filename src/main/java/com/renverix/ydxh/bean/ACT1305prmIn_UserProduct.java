package com.renverix.ydxh.bean;

import com.a.a.a.b;

public class ACT1305prmIn_UserProduct {
	@b(b = "inure_type")
	private String inureType;

	@b(b = "opr_code")
	private String oprCode;

	@b(b = "product_id")
	private String productId;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setOprCode(String oprCode) {
		this.oprCode = oprCode;
	}

	public String getOprCode() {
		return oprCode;
	}

	public void setInureType(String inureType) {
		this.inureType = inureType;
	}

	public String getInureType() {
		return inureType;
	}

}
