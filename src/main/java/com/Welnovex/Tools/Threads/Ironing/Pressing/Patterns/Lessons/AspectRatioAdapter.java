/*
 * Adapts the activity's item list to a RecyclerView grid: each cell is inflated from youtube_item,
 * its thumbnail's height is kept at its width divided by the ratio, and binding goes to the
 * activity's ItemBindingHelper. The list is read from the activity on every count and bind, so the
 * grid follows loadFeed's changes once it calls notifyDataSetChanged.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell per item of the activity's feed: its thumbnail, sized to the given ratio of the cell's
 * width ("16:9"), and its title. Tapping a cell opens the item's page.
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.ViewHolder> {
    private final YouTubeActivityBase activity;
    private final float ratio;

    public AspectRatioAdapter(YouTubeActivityBase activity, String aspectRatio) {
        this.activity = activity;
        String[] sides = aspectRatio.split(":");
        // "16:9" gives 16 / 9 ≈ 1.78; a text without ':' or with a side that is not a number
        // throws here, in the constructor.
        ratio = Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(activity.getLayoutInflater().inflate(R.layout.youtube_item, parent, false));
        holder.thumbnail.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Worked: a thumbnail 320 px wide at 16:9 gets 320 / 1.78 = 180 px. The height is
                // changed only when it differs, so the re-layout it starts ends once the size
                // fits; requestLayout is posted so it runs after the current layout pass rather
                // than inside it.
                int height = Math.round((right - left) / ratio);
                if (view.getLayoutParams().height != height) {
                    view.getLayoutParams().height = height;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.requestLayout();
                        }
                    });
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = activity.getItems().get(position);
        activity.getItemBindingUtils().bind(item, holder.title, holder.thumbnail);
        // The listener is replaced on every bind, so a recycled cell opens the link of the item it
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.getItems().size();
    }
}
