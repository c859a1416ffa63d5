package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows the item's title, and loads its thumbnail with Glide.
 */
public class DefaultItemBinding implements ItemBindingHelper {
    @Override
    public void bind(Item item, TextView title, ImageView thumbnail) {
        title.setText(item.title);
        // Glide.with ties this load to the lifecycle of the thumbnail's context.
        Glide.with(thumbnail.getContext()).load(item.thumbnailUrl).into(new ColorFilterImageTarget(thumbnail, null));
    }
}
