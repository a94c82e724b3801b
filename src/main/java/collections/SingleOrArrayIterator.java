/*
 * A bidirectional iterator over either the first size elements of an array or a one-element
 * sequence, with the index and bound checks supplied by IndexedIterator.
 */
package collections;

import java.util.NoSuchElementException;

public final class SingleOrArrayIterator extends IndexedIterator {
    // 0 iterates over an array, 1 yields a single element.
    public final int variant;
    public final Object source;

    public SingleOrArrayIterator(int index, Object element) {
        // The single-element form passes size 1 to the base, which bounds how far index can move.
        super(index, 1);
        this.variant = 1;
        this.source = element;
    }

    public SingleOrArrayIterator(Object[] elements, int index, int size) {
        super(index, size);
        this.variant = 0;
        this.source = elements;
    }

    @Override
    public final Object next() {
        switch (this.variant) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object[] elements = (Object[]) this.source;
                int i = this.index;
                // Post-increment: the element at the old index is returned, so an iterator
                // starting at 0 yields elements[0] first.
                this.index = i + 1;
                return elements[i];
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Only the counter moves; the same element is returned whatever the index is.
                this.index++;
                return this.source;
        }
    }

    @Override
    public final Object previous() {
        switch (this.variant) {
            case 0:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                Object[] elements = (Object[]) this.source;
                // The index is lowered first and the element at the new index is returned, so next
                // followed by previous returns the same element.
                int i = this.index - 1;
                this.index = i;
                return elements[i];
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                this.index--;
                return this.source;
        }
    }
}
