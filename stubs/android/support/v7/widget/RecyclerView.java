/*
 * Lays out every adapter item at once inside a ScrollView, spanCount items to each row of
 * equal-weight LinearLayouts, and rebuilds all rows on each change.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView (no registry serves the support library): a
 * vertically scrolling view that lays out every item of its adapter in rows of the grid's span
 * count. Only the members that the project calls, by the names it calls them.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private Adapter adapter;
    private int spanCount = 1;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        spanCount = layoutManager.getSpanCount();
        layoutItems();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        layoutItems();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        layoutItems();
    }

    @SuppressWarnings("unchecked")
    private void layoutItems() {
        rows.removeAllViews();
        LinearLayout row = null;
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row);
            }
            // The library binds only visible items and reuses holders. This stub creates a new
            // holder for every item on each layout, and always passes view type 0 instead of a
            // value from getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, position, this);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            row.addView(holder.itemView, params);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<AdapterDataObserver>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
