package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's BottomSwipeRefreshLayout (no registry serves the support
 * library): a pull up while its child is at the bottom calls the listener. Only the members that
 * the project calls, by the names it calls them.
 */
public class BottomSwipeRefreshLayout extends SwipeRefreshLayout {
    public interface a_2 {
        void a();
    }

    /** True while a bottom refresh is under way. */
    public boolean b;
    private a_2 listener;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setOnBottomRefreshListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        b = refreshing;
        super.setRefreshing(refreshing);
    }

    @Override
    void onPulled() {
        if (listener != null) {
            listener.a();
        }
    }
}
