// Stand-in for recyclerview-v7's GridLayoutManager (a LinearLayoutManager, as in the library).
package android.support.v7.widget;

/**
 * Abstract here; the library's class is concrete.
 */
public abstract class GridLayoutManager extends LinearLayoutManager {
}
