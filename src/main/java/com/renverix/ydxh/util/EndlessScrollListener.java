/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item visible; onLoadMore does
 * nothing here unless a subclass overrides it. onScrolled records the last visible adapter
 * position on every scroll event. onScrollStateChanged compares that position with the item count
 * each time the state changes. The layout manager's kind is resolved on the first scroll and kept;
 * any kind other than the three supported ones throws.
 */
package com.renverix.ydxh.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 滚动到列表底部并停止滚动时触发加载更多
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener implements LoadMoreListener {

    /**
     * Set on the first onScrolled and never re-checked, so a layout manager swapped later keeps
     * the old type; being protected, a subclass may preset it.
     */
    protected LayoutManagerType layoutManagerType;

    public enum LayoutManagerType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    private String tag = this.getClass().getSimpleName();
    //The current scrolling state of the recyclerView   当前状态
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    //最后一个可见项的位置
    private int lastVisiblePosition;
    //瀑布流
    private int[] lastPositions;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 找到RecylerView的最大一个可见view的索引值
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            //类型判断
            if (layoutManager instanceof LinearLayoutManager) {
                // GridLayoutManager extends LinearLayoutManager, so grid managers also take this
                // branch; both read the position with the same call.
                layoutManagerType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }
        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized from the span count once and reused, so later scroll events do not
                // allocate.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions); //lastPositions中的每一项保存着每列的最后一行
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
            default:
                break;
        }

    }


    /**
     * RecyclerView目前滚动状态
     * @param recyclerView  ..
     * @param newState  ..
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        //childCount 等于0表示是个空列表
        if (childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition >= itemCount - 1)) {
            // Requires a non-empty list, a stopped scroll and the last visible position at the
            // final index, e.g. 20 items with position 19 visible. lastVisiblePosition is 0 until
            // the first onScrolled, so a one-item list can trigger without scrolling.
            onLoadMore();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * 获取瀑布流各列中的最大位置
     *
     * @param lastPositions 每列的最后一项
     * @return 最大位置
     */
    private int findMaxPosition(int[] lastPositions) {
        // Expects at least one span and returns the largest last-visible position across spans,
        // e.g. {7, 9, 8} gives 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


}
