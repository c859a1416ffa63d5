package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.app.Activity;
import android.provider.Settings;

public final class Banners {
    /**
     * Where a banner slides when it is dismissed; NONE leaves it in place.
     */
    public enum Direction {
        DOWN,
        UP,
        NONE
    }

    public static final class AnimationSupport {
        /**
         * False when the user has turned animations off in the system settings.
         */
        public static boolean isSupported(Activity activity) {
            // A missing setting reads as 1, so animations count as on. Only an explicit 0 turns
            // them off.
            return Settings.Global.getFloat(activity.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
        }
    }
}
