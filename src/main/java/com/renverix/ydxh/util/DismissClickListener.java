package com.renverix.ydxh.util;

import android.content.DialogInterface;

/**
 * Button listener whose onClick does nothing, so the dialog just closes.
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

}
