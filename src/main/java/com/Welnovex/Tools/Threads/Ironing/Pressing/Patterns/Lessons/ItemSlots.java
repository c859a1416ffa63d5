package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

/**
 * Indexed storage of items.
 */
public interface ItemSlots {
	/**
	 * Returns the item at the given index, or null.
	 */
	   Item get(int index);

	    /**
	     * Stores the item at the given index.
	     */
	    void set(int index, Item item);
}
