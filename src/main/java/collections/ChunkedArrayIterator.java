/*
 * Walks a list split into a tree part, read through a LeafIterator over root, and a tail array
 * holding the elements from the last 32-aligned chunk start onward. The inherited index is the
 * overall position. leaf.size marks the boundary, and elements at positions from leaf.size on come
 * from array at index minus leaf.size.
 */
package collections;

import java.util.NoSuchElementException;

import kotlin.ranges.RangesKt;

public final class ChunkedArrayIterator extends IndexedIterator {
    public final Object[] array;
    public final LeafIterator leaf;

    public ChunkedArrayIterator(Object[] root, Object[] array, int index, int size, int depth) {
        super(index, size);
        this.array = array;
        // (size - 1) rounded down to a multiple of 32.
        int lastChunkStart = (size - 1) & (-32);
        // Clamping stops a start index that falls in the tail from overshooting the leaf iterator,
        // which is left at its end instead.
        this.leaf = new LeafIterator(root, RangesKt.coerceAtMost(index, lastChunkStart), lastChunkStart, depth);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        LeafIterator leafIterator = this.leaf;
        // Once the leaf is exhausted it stays at its end, and only the shared index moves through
        // the tail.
        if (leafIterator.hasNext()) {
            this.index++;
            return leafIterator.next();
        }
        Object[] elements = this.array;
        int i = this.index;
        this.index = i + 1;
        return elements[i - leafIterator.size];
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        LeafIterator leafIterator = this.leaf;
        // Strictly above the boundary the previous element is still in the tail; at the boundary
        // itself control steps back into the leaf.
        if (i > leafIterator.size) {
            Object[] elements = this.array;
            int i2 = i - 1;
            this.index = i2;
            return elements[i2 - leafIterator.size];
        }
        this.index = i - 1;
        return leafIterator.previous();
    }
}
