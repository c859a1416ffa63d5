/*
 * Drives the ten PDF lessons from the launcher list, and Pdf70060, Pdf70064 and Pdf70068 directly.
 * Each test first calls AppHost.install with the kinds of app it needs. Robolectric is told to
 * refuse intents that nothing resolves, so the tests can tell a viewer launch apart from the Adobe
 * Reader dialog and from the store, web and toast outcomes behind its buttons.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PdfLessonTest {
    private MainActivity launcher;
    private ListView list;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity matches, as a device would, so the code under test takes its no-viewer paths.
        shadowOf(launcher.getApplication()).checkActivities(true);
    }

    /**
     * Lesson n sits at list position n+1, after the video entry; the result is null when the tap
     * started nothing, as when a dialog is shown instead.
     */
    private Intent open(int lesson) {
        list.performItemClick(null, lesson + 1, 0);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posts, so its effects are in place before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLessonOpensItsOwnPdfInAViewer() throws Exception {
        AppHost.install("viewer");
        for (int lesson = 0; lesson < 10; lesson++) {
            String name = (String) list.getAdapter().getItem(lesson + 1);
            Intent viewer = open(lesson);
            assertEquals("application/pdf", viewer.getType());
            assertEquals(name, viewer.getData().getLastPathSegment());
            assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The served bytes come through the content resolver and the app's FileProvider, and
            // they must match the asset of the same name byte for byte.
            try (InputStream served = launcher.getContentResolver().openInputStream(viewer.getData());
                 InputStream asset = launcher.getAssets().open(name)) {
                assertArrayEquals(asset.readAllBytes(), served.readAllBytes());
            }
        }
    }

    @Test
    public void theDedicatedReaderMayReadThePdfItIsHanded() throws Exception {
        AppHost.install("viewer", "com.adobe.reader");
        // Only the intents are inspected, so this URI need not point at an existing file.
        Uri pdf = Uri.parse("content://com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons/files/Ironing_Basics.pdf");
        // One lesson of each of the three designs.
        new Pdf70060().openUsingAdobe(launcher, pdf);
        new Pdf70064().openUsingAdobe(launcher, pdf);
        new Pdf70068().openUsingAdobe(launcher, pdf);
        // The started intents are read back in the order the three calls made them.
        for (int lesson = 0; lesson < 3; lesson++) {
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals("com.adobe.reader", started.getPackage());
            assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void withNoViewerTheDialogOpensTheDevicesStore() throws Exception {
        AppHost.install("store");
        // Each row pairs a Build.MANUFACTURER value with the store link expected for it.
        String[][] stores = {
                {"Amazon", "amzn://apps/android?p=com.adobe.reader"},
                {"samsung", "samsungapps://ProductDetail/com.adobe.reader"},
                {"Google", "market://details?id=com.adobe.reader"}};
        // One lesson of each of the three designs.
        for (int lesson : new int[] {0, 4, 8}) {
            for (String[] store : stores) {
                ShadowBuild.setManufacturer(store[0]);
                // With only a store installed no viewer answers, so nothing starts and the dialog
                // appears instead.
                assertNull(open(lesson));
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(dialog.isShowing());
                assertEquals("Adobe Reader", shadowOf(dialog).getTitle());
                press(AlertDialog.BUTTON_POSITIVE);
                assertEquals(store[1], shadowOf(launcher).getNextStartedActivity().getDataString());
            }
            open(lesson);
            press(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void withNoStoreTheWebPageOpensAndWithNoBrowserAToast() throws Exception {
        // With nothing installed, the positive button can reach neither a store nor a browser, so
        // only a toast is left.
        open(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(launcher.getString(R.string.market_not_installed), ShadowToast.getTextOfLatestToast());

        AppHost.install("browser");
        open(0);
        press(AlertDialog.BUTTON_POSITIVE);
        // With a browser but no store, the store page opens on the web instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyPdfNameDoesNothing() throws Exception {
        AppHost.install("viewer");
        // These resources answer every string lookup with an empty string, so the PDF name that
        // runIntent reads comes out empty.
        final Resources resources = new Resources(launcher.getAssets(), launcher.getResources().getDisplayMetrics(),
                launcher.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                // A new empty string, not the interned "" constant.
                return new String();
            }
        };
        final Context application = new ContextWrapper(launcher.getApplicationContext()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // Only getApplicationContext is redirected, so the empty name must reach runIntent through
        // the application context's resources. Activities are still started through the wrapped
        // launcher.
        new Pdf70068().runIntent(new ContextWrapper(launcher) {
            @Override
            public Context getApplicationContext() {
                return application;
            }
        });
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No file named after the class may be left in the files folder either.
        assertFalse(new File(launcher.getFilesDir(), "Pdf70068").exists());
    }
}
