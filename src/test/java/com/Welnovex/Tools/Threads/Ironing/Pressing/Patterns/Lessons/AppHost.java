/*
 * Drives the app without a device under Robolectric: main hands the step string to a JUnit run of
 * run(), which starts the HTTP server from YouTubeStandIn with the feed URL, builds MainActivity
 * and performs each step. A stack of activities mirrors the back stack: perform acts on the top
 * one, settle lets the main looper and the loading threads progress, and follow pops finished
 * screens and builds the activities that were started. report prints the top screen's title,
 * texts, a showing dialog and any new toast, and draws it all to a numbered PNG.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import youtube.YouTubeStandIn;

/**
 * Plays Android's part for the README's start command; not a test. Starts the YouTube stand-in,
 * launches MainActivity under Robolectric, carries out the steps given in one argument (separated
 * by ';'): tap:LABEL, pull-down, pull-up, menu:TITLE, up, back, button:TEXT,
 * install:viewer|store|browser.
 * After each it prints what the screen shows and writes a PNG of it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {
    /**
     * The top is the screen that steps act on; the bottom one, MainActivity, stays, since every
     * pop loop stops when one screen is left.
     */
    private final Deque<Activity> screens = new ArrayDeque<Activity>();
    /**
     * Counts pictures written, so file names sort in step order: 00-start, then 01, 02 and so on.
     */
    private int shots;
    /**
     * Toasts already printed; report prints the latest toast only when Robolectric's shown count
     * has grown past this.
     */
    private int toasts;

    /**
     * run() takes no arguments, so the steps reach it through the host.steps property; with no
     * argument the step list is empty and only the start screen is reported.
     */
    public static void main(String[] args) {
        System.setProperty("host.steps", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Request.method(AppHost.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only when the JUnit run succeeded; failure traces are printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is stopped in the finally block, so it closes even when setup or reporting
        // throws.
        HttpServer server = YouTubeStandIn.start(app.getString(R.string.Youtube186456_youtube_feed_url));
        try {
            // With checkActivities on, Robolectric makes startActivity throw
            // ActivityNotFoundException when no activity matches an intent, which is how the
            // fallback in StoreLinks.openStoreLink and its toast are reached before install steps
            // register any apps.
            shadowOf(app).checkActivities(true);
            screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
            settle();
            System.out.println("== start");
            report("start");
            // Steps are split on ';' and trimmed, and blank pieces are skipped: "tap:Foo; back"
            // gives "tap:Foo" and "back". A step that throws is printed and the screen is still
            // reported, so later steps still run.
            for (String step : System.getProperty("host.steps").split(";")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("== " + step.trim());
                    try {
                        perform(step.trim());
                    } catch (Exception e) {
                        System.out.println("step failed: " + e);
                    }
                    report(step.trim());
                }
            }
        } finally {
            server.stop(0);
        }
    }

    private void perform(String step) throws Exception {
        Activity activity = screens.peek();
        // The text after the first ':', e.g. "menu:Refresh" gives "Refresh"; for a step with no
        // colon indexOf is -1, so this is the whole step, which those steps ignore.
        String argument = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("tap:")) {
            // When no shown text view has the label, find returns null and the next line throws,
            // which run prints as a failed step.
            View view = find(activity.getWindow().getDecorView(), argument);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            drag(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        } else if (step.equals("pull-down") || step.equals("pull-up")) {
            pull(activity, step.equals("pull-down"));
        } else if (step.startsWith("menu:")) {
            Menu menu = shadowOf(activity).getOptionsMenu();
            for (int i = 0; i < menu.size(); i++) {
                // Every item whose title matches is clicked, not only the first.
                if (argument.contentEquals(menu.getItem(i).getTitle())) {
                    shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                }
            }
        } else if (step.equals("up")) {
            // Clicks the Home item, which AndromoActivity.onOptionsItemSelected handles by
            // starting the parent it finds and finishing this screen.
            shadowOf(activity).clickMenuItem(android.R.id.home);
        } else if (step.startsWith("button:")) {
            // Only the positive and negative buttons are compared; with no dialog shown so far
            // this is null and the step fails.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                if (argument.contentEquals(dialog.getButton(which).getText())) {
                    dialog.getButton(which).performClick();
                }
            }
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("install:")) {
            install(argument);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Settling comes first so the step's effects on the main thread run before follow collects
        // the activities it started.
        settle();
        follow();
    }

    /** A finger's pull down from the upper part of the window, or up from its lower part. */
    static void pull(Activity activity, boolean down) {
        View root = activity.getWindow().getDecorView();
        // Pull-down starts at 30% of the height and moves 300 px down; pull-up starts at 80% and
        // moves 300 px up. On a window 1440 px tall, pull-down goes from y 432 to 732.
        drag(activity, root.getWidth() / 2f, root.getHeight() * (down ? 0.3f : 0.8f), down ? 300 : -300);
    }

    /** A finger's drag (or tap, with dy 0) on the activity's window. */
    static void drag(Activity activity, float x, float y, float dy) {
        // All events share one down time, with event times 0, 100 and 200 ms after it; with dy 0
        // no move is sent, so the gesture is a tap.
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) {
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Runs the main thread for three seconds of its time while loads finish on theirs. */
    static void settle() {
        // Thirty rounds of 100 ms give three seconds of main-looper time; the 50 ms real sleeps,
        // 1.5 s in all, let background threads such as the feed loader finish and post their
        // results back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Registers a stand-in app: a PDF viewer, an app store, or a web browser. */
    static void install(String kind) throws Exception {
        // The package is "standin." followed by the kind, so "install:store" registers
        // standin.store.
        install(kind, "standin." + kind);
    }

    /** Registers a stand-in app of that kind under the package given. */
    static void install(String kind, String packageName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // The filter takes ACTION_VIEW with the DEFAULT category, which implicit startActivity
        // calls and follow's MATCH_DEFAULT_ONLY lookup both require.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (kind.equals("viewer")) {
            filter.addDataType("application/pdf");
        } else if (kind.equals("store")) {
            // One app takes all three store schemes; samsungapps is the scheme that
            // StoreLinks.getSamsungStoreUrl builds.
            filter.addDataScheme("market");
            filter.addDataScheme("amzn");
            filter.addDataScheme("samsungapps");
        } else {
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme("http");
            filter.addDataScheme("https");
        }
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** Opens the screens that the step started, or shows what another app got. */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Screens that finished during the step, such as the one left by Up, are dropped before
        // new ones are pushed.
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            screens.pop();
        }
        // Drains every intent started since the last call and prints its action, data, type,
        // package and component.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("intent: action=" + intent.getAction() + " data=" + intent.getData()
                    + " type=" + intent.getType() + " package=" + intent.getPackage() + " component="
                    + (intent.getComponent() == null ? null : intent.getComponent().getClassName()));
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // For this app's own screen, pop down to an existing instance of that class, or push a
            // new one when none is left above the bottom. E.g. an intent for MainActivity while
            // the stack holds Youtube186456 over MainActivity pops back to MainActivity instead of
            // building a second one.
            if (target.activityInfo.packageName.equals(app.getPackageName())) {
                Class<?> screen = Class.forName(target.activityInfo.name);
                while (screens.size() > 1 && !screen.isInstance(screens.peek())) {
                    screens.pop();
                }
                if (!screen.isInstance(screens.peek())) {
                    screens.push(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get());
                    settle();
                }
            } else {
                // An intent taken by another package shows as StandInApp, titled with that
                // package's name, so report's screen line tells which app received it.
                System.out.println("opened in " + target.activityInfo.packageName);
                screens.push(Robolectric.buildActivity(StandInApp.class,
                        new Intent(intent).putExtra(Intent.EXTRA_TITLE, target.activityInfo.packageName)).setup().get());
                settle();
            }
        }
    }

    /** Another app that a step installed: shows what it was asked to open, reading a content URI. */
    public static class StandInApp extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
            String shown = getIntent().getDataString();
            // For a content URI the whole stream is read, and its byte count and first 8 bytes as
            // ASCII are shown.
            if ("content".equals(getIntent().getScheme())) {
                try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                    byte[] bytes = in.readAllBytes();
                    shown += "\nread " + bytes.length + " bytes: " + new String(bytes, 0, 8, StandardCharsets.US_ASCII);
                } catch (IOException e) {
                    shown += "\ncannot read: " + e;
                }
            }
            TextView text = new TextView(this);
            text.setText(shown);
            setContentView(text);
        }
    }

    private void report(String step) throws Exception {
        Activity activity = screens.peek();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getActionBar().getTitle() + "\"");
        System.out.println("shows: " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is reported and drawn only while the latest one is still showing.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("dialog: " + texts(dialogView, new ArrayList<String>()));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; a showing dialog is drawn centered over the
        // screen after a black wash at alpha 0x99, 153 of 255.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogView != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Runs of characters other than letters and digits become '_', so the fourth shot of
        // "tap:Video 1" is 03-tap_Video_1.png.
        File file = new File("target/screens", String.format("%02d-%s.png", shots++, step.replaceAll("[^A-Za-z0-9]+", "_")));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + file);
    }

    /** The texts of the shown text views under the view, in order. */
    static List<String> texts(View view, List<String> into) {
        // Depth-first, parent before children; only shown, non-empty TextViews count, buttons
        // included since Button extends TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The shown text view whose text is the label. */
    static View find(View view, String label) {
        // Returns the first match in depth-first order; the comparison is exact and
        // case-sensitive.
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
