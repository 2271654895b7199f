/*
 * One entry of the user_product array: three strings mapped to inure_type, opr_code and
 * product_id. None has a default or a check, so unset values stay null and the caller must fill
 * every field that is needed.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ACT1305prmIn_UserProduct {
	@JSONField(name = "inure_type")
	private String inureType;

	@JSONField(name = "opr_code")
	private String oprCode;

	@JSONField(name = "product_id")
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
