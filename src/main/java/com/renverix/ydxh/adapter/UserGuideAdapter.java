/*
 * Feeds a ViewPager with one GuideImageView per entry of guideImages. Each page is built from its
 * position, the whole list and the finish listener. Pages are added in instantiateItem and removed
 * in destroyItem. isViewFromObject compares by identity, because each page's view is itself the
 * key object.
 */
package com.renverix.ydxh.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renverix.ydxh.AppStart;

import java.util.ArrayList;

public class UserGuideAdapter extends PagerAdapter {
    private static final String TAG = UserGuideAdapter.class.getSimpleName();
    private AppStart.OnGuideFinishedListener guideFinishedListener;

    private Context context;
    private ArrayList<int[]> guideImages;

    private int pageCount;

    public UserGuideAdapter(Context context, ArrayList<int[]> guideImages, AppStart.OnGuideFinishedListener guideFinishedListener) {
        // The page count is taken once here, so later changes to the list's size do not change
        // getCount.
        this.pageCount = guideImages.size();
        this.context = context;
        this.guideImages = guideImages;
        this.guideFinishedListener = guideFinishedListener;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Adds the page at child index 0 of the pager and returns the same view as its key object.
        GuideImageView v = new GuideImageView(context, position, guideImages, guideFinishedListener);
        ((ViewPager) container).addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
