/*
 * Ends the guide when its page is tapped, by calling that page's listener if one was given.
 */
package com.renverix.ydxh.adapter;

import android.view.View;

/**
 * 欢迎界面单击响应
 */
class GuideClickListener implements View.OnClickListener
{
    
    final GuideImageView guideView;
    
    GuideClickListener(GuideImageView guideView)
    {
        this.guideView = guideView;
    }
    
    @Override
    public void onClick(View v)
    {
        if (null != guideView.listener)
        {
            guideView.listener.onGuideFinished();
        }
    }
    
}
