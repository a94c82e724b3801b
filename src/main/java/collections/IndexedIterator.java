/*
 * Shared cursor logic for read-only list iterators. Subclasses supply next and previous and move
 * index themselves, while this class answers the boundary and index queries from index and size.
 * Every write is rejected with UnsupportedOperationException.
 */
package collections;

import java.util.ListIterator;

/**
 * Base of the read-only list iterators: a cursor index between elements and a size. Writes are
 * unsupported.
 */
public abstract class IndexedIterator implements ListIterator {
    /**
     * The cursor sits between elements: 0 is before the first and size is after the last. next
     * reads at index and previous reads at index - 1.
     */
    public int index;
    public int size;

    public IndexedIterator(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        // Gives -1 at the start, as ListIterator requires for a cursor before the first element.
        return this.index - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
