/*
 * Pools ItemSlotArray objects, each created with the pool's fixed slot capacity, and empties an
 * array when the pool recycles it.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.support.v7.widget.RecyclerView;

public final class ItemSlotArrayPool extends ObjectPool<ItemSlotArray> {
	private int capacity;
	
	public RecyclerView.AdapterDataObserver observer;

	public ItemSlotArrayPool(int chunkSize, int minSize, int capacity) {
		super(chunkSize, minSize);
		this.capacity = capacity;
	}

    @Override
    protected final ItemSlotArray createElement() {
        return new ItemSlotArray(capacity);
    }

    @Override
    protected final void recycleElement(ItemSlotArray element) {
        if (element.items != null) {
            // Clears slots from size-1 down to 0, leaving size 0 and keeping the array for reuse.
            while (element.size > 0) {
                element.items[--element.size] = null;
            }
        }
    }

    @Override
    protected final ItemSlotArray[] newArray(int length) {
        return new ItemSlotArray[length];
    }
}
