/*
 * Inflates a subclass-chosen banner layout into a parent view and, for the UP or DOWN direction
 * where animation is supported, schedules a slide-out 20 seconds later. Subclasses decide whether
 * the banner is enabled, which layout to inflate, and how to fill the inflated view. The show,
 * hide and before/after hooks are overridable, but show itself never calls the hooks.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Base for a banner view that is inflated into a parent and slid out of view after a delay.
 */
public abstract class AnimatedBanner {
	Callback listener;

	protected abstract boolean isEnabled();

	protected abstract int getLayoutResId();

	/**
	 * Called on the freshly inflated root view before it is attached; show ignores the boolean it
	 * returns.
	 */
	protected abstract boolean initView(Activity activity, View container);

	boolean shown = false;
	boolean started = false;

	/**
	 * Returns false when activity or parent is null, when the banner is disabled, or when
	 * inflation yields no view; otherwise it attaches the view and returns true, whether or not a
	 * dismissal was scheduled.
	 */
	public boolean show(Activity activity, ViewGroup parent,
			Banners.Direction direction) {

		if (activity == null || parent == null) {
			return false;
		}

		LayoutInflater inflater = activity.getLayoutInflater();
		int layoutId = getLayoutResId();
		View view = null;
		if (isEnabled() && inflater != null) {
			// With a null root, the layout's own root layout params are dropped, so addView below
			// gives the view the parent's default params.
			view = inflater.inflate(layoutId, null);
			if (view != null) {
				initView(activity, view);
			}
		}
		if (view == null) {
			return false;
		}

		parent.addView(view);

		// Slide the banner out after 20 seconds where animations are supported.
		switch (direction) {
		case DOWN:
			if (Banners.AnimationSupport.isSupported(activity)) {
				// A Handler built with no Looper binds to the calling thread's Looper, so show
				// must run on a thread that has one, normally the main thread.
				Handler handler = new Handler();
				TranslateAnimation dismissAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
				dismissAnimation.setDuration(500);
				dismissAnimation.setInterpolator(new AccelerateInterpolator(1));
				dismissAnimation
						.setAnimationListener(new VisibilityAnimationListener(
								view));
				Runnable dismiss = new AutoDismissTask(view, dismissAnimation);
				// The 20000 ms delay is the 20 seconds after which the task starts the slide-out.
				handler.postDelayed(dismiss, 20000);
			}
			break;
		case UP:
			if (Banners.AnimationSupport.isSupported(activity)) {
				Handler handler = new Handler();
				TranslateAnimation dismissAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
				dismissAnimation.setDuration(500);
				dismissAnimation.setInterpolator(new AccelerateInterpolator(1));
				dismissAnimation
						.setAnimationListener(new VisibilityAnimationListener(
								view));
				Runnable dismiss = new AutoDismissTask(view, dismissAnimation);
				handler.postDelayed(dismiss, 20000);
			}
			break;
		// Any other direction attaches the banner with no automatic dismissal, so it stays until
		// removed elsewhere.
		default:
			break;
		}

		return true;
	}

	protected void onHide(Activity activity) {

	}

	protected void onBeforeShow(Activity activity) {

	}

	protected void onAfterShow(Activity activity) {

	}
}
