/*
 * Shows Glide drawables in an ImageView and tints them with an optional ColorMatrix, applying the
 * same filter to placeholder and error drawables. A still image whose aspect ratio and view are
 * both within 0.05 of square is wrapped so it fills the view's width. The last drawable shown is
 * remembered, so lifecycle start and stop can resume or pause its animation and a later
 * setColorMatrix can re-tint it in place.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterImageTarget extends ImageViewTarget {
    /**
     * Null means drawables are shown unfiltered.
     */
    private ColorMatrix colorMatrix;
    /**
     * Null until the first resource is ready; onStart, onStop and setColorMatrix do nothing before
     * then.
     */
    private GlideDrawable resource;
    private int loopCount = GlideDrawable.LOOP_FOREVER;

    	@Override
    	public void onLoadStarted(Drawable drawable) {
    		super.onLoadStarted(drawable);
    	}

    	/**
    	 * Shows the drawable in the image view.
    	 */
    	private void showResource(GlideDrawable resource) {
    		((ImageView) view)
    			.setImageDrawable(resource);
    	}

    	/**
    	 * Example: a 200x196 view gives 1.0204 and a 100x100 image gives 1.0, both within 0.05, so
    	 * the image is squared to width 200. A view with zero height gives Infinity or NaN, both
    	 * comparisons fail, and no squaring happens.
    	 */
    	public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            // Square a nearly square still image to the view's width.
            if (!resource.isAnimated()) {
                final float viewAspectRatio = (float) ((ImageView) view).getWidth()
                        / ((ImageView) view).getHeight();
                final float drawableAspectRatio = (float) resource.getIntrinsicWidth()
                        / resource.getIntrinsicHeight();
                if (Math.abs(viewAspectRatio - 1f) <= 0.05f && Math.abs(drawableAspectRatio - 1f) <= 0.05f) {
                    resource = new SquaringDrawable(resource, ((ImageView) view).getWidth());
                }
            }
            if (resource != null && colorMatrix != null) {
                ColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                // mutate gives this drawable its own state, so the filter does not tint other
                // drawables loaded from the same source.
                resource.mutate();
                resource.setColorFilter(filter);
            }
			// Glide's ImageViewTarget either runs the animation or calls setResource, which here
			// only places the drawable on the view.
			super.onResourceReady(resource, animation);

			this.resource = resource;
			// Forever looping is set after display, so animated GIFs keep repeating until onStop.
			resource.setLoopCount(loopCount);
			resource.start();
    	}

    	@Override
    	public void onLoadFailed(Exception e, Drawable errorDrawable) {
    		super.onLoadFailed(e, errorDrawable);
    	}

    	@Override
    	public final void setResource(Object resource) {
    		showResource((GlideDrawable) resource);
    	}

    	@Override
    	public void onResourceReady(Object resource, GlideAnimation animation) {
    		showResource((GlideDrawable) resource, animation);
    	}

    	/**
    	 * Re-tints and re-sets the drawable already on screen when both it and the new matrix are
    	 * non-null. Passing null only clears the stored matrix and leaves any filter already on
    	 * the drawable.
    	 */
    	public final void setColorMatrix(ColorMatrix colorMatrix) {
    		this.colorMatrix = colorMatrix;
    		if (resource != null && colorMatrix != null) {
    			ColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
    			resource.mutate();
    			resource.setColorFilter(filter);
    			resource.setLoopCount(loopCount);
    			showResource(resource);
    		}
    	}

    	@Override
    	public final void onStart() {
    		if (resource != null) {
    			resource.start();
    		}
    	}

    	@Override
    	public final void onLoadCleared(Drawable placeholder) {
    		super.onLoadCleared(placeholder);
    	}

    	@Override
    	public final void onStop() {
    		if (resource != null) {
    			resource.stop();
    		}
    	}

    	@Override
    	public final void setDrawable(Drawable drawable) {
    		ImageView view = (ImageView) this.view;
    		if (drawable != null && colorMatrix != null) {
    			ColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
    			drawable.mutate();
    			drawable.setColorFilter(filter);
    		}
    		view.setImageDrawable(drawable);
    	}
	    	public ColorFilterImageTarget(final ImageView imageView, final ColorMatrix colorMatrix) {
	    		super(imageView);
	    		this.colorMatrix = colorMatrix;
	    	}

}
