// Stand-in for recyclerview-v7's LinearLayoutManager: only the member util/EndlessScrollListener calls.
package android.support.v7.widget;

/**
 * Abstract here; the library's class is concrete.
 */
public abstract class LinearLayoutManager extends RecyclerView.LayoutManager {
    public abstract int findLastVisibleItemPosition();
}
