/*
 * Runs the video screen Youtube186456 against a local HttpServer that YouTubeStandIn.start serves
 * at the feed URL from the app's strings. Each test opens the screen and lets AppHost.settle
 * finish loading. It then pulls up or down through AppHost.pull, or taps items or menu entries.
 * Finally it checks the shown titles, the thumbnail grid, the started intents and whether any
 * progress spinner is still showing.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import youtube.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class YouTubeFeedTest {
    /**
     * The titles expected after the first load, and after the next page is appended.
     */
    private static final List<String> FIRST_PAGE = Arrays.asList("Ironing a Shirt Step by Step",
            "Pressing Seams Open", "When to Use a Pressing Cloth", "Pressing Darts Flat");
    private static final List<String> BOTH_PAGES = Arrays.asList("Ironing a Shirt Step by Step",
            "Pressing Seams Open", "When to Use a Pressing Cloth", "Pressing Darts Flat",
            "Curves on a Tailor's Ham", "Crisp Pleats with Steam");

    private HttpServer server;
    private Youtube186456 screen;

    /**
     * The server starts before the activity is built, so it already answers when the screen first
     * loads.
     */
    private void open() throws Exception {
        server = YouTubeStandIn.start(RuntimeEnvironment.getApplication()
                .getString(R.string.Youtube186456_youtube_feed_url));
        screen = Robolectric.buildActivity(Youtube186456.class).setup().get();
        AppHost.settle();
    }

    @After
    public void tearDown() {
        // server is null when open() never ran or when a test already stopped it.
        if (server != null) {
            server.stop(0);
        }
    }

    private List<String> titles() {
        return AppHost.texts(screen.recyclerView, new ArrayList<String>());
    }

    /**
     * Depth-first search for a shown ProgressBar; isShown also needs every ancestor visible, so a
     * spinner inside a hidden container does not count.
     */
    private boolean spinning(View view) {
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spinning(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensWithTheFirstPageInAGridOfThumbnails() throws Exception {
        open();
        assertEquals(FIRST_PAGE, titles());
        ImageView thumbnail = screen.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // The height must be 9/16 of the width within one pixel, and the width about half the
        // list's, which means two columns.
        assertEquals(thumbnail.getWidth() * 9 / 16f, thumbnail.getHeight(), 1);
        assertEquals(screen.recyclerView.getWidth() / 2f, thumbnail.getWidth(), 10);
        assertEquals("Video Lessons", screen.getActionBar().getTitle());
        assertFalse(spinning(screen.getWindow().getDecorView()));
    }

    @Test
    public void pullUpAppendsTheNextPageUntilThereIsNone() throws Exception {
        open();
        AppHost.pull(screen, false);
        assertEquals(BOTH_PAGES, titles());
        // A second pull up finds no further page and must leave the six titles unchanged.
        AppHost.pull(screen, false);
        assertEquals(BOTH_PAGES, titles());
        assertFalse(spinning(screen.getWindow().getDecorView()));
    }

    @Test
    public void pullDownAndTheMenusRefreshReload() throws Exception {
        open();
        AppHost.pull(screen, false);
        // A pull down drops the appended page and reloads only the first one.
        AppHost.pull(screen, true);
        assertEquals(FIRST_PAGE, titles());
        AppHost.pull(screen, false);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_refresh));
        AppHost.settle();
        assertEquals(FIRST_PAGE, titles());
    }

    @Test
    public void tappingAVideoOpensItsWatchPage() throws Exception {
        open();
        ((View) AppHost.find(screen.recyclerView, "Pressing Seams Open").getParent()).performClick();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=vid0002seamB", watch.getDataString());
    }

    @Test
    public void aFeedThatStopsAnsweringLeavesTheItemsShownAndTheSpinnersOff() throws Exception {
        open();
        server.stop(0);
        // Cleared so that tearDown does not stop the server a second time.
        server = null;
        AppHost.pull(screen, true);
        // The failed reload must neither finish the screen nor clear the items already shown.
        assertFalse(screen.isFinishing());
        assertEquals(FIRST_PAGE, titles());
        assertFalse(spinning(screen.getWindow().getDecorView()));
    }

    @Test
    public void upReturnsToTheLauncher() throws Exception {
        open();
        // android.R.id.home is the action bar's Up item; the screen must then start the launcher
        // and finish itself.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
