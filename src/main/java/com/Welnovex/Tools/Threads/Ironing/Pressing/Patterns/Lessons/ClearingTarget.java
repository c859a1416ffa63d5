/*
 * Provides a Glide Target that ignores every load, lifecycle and resource callback and only stores
 * and returns its Request through a RequestHolder handed in by the caller. Because setRequest and
 * getRequest go to that shared holder, the caller can reach the request Glide attaches to this
 * target.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ClearingTarget<Z> implements Target<Z> {
    /**
     * Must be non-null: setRequest and getRequest dereference it without a check.
     */
    private RequestHolder requestHolder;

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    public ClearingTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    /**
     * The loaded resource is discarded, so a load into this target has no visible effect.
     */
    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        callback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public void setRequest(Request request) {
        this.requestHolder.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return this.requestHolder.getRequest();
    }
}
