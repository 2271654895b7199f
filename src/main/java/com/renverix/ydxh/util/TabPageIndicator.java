package com.renverix.ydxh.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.ydxh.R;

/**
 * 主界面的号码tab栏，选中的tab下方显示指示图片
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	public LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets weighted tabs stretch across the full width when they fit.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Takes over the pager's listener. Other code registers through setOnPageChangeListener
		// and gets events forwarded.
		pager.setOnPageChangeListener(this);
		// Tabs are built at once, so the pager must already have an adapter.
		notifyDataSetChanged();
	}

	/**
	 * 按adapter的标题重建tab
	 */
	public void notifyDataSetChanged() {
		// Old tab views are discarded along with any indicator state set on them.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Weight 1 with width 0 gives every tab an equal share.
			tabLayout.addView(new TabView(getContext(), i, adapter.getPageTitle(i)),
					new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	/**
	 * 只在第position个tab下显示指示图片
	 */
	public void setTitlebar_FootImage(int position) {
		// Every child must be a TabView, or the cast fails.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TabView) tabLayout.getChildAt(i)).indicatorImage.setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Events are only forwarded. This class never moves the indicator itself.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * Inner class so a click can reach the enclosing viewPager.
	 */
	public class TabView extends LinearLayout implements View.OnClickListener {
		public ImageView indicatorImage;
		private int index;

		public TabView(Context context, int index, CharSequence title) {
			super(context);
			this.index = index;
			setOrientation(VERTICAL);
			// Inflated and attached to this view, which the findViewById calls below rely on.
			LayoutInflater.from(context).inflate(R.layout.lay_maintab, this, true);
			((TextView) findViewById(R.id.tv_tabtitle)).setText(title);
			indicatorImage = (ImageView) findViewById(R.id.img_tabindicator);
			setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
}
