package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the support library's SwipeRefreshLayout (no registry serves the support library):
 * a pull down while its child is at the top calls the listener, and a progress spinner shows
 * while refreshing. Only the members that the project calls, by the names it calls them.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** -1: pulled down at the top; 1: pulled up at the bottom. */
    private final int edge;
    private final float pullDistance;
    private final int touchSlop;
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private float startY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    SwipeRefreshLayout(Context context, AttributeSet attrs, int edge) {
        super(context, attrs);
        this.edge = edge;
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added only on inflation, unlike the support library, which adds its progress circle when
        // constructed.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (edge < 0 ? Gravity.TOP : Gravity.BOTTOM)));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    void onPulled() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Scrolls as far as the content inside it does. */
    @Override
    public boolean canScrollVertically(int direction) {
        return getChildAt(0).canScrollVertically(direction);
    }

    private float pulled(MotionEvent event) {
        return (event.getY() - startY) * -edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        // Pulls count even while refreshing, unlike the support library, which ignores them then.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(event) > touchSlop
                && !canScrollVertically(edge);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled(event) > pullDistance) {
            setRefreshing(true);
            onPulled();
        }
        return true;
    }
}
