/*
 * Finishes the open-secondary-number flow. It logs the reload, replaces the application's major
 * number info with the newly loaded object, and closes GetPhoneNumActivity through the parent
 * listener's activity field.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.util.LogUtil;

class ReloadMajorNumberCallback implements ApiClient.MajorInfoLoadListener{
	final OpenSecondaryNumListener parent;

	ReloadMajorNumberCallback(OpenSecondaryNumListener parent) {
		this.parent = parent;
	}

	@Override
	public void onLoaded(Object major) {
		LogUtil.logDebug(parent.activity.tag, "重新读取副号信息成功。");
		parent.activity.application.setMajorNumberInfo((MajorNumberInfo) major);
		parent.activity.finish();			
	}
	
}
