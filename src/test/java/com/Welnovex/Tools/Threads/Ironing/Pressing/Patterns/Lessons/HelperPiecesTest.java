/*
 * Tests a set of helper classes, one test each, under Robolectric: a pool of item-slot arrays, an
 * animated banner, three scrim-inset layouts, a scrolling text view and two Glide targets. Each
 * test builds its object on the activity made for the test instance. It then reads the result
 * through the main looper's clock, through pixels drawn into bitmaps, or through the object's own
 * getters.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics mode makes Canvas really paint into bitmaps, so getPixel in the scrim and
 * colour-filter tests reads what was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperPiecesTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aPoolHandsBackElementsThatHoldItemsAndRecyclesThemWhenItWraps() {
        Item item = new Item();
        // A fresh pool that was never sized still hands back an element.
        assertNotNull(new ItemSlotArrayPool(4, 8, 3).get(2));
        ItemSlotArrayPool pool = new ItemSlotArrayPool(4, 8, 3);
        pool.ensureCapacity(0, 6);
        ItemSlotArray slots = pool.get(5);
        slots.set(2, item);
        assertSame(item, pool.get(5).get(2));
        // A later, narrower sizing call is expected to leave the element already handed out for
        // index 5 in place.
        pool.ensureCapacity(7, 7);
        assertSame(slots, pool.get(5));

        pool = new ItemSlotArrayPool(4, 8, 3);
        pool.ensureCapacity(0, 20);
        slots = pool.get(5);
        slots.set(0, item);
        ItemSlotArray copy = new ItemSlotArray(3);
        copy.set(0, item);
        // Elements compare by contents: a separate three-slot array holding the same item at slot
        // 0 must be equal to the pooled one and hash alike.
        assertEquals(copy, slots);
        assertEquals(copy.hashCode(), slots.hashCode());
        // After sizing to 20, index 9 is expected to hand back the very element given out for 5,
        // now emptied; this is the wrap-around reuse the test name refers to.
        assertSame(slots, pool.get(9));
        assertNull(slots.get(0));
    }

    @Test
    public void aBannerSlidesAwayAfterTwentySecondsUnlessItStays() {
        for (Banners.Direction direction : Banners.Direction.values()) {
            // A fresh parent for each direction keeps the banner's view at child index 0.
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            AnimatedBanner banner = new AnimatedBanner() {
                @Override
                protected boolean isEnabled() {
                    return true;
                }

                @Override
                protected int getLayoutResId() {
                    // The platform layout simple_list_item_1 has a TextView as its root, which is
                    // why initView may cast the container.
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                protected boolean initView(Activity activity, View container) {
                    ((TextView) container).setText("Banner");
                    return true;
                }
            };
            assertTrue(banner.show(activity, parent, direction));
            View view = parent.getChildAt(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
            assertEquals(View.VISIBLE, view.getVisibility());
            // A hundred 20 ms steps move the clock on 2 more seconds, to 21 in all, past the
            // 20-second mark; stepping in small slices lets the animation frames fire in turn.
            for (int frame = 0; frame < 100; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Only Direction.NONE is expected to stay visible; the message names the direction
            // that failed.
            assertEquals(direction + " ", direction == Banners.Direction.NONE ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    @Test
    public void aScrimLayoutPaintsTheInsetStripsOnlyWithAScrim() {
        // Only the first attribute set gives insetForeground, as opaque red; the second leaves it
        // unset.
        AttributeSet scrim = Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "#ffff0000").build();
        AttributeSet none = Robolectric.buildAttributeSet().build();
        // Left 5, top 10, right 5 and bottom 20 in a 100 by 100 layout give strips at y 0–9, y
        // 80–99, x 0–4 and x 95–99. The probes at (50,5), (50,90), (2,50) and (97,50) fall one in
        // each strip, and (50,50) falls in none.
        Rect insets = new Rect(5, 10, 5, 20);
        for (AttributeSet attributes : new AttributeSet[] {scrim, none}) {
            ScrimInsetsFrameLayout frame = new ScrimInsetsFrameLayout(activity, attributes);
            ScrimInsetsLinearLayout linear = new ScrimInsetsLinearLayout(activity, attributes);
            ScrimInsetsRelativeLayout relative = new ScrimInsetsRelativeLayout(activity, attributes);
            assertTrue(frame.fitSystemWindows(insets) && linear.fitSystemWindows(insets) && relative.fitSystemWindows(insets));
            for (ViewGroup layout : new ViewGroup[] {frame, linear, relative}) {
                layout.layout(0, 0, 100, 100);
                Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                layout.draw(new Canvas(bitmap));
                int strip = attributes == scrim ? Color.RED : Color.TRANSPARENT;
                assertEquals(strip, bitmap.getPixel(50, 5));
                assertEquals(strip, bitmap.getPixel(50, 90));
                assertEquals(strip, bitmap.getPixel(2, 50));
                assertEquals(strip, bitmap.getPixel(97, 50));
                assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
            }
        }
    }

    @Test
    public void aScrollingTextViewStaysFocused() {
        ScrollingTextView text = new ScrollingTextView(activity, null);
        activity.setContentView(text);
        text.requestFocus();
        text.clearFocus();
        // The view is expected to go on reporting focus even after clearFocus.
        assertTrue(text.isFocused());
    }

    @Test
    public void aClearingTargetKeepsGlidesRequestInItsHolder() {
        RequestHolder holder = new RequestHolder();
        ClearingTarget<GlideDrawable> target = new ClearingTarget<GlideDrawable>(holder);
        Glide.with(activity).load(new File("stubs/youtube/blue.png")).override(16, 9).into(target);
        // The load's request must reach the holder once into() starts it, and must be gone from
        // the holder after Glide.clear.
        assertNotNull(holder.getRequest());
        Glide.clear(target);
        assertNull(holder.getRequest());
    }

    @Test
    public void aColorFilterImageTargetAppliesItsMatrixToTheImageItShows() {
        ImageView image = new ImageView(activity);
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // ColorMatrix takes 4 rows of 5 (R, G, B, A, offset). Index 0 keeps red and index 18 keeps
        // alpha, with green and blue zeroed, so white 0xFFFFFFFF becomes Color.RED.
        ColorMatrix redOnly = new ColorMatrix(new float[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0});
        ColorFilterImageTarget target = new ColorFilterImageTarget(image, redOnly);
        target.onResourceReady(new GlideBitmapDrawable(activity.getResources(), white), null);
        assertEquals(Color.RED, drawn(image));

        // Here index 12 keeps blue and 18 keeps alpha, so white turns Color.BLUE; the new matrix
        // must reach the drawable already shown, with no new resource.
        target.setColorMatrix(new ColorMatrix(new float[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}));
        assertEquals(Color.BLUE, drawn(image));
    }

    /**
     * Draws the image's drawable straight into a 4 by 4 bitmap and reads its centre pixel; the
     * bounds are set first because a drawable with empty bounds paints nothing.
     */
    private static int drawn(ImageView image) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.getDrawable().setBounds(0, 0, 4, 4);
        image.getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
