// Stand-in for recyclerview-v7's StaggeredGridLayoutManager: only the members util/EndlessScrollListener calls.
package android.support.v7.widget;

/**
 * Abstract, unlike the library's.
 */
public abstract class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public abstract int getSpanCount();

    public abstract int[] findLastVisibleItemPositions(int[] into);
}
