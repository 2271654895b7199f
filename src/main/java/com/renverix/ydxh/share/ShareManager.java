package com.renverix.ydxh.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renverix.ydxh.R;
import com.renverix.ydxh.util.CommonUtil;

/**
 * 分享菜单：朋友圈、微信、新浪微博、短信，选择后交给手机的分享
 */
public class ShareManager implements DialogInterface.OnClickListener {
    private Context context;

    /**
     * getInstance builds a new manager on every call; there is no shared instance.
     */
    private ShareManager(Context context) {
        this.context = context;
    }

    public static ShareManager getInstance(Context context) {
        return new ShareManager(context);
    }

    public void show(View anchor) {
        new AlertDialog.Builder(context).setTitle(R.string.DialSet_title_Share)
                .setAdapter(new ShareAdapter(context), this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same share intent starts whichever row was picked.
        dialog.dismiss();
        context.startActivity(CommonUtil.createShareIntent(context));
    }
}
