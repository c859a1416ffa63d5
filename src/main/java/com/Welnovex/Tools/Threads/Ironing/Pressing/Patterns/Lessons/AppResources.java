package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

final class AppResources {
    static final class Styleable {
        /** Index 0 is the scrim drawable (insetForeground). */
        static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
    }
}
