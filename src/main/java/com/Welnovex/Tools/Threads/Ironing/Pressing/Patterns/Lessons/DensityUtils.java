/*
 * Converts dip to pixels by display density, rounded: 10 dip at density 2.0 gives 20 px.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.Context;

public final class DensityUtils {
    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
