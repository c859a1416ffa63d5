package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's BottomSwipeRefreshLayout (no registry serves the support
 * library): a pull up while its child is at the bottom calls the listener. Only the members that
 * the project calls, by the names it calls them.
 */
public class BottomSwipeRefreshLayout extends SwipeRefreshLayout {
    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }

    /** True while a bottom refresh is under way. */
    public boolean refreshing;
    private OnBottomRefreshListener listener;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        super.setRefreshing(refreshing);
    }

    @Override
    void onPulled() {
        if (listener != null) {
            listener.onBottomRefresh();
        }
    }
}
