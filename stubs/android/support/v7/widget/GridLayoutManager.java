package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager (no registry serves the support library):
 * the number of columns that a RecyclerView lays its items out in.
 */
public class GridLayoutManager {
    private final int spanCount;

    /**
     * Only stores the count, whereas the library's manager lays out items itself.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
