package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Xml;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that shows a YouTube video feed in a grid, a page at a time, loaded off the main
 * thread. Subclasses give the feed, the layout and the grid's settings.
 */
public abstract class YouTubeActivityBase extends AndromoActivity {
    private static final String TAG = "YouTubeActivityBase";

    protected RecyclerView recyclerView;
    /**
     * Changed only on the main thread, inside loadFeed's UI runnable; the adapter reads it there
     * too.
     */
    private final List<Item> items = new ArrayList<Item>();
    private RecyclerView.Adapter adapter;
    /** The feed's link to its next page; null when the last page is shown. */
    private String nextPageUrl;

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getFeedUrl();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract int getLayoutStyle();

    protected abstract int getLayoutColumns();

    protected abstract int getLayoutMinSpans();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSize();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract ItemBindingHelper getItemBindingUtils();

    protected abstract void onLoadStarted();

    protected abstract void onLoadFinished();

    /** Sets the screen's layout, which holds the recycler_view. */
    protected abstract void setContentView();

    List<Item> getItems() {
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById finds no recycler_view.
        setContentView();
        recyclerView = findViewById(R.id.recycler_view);
        // The span count is fixed here for the lifetime of this activity instance.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        // Half the gap goes on each side, so neighbouring cells add up to the whole. At density 2,
        // 8 dip is 16 px: 8 px per side, 16 px between cells and 8 px at the edges.
        final int gap = DensityUtils.dipToPx(this, Math.round(getDecorationSize())) / 2;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(gap, gap, gap, gap);
            }
        });
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        loadFeed(false, false);
    }

    /**
     * Columns of the grid: the configured count, or as many cells of the natural span size as the
     * screen's width holds, at most the current orientation's maximum.
     */
    private int getSpanCount() {
        Configuration configuration = getResources().getConfiguration();
        int spans = getLayoutColumns();
        if (getLayoutMatchNaturalSpanSize()) {
            // At 360 dp wide with a minimum span size of 120, this gives 3. A minimum of 0 divides
            // to infinity, which the int cast turns into Integer.MAX_VALUE before the cap below.
            spans = Math.max(spans, (int) (configuration.screenWidthDp / getLayoutMinSpanSize()));
            if (getLayoutMaxSpanSize() > 0) {
                spans = Math.max(spans, (int) Math.ceil(configuration.screenWidthDp / getLayoutMaxSpanSize()));
            }
        }
        // The orientation's maximum always caps the result, whatever count is configured.
        return Math.min(spans, configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait());
    }

    /** Reloads the feed from its first page. */
    public void refresh() {
        loadFeed(false, false);
    }

    /**
     * Loads the feed's first page, or with nextPage its next one (when it has none, the load just
     * finishes), then shows its entries after the ones shown (append) or in their place. A load
     * that fails leaves the shown entries as they are.
     */
    protected void loadFeed(boolean nextPage, final boolean append) {
        final String url = nextPage ? nextPageUrl : getFeedUrl();
        // Every onLoadStarted is matched by exactly one onLoadFinished, also when there is no next
        // page and when the load fails.
        onLoadStarted();
        if (url == null) {
            onLoadFinished();
            return;
        }
        // Each call starts its own thread and none cancels another, so overlapping loads apply in
        // the order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Item> page = new ArrayList<Item>();
                String next = null;
                boolean loaded = false;
                try {
                    next = readFeed(url, page);
                    loaded = true;
                } catch (Exception e) {
                    Log.w(TAG, "Could not load " + url, e);
                }
                final boolean done = loaded;
                final String nextUrl = next;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            if (!append) {
                                items.clear();
                            }
                            items.addAll(page);
                            // Only a successful page moves the next-page link, so a failed
                            // next-page load can be retried with the same link.
                            nextPageUrl = nextUrl;
                            adapter.notifyDataSetChanged();
                        }
                        onLoadFinished();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads a page of YouTube's Atom video feed into items; returns its next page's link, or null.
     */
    private static String readFeed(String url, List<Item> items) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, tag names keep their prefix, so "media:thumbnail" matches as
            // written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            String next = null;
            Item item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                // An entry is added when its end tag is read.
                if (event == XmlPullParser.END_TAG && "entry".equals(name)) {
                    items.add(item);
                    item = null;
                } else if (event != XmlPullParser.START_TAG) {
                    continue;
                } else if ("entry".equals(name)) {
                    item = new Item();
                } else if ("link".equals(name)) {
                    String rel = parser.getAttributeValue(null, "rel");
                    if (item != null && "alternate".equals(rel)) {
                        item.link = parser.getAttributeValue(null, "href");
                    } else if (item == null && "next".equals(rel)) {
                        next = parser.getAttributeValue(null, "href");
                    }
                } else if (item != null && "title".equals(name)) {
                    // nextText leaves the parser on the title's end tag, which the loop's next()
                    // then steps past.
                    item.title = parser.nextText();
                } else if (item != null && "media:thumbnail".equals(name)) {
                    item.thumbnailUrl = parser.getAttributeValue(null, "url");
                }
            }
            return next;
        } finally {
            // This also runs on a parse error, so the stream is always closed.
            in.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh is handled here. Everything else, Up included, goes to AndromoActivity.
        if (item.getItemId() == R.id.menu_refresh) {
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
