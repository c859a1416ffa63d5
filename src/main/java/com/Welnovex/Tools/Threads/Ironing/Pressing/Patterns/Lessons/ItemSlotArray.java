/*
 * Stores Items in a fixed number of indexed slots behind a lazily allocated array. Size is one
 * past the highest index ever set to a non-null item and does not shrink when slots are cleared.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import java.util.Arrays;

public final class ItemSlotArray implements ItemSlots {
	private int capacity;
	/**
	 * Package-private so the pool can empty slots and reset the count directly.
	 */
	int size;
	Item[] items;
	public ItemSlotArray(){
		this(10);
    }
	public ItemSlotArray(int capacity){
		this.capacity = capacity;
	}

	@Override
	public final Item get(int index){
		// Indexes at or past size, negative ones, or any read before the first set return null.
		if (index >= 0 && index < size && items != null) {
            return items[index];
        }

        return null;
	}
	
	 @Override
	 public final void set(int index, Item item){
	        // Indexes outside 0..capacity-1 are silently ignored. Example: with capacity 10 and an
	        // empty array, set(4, x) allocates 10 slots and makes size 5; set(4, null) then leaves
	        // size at 5.
	        if (index >= 0 && index < capacity) {
	            if (items == null) {
	                items = new Item[capacity];
	            }

	            items[index] = item;
	            if (item != null && index >= size) {
	                size = index + 1;
	            }
	        }
	 }

	@Override
	 public final boolean equals(Object obj)
	    {
	        if (obj == this) return true;
	        if (obj == null) return false;
	        if (getClass().equals(obj.getClass()))
	        {
	        	ItemSlotArray other = (ItemSlotArray) obj;
	            // An array never allocated is not equal to an allocated but empty one, even when
	            // both sizes are 0.
	            return Comparisons.equalInts(size, other.size) &&
	                    Arrays.equals(items, other.items);
	        }
	        return false;
	    }
	
	@Override
    public final int hashCode()
    {
		int prime = 851;
		int result = prime + size;
		result = HashUtils.hash(result, items);
		return result;
    }
	
	@Override
    public final String toString()
    {
        String result = getClass().getName() + "{";
        for (int i = 0; i < size; i++)
        {
         if (i > 0) result += ", "; 		
     	 // Only slots below size are listed, each as index:item.
     	 result += (items[i] == null ? i + ":null" : i + ":" + items[i].toString());
        }
        result += "}";
        return result;
    }
}
