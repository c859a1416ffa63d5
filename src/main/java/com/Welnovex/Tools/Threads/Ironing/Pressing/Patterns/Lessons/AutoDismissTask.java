/*
 * Runnable that starts the given animation on the given view each time it runs, for example when
 * posted to a view or handler with a delay.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the slide-out of a banner when run.
 */
class AutoDismissTask implements Runnable {
    private final View view;
    private final Animation animation;

    AutoDismissTask(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
