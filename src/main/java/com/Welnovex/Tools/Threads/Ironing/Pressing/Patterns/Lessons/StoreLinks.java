package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Links to an app's page in the store of the device's maker.
 */
public final class StoreLinks {
    /**
     * MANUFACTURER is matched ignoring case, so "amazon" and "AMAZON" count as well.
     */
    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getSamsungStoreUrl(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /**
     * Opens the store's link, or the web address where no store app takes it; with neither, tells
     * the user that no store is installed.
     */
    public static void openStoreLink(Context context, String storeUri, String webUrl) {
        // Each start throws ActivityNotFoundException when no app takes the intent, and that moves
        // on to the next fallback.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
