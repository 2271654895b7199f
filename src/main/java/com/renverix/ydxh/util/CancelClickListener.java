/*
 * Handles the "not now" button with no action; the dialog closes on its own.
 */
package com.renverix.ydxh.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 用户选择暂不更新
	}

}
