/*
 * Shows one page of an introductory guide: it inflates a single-image layout into itself and fills
 * it from the image array at its position in the shared list. Only the last page reacts to taps,
 * and a tap finishes the guide.
 */
package com.renverix.ydxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renverix.ydxh.AppStart;
import com.renverix.ydxh.R;

import java.util.ArrayList;

/**
 * 引导图片父容器
 */
public class GuideImageView extends LinearLayout
{
    
    private static final String TAG = GuideImageView.class.getSimpleName();
    
    private ArrayList<int[]> images;
    
    private int position;
    
    AppStart.OnGuideFinishedListener listener;
    
    /**初始化加载View视图
     */
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.lay_startimgitem, this, true);
    }

    /** 构造方法
     */
    public GuideImageView(Context context, int position, ArrayList<int[]> images, 
            AppStart.OnGuideFinishedListener listener)
    {
        super(context);
        
        this.position = position;
        this.images = images;
        this.listener = listener;
        
        initView(context);
        // The framework calls onFinishInflate only for views inflated from XML, so it is called
        // here to bind the image once the layout is attached.
        onFinishInflate();
    }
    
    /**布局加载完毕
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        int[] image = images.get(position);
        
        int length = image.length;
        
        for (int i = 0; i < length; i++)
        {
            // Only index 0 has a case, so extra resource ids in an array are ignored, and an empty
            // array leaves the image unset.
            switch (i)
            {
                case 0:
                    ImageView view0 = (ImageView)findViewById(R.id.ivGuideImg1);
                    view0.setImageResource(image[0]);
                    break;
            }
        }
        
        if (position == images.size() -1)
        {
            this.setOnClickListener(new GuideClickListener(this));
        }
    }
    
}
