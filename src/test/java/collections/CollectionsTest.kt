/*
 * Exercises the list iterators and helpers of the collections package: a trie-plus-tail iterator,
 * an iterator over part of an array or a single element, CollectionPredicate's modes, and building
 * a CollectionItemInfo. forward and backward each drain an iterator in one direction without
 * resetting it. Running backward after forward therefore checks that the iterator walks back over
 * everything it returned. Robolectric supplies the Android accessibility classes.
 */
package collections

import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionsTest {
    /**
     * Both helpers leave the iterator at the end they reached.
     */
    private fun forward(iterator: ListIterator<*>) = buildList { while (iterator.hasNext()) add(iterator.next()) }
    private fun backward(iterator: ListIterator<*>) = buildList { while (iterator.hasPrevious()) add(iterator.previous()) }

    @Test
    fun trieAndTailIterateBothWays() {
        // 70 elements: a depth-2 trie of two 32-leaves holds 0..63, the tail array 64..69.
        val root = arrayOf<Any?>(Array<Any?>(32) { it }, Array<Any?>(32) { 32 + it })
        val tail = Array<Any?>(32) { if (it < 6) 64 + it else null }
        // Starts at index 0 with size 70. The last argument matches the depth-2 trie described
        // above.
        val iterator = ChunkedArrayIterator(root, tail, 0, 70, 2)
        assertEquals((0 until 70).toList(), forward(iterator))
        assertEquals((0 until 70).reversed().toList(), backward(iterator))
        // Starting inside the tail parks the leaf at its end.
        val fromTail = ChunkedArrayIterator(root, tail, 66, 70, 2)
        assertEquals(listOf(66, 67, 68, 69), forward(fromTail))
        // After the forward walk, previous gives back the last element returned, 69.
        assertEquals(69, fromTail.previous())
    }

    @Test
    fun arrayPrefixAndSingleElement() {
        // Starts at index 1 and stops before index 3, so forward yields b and c. Walking back from
        // there still reaches index 0, giving c, b, a.
        val prefix = SingleOrArrayIterator(arrayOf<Any?>("a", "b", "c", "d"), 1, 3)
        assertEquals(listOf("b", "c"), forward(prefix))
        assertEquals(listOf("c", "b", "a"), backward(prefix))
        // A single element at index 0: one next and one previous are allowed, and past either end
        // it throws NoSuchElementException.
        val single = SingleOrArrayIterator(0, "x")
        assertEquals(listOf("x"), forward(single))
        assertFalse(single.hasNext())
        assertEquals("x", single.previous())
        assertEquals(-1, single.previousIndex())
        val failed = runCatching { single.previous() }.exceptionOrNull()
        assertTrue(failed is NoSuchElementException)
        // The iterator is read-only: set throws.
        assertTrue(runCatching { prefix.set("z") }.exceptionOrNull() is UnsupportedOperationException)
    }

    @Test
    fun predicateMembershipAndRetain() {
        val allowed = setOf(1, 2)
        // The second argument selects the operation. Modes 0 and 1 are checked on single elements;
        // mode 2 is checked on a mutable list.
        assertEquals(true, CollectionPredicate(allowed, 0).invoke(1))
        assertEquals(false, CollectionPredicate(allowed, 1).invoke(3))
        val list = mutableListOf(1, 3, 2)
        // Mode 2 keeps only the allowed elements in place and returns whether the list changed.
        // The first call removes 3 and gives true; the second has nothing left to remove and gives
        // false.
        assertEquals(true, CollectionPredicate(allowed, 2).invoke(list))
        assertEquals(listOf(1, 2), list)
        assertEquals(false, CollectionPredicate(allowed, 2).invoke(list))
    }

    @Test
    fun obtainsCollectionItem() {
        // The arguments are selected, row index, row span, column index and column span, in the
        // order the asserts below read them back.
        val item = CollectionItemWrapper.obtainCollectionItem(true, 2, 1, 3, 4).info as AccessibilityNodeInfo.CollectionItemInfo
        assertEquals(2, item.rowIndex)
        assertEquals(1, item.rowSpan)
        assertEquals(3, item.columnIndex)
        assertEquals(4, item.columnSpan)
        assertTrue(item.isSelected)
    }
}
