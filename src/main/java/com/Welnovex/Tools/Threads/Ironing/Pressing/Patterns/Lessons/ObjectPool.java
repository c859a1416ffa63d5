package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import java.util.Arrays;

/**
 * Maps integer indexes to reusable elements in one of two modes. In explicit mode each index has
 * its own slot. In recycler mode an index shares slot index % length, and positions records which
 * index each slot currently holds, so another index can take the same element over. Subclasses
 * supply array allocation, element creation and recycling. ensureCapacity sets the logical size
 * and chooses the mode on first allocation, and get then creates elements lazily.
 */
public abstract class ObjectPool<E> {
	private E[] elements;
	private int[] positions;
	private int chunkSize;
	private int size;
	private int minSize;

	protected ObjectPool(int chunkSize, int minSize) {
		this.chunkSize = chunkSize;
		this.minSize = minSize;
	}

	protected abstract E[] newArray(int length);
	protected abstract E createElement();
	protected abstract void recycleElement(E element);
	
	public final void ensureCapacity(int minCapacity, int newSize) {
        if (elements != null && minCapacity > elements.length) {
            // Rounds up to the next whole chunk above the request: with chunkSize 4, a request for
            // 10 becomes 4 * (2 + 1) = 12.
            minCapacity = chunkSize * (minCapacity / chunkSize + 1);

            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    // Refuses to remap when positions is longer than the element array.
                    throw new IllegalStateException("positions.length > elements.length");
                }

                // Allocate new arrays.
                E[] newElements = newArray(minCapacity);
                int[] newPositions = new int[minCapacity];
                Arrays.fill(newPositions, -1);

                // Position elements.
                for (int i = 0; i < positions.length; i++) {
                    int position = positions[i];
                    if (position != -1) {
                        // An element held for index 13 moves to slot 13 % 12 = 1 of the new
                        // 12-slot array. Elements whose slot had no recorded index are recycled
                        // rather than carried over.
                        int index = position % minCapacity;
                        newElements[index] = elements[i];
                        newPositions[index] = position;
                    } else {
                        E element = elements[i];
                        if (element != null) {
                            recycleElement(element);
                        }
                    }
                }

                elements = newElements;
                positions = newPositions;
            } else if (elements != null) {
                // Allocate new array.
                E[] newElements = newArray(minCapacity);
                System.arraycopy(elements, 0, newElements, 0, elements.length);
                elements = newElements;
            }
        }

        if (elements == null) {
            // (Re-)create array.
            if (newSize <= Math.max(minCapacity, minSize)) {
                // Use explicit array.
                elements = newArray(Math.max(newSize, minCapacity));
                positions = null;
            } else {
                // Use recycler.
                minCapacity = Math.max(minCapacity, chunkSize);
                elements = newArray(minCapacity);
                positions = new int[minCapacity];
                Arrays.fill(positions, -1);
            }
        }

        size = newSize;
    }

    public final E get(int index) {
        // Passing the current length never triggers growth, so this only allocates on first use
        // and re-applies the existing size.
        ensureCapacity(elements != null ? elements.length : chunkSize, size);
        if (elements != null) {
            if (elements.length >= size) {
                // Use explicit array.
                if (elements[index] == null) {
                    // In explicit mode an element is made once per index and is never recycled.
                    elements[index] = createElement();
                }
                return elements[index];
            } else {
                // Use recycler.
                int elementSlot = index % elements.length;

                // Check if recycling.
                if (elements[elementSlot] != null) {
                    // Recycle the current occupant unless it already belongs to this index.
                    if (positions == null || positions[elementSlot] != index) {
                        recycleElement(elements[elementSlot]);
                    }
                } else {
                    elements[elementSlot] = createElement();
                }

                if (positions != null) {
                    positions[elementSlot] = index;
                }
                return elements[elementSlot];
            }
        }

        return null;
    }
	
}
