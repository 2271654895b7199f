package com.renverix.ydxh.util;

/** 数据加载监听
 */
public interface LoadMoreListener {
    /**
     * EndlessScrollListener calls this once the list settles with its last item visible.
     */
    void onLoadMore();  //加载更多数据
    void onLoadComplete();    //加载完成
}
