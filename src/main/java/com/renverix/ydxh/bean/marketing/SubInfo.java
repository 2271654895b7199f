/*
 * Holds one sub-entry of a marketing entry, filled by fastjson: an image address, a link, a type
 * string and a sort index kept as text.
 */
package com.renverix.ydxh.bean.marketing;

import com.alibaba.fastjson.annotation.JSONField;

public class SubInfo {
	/**
	 * The camel-case JSON keys sortIndex and imgUrl are bound to these lower-case fields by name.
	 */
	@JSONField(name = "sortIndex")
	private String sortindex;
	@JSONField(name = "imgUrl")
	private String imgurl;
	private String hottype;
	private String url;

	public void setSortindex(String sortindex) {
		this.sortindex = sortindex;
	}

	public String getSortindex() {
		return sortindex;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setHottype(String hottype) {
		this.hottype = hottype;
	}

	public String getHottype() {
		return hottype;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
