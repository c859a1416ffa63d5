/*
 * Configures the shared YouTube list activity for one feed: its title, feed URL, 16:9 adapter,
 * fixed grid and decoration values, and toolbar. It also wires pull-to-refresh at the top and
 * pull-to-load at the bottom. onLoadStarted and onLoadFinished switch the refresh spinners on and
 * off around each load. When a bottom load finishes, that spinner is cleared after a short delay
 * and the list is nudged down.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube186456 extends YouTubeActivityBase {
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomSwipeRefreshLayout bottomSwipeRefreshLayout;
    /**
     * Static, so every instance shares one checker.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Static and created on first request, so all instances share one binding object.
     */
    private static DefaultItemBinding defaultItemBinding;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Youtube186456_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Youtube186456_youtube_feed_url);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The ratio is passed as the text "16:9".
        return new AspectRatioAdapter(this, "16:9");
    }

    /**
     * These layout and decoration values are constants, so every instance lays out the list the
     * same way.
     */
    @Override
    protected int getLayoutStyle() {
        return 1;
    }

    @Override
    protected int getLayoutColumns() {
        return 2;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from the activity_000_classes string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public ItemBindingHelper getItemBindingUtils() {
        if (defaultItemBinding == null) {
            defaultItemBinding = new DefaultItemBinding();
        }

        return defaultItemBinding;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the view lookups below. Each lookup is null-checked, so a
        // layout without either container still works.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Youtube186456_activity_title);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }

        bottomSwipeRefreshLayout = findViewById(R.id.bottom_swipe_container);
        if (bottomSwipeRefreshLayout != null) {
            bottomSwipeRefreshLayout.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                @Override
                public void onBottomRefresh() {
                    // A pull at the bottom calls loadFeed(true, true) instead of refresh().
                    loadFeed(true, true);
                }
            });
        }
    }

    @Override
    protected final void onLoadFinished() {
        // The top spinner stops at once. The bottom spinner, if it is showing, stops after 350 ms,
        // and the list then scrolls by 64 dp converted to pixels. Without a recyclerView the
        // bottom spinner is left on.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (bottomSwipeRefreshLayout != null) {
            if (bottomSwipeRefreshLayout.refreshing) {
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSwipeRefreshLayout.setRefreshing(false);
                            recyclerView.smoothScrollBy(0, DensityUtils.dipToPx(Youtube186456.this, 64));
                        }
                    }, 350L);
                }
            }
        }
    }

    @Override
    protected final void onLoadStarted() {
        // Only the top spinner is switched on here.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void setContentView() {
        // The youtube_main layout must provide swipe_container and bottom_swipe_container for the
        // refresh gestures to be wired.
        setContentView(R.layout.youtube_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.youtube_list_options_menu, menu);
        // The list menu is inflated first, and the superclass then decides the return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
