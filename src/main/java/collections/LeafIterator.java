/*
 * Reads a trie with 32 slots per node by position. Each access descends from the root, taking 5
 * bits of the position per level. next and previous move the inherited cursor and read through
 * that walk.
 */
package collections;

import java.util.NoSuchElementException;

/**
 * List iterator over the leaves of a 32-wide trie. With depth 1 the root is itself a leaf; each
 * further level adds 5 bits of the index.
 */
public final class LeafIterator extends IndexedIterator {
    public final Object[] root;
    public final int depth;

    public LeafIterator(Object[] root, int index, int size, int depth) {
        super(index, size);
        this.root = root;
        this.depth = depth;
    }

    private Object elementAt(int position) {
        Object[] node = this.root;
        // With depth 2 and position 70, level 1 picks child 70 >> 5 = 2, and the leaf slot is then
        // 70 & 31 = 6.
        for (int level = this.depth - 1; level > 0; level--) {
            node = (Object[]) node[(position >> (5 * level)) & 31];
        }
        return node[position & 31];
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment reads at the old cursor and leaves it after that element.
        return elementAt(this.index++);
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return elementAt(--this.index);
    }
}
