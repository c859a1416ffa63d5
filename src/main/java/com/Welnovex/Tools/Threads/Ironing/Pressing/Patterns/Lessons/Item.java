package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

/**
 * One entry of a feed: what its cell shows and the page it opens.
 */
public class Item {
    /**
     * Each field stays null when the feed entry lacks that element.
     */
    public String title;
    public String thumbnailUrl;
    /** The entry's page, opened when its cell is tapped. */
    public String link;
}
