package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows an item in the views of its cell.
 */
public interface ItemBindingHelper {
    /**
     * Runs on every bind, so it must overwrite all views of a recycled cell.
     */
    void bind(Item item, TextView title, ImageView thumbnail);
}
