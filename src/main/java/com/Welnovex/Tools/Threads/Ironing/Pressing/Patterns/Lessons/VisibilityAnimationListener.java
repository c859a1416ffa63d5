/*
 * Animation listener that sets its view to GONE when the animation ends, so the view no longer
 * takes space after sliding out; start and repeat do nothing.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view when its slide-out ends.
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
    private final View view;

    VisibilityAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
