/*
 * Checks MultiLambda placement cases by placing Item placeables, which only record the position
 * they receive. Placement happens inside a PlacingScope whose parent is 100 pixels wide, at
 * density 2. Offsets in dp are converted to pixels through that density, so 3.dp becomes 6 and
 * 4.dp becomes 8.
 */
package app.dispatch

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import placement.PlacingScope
import richtext.InlineMeasurePolicy
import units.PixelOffset

class PlacementCasesTest {
    /**
     * The fixed 10x10 size lets mirrored positions be computed by hand; at stays null if the item
     * is never placed.
     */
    class Item : Placeable() {
        var at: IntOffset? = null
        init { measuredSize = IntSize(10, 10) }
        override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
        override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) { at = position }
    }

    private fun scope(direction: LayoutDirection) = PlacingScope(object : Placeable.PlacementScope() {
        override val parentWidth = 100
        override val parentLayoutDirection = direction
        override val density = 2f
    })

    /**
     * Packs x into the high 32 bits and y into the low 32. y must be non-negative, because a
     * negative y sign-extends and overwrites x.
     */
    private fun offset(x: Int, y: Int) = PixelOffset((x.toLong() shl 32) or y.toLong())

    @Test
    fun offsetIsRoundedToPixelsAndMirroredOnlyWhenRelative() {
        val relative = Item()
        MultiLambda(0, OffsetNode(3.dp, 4.dp, true), relative).invoke(scope(LayoutDirection.Rtl))
        // In right-to-left a relative offset is mirrored: x = parent width 100 - item width 10 - 6
        // = 84, while y stays 8.
        assertEquals(IntOffset(100 - 10 - 6, 8), relative.at)
        val absolute = Item()
        MultiLambda(0, OffsetNode(3.dp, 4.dp, false), absolute).invoke(scope(LayoutDirection.Rtl))
        assertEquals(IntOffset(6, 8), absolute.at)
    }

    @Test
    fun inlineContentGoesToItsPlacementOrTheOrigin() {
        val (a, b) = Item() to Item()
        MultiLambda(5, listOf(a, b), InlineMeasurePolicy(listOf(offset(3, 4), null))).invoke(scope(LayoutDirection.Ltr))
        assertEquals(IntOffset(3, 4), a.at)
        // An entry with a null placement puts its item at the origin; a null placement list places
        // nothing at all.
        assertEquals(IntOffset.Zero, b.at)
        val unplaced = Item()
        MultiLambda(5, listOf(unplaced), InlineMeasurePolicy(null)).invoke(scope(LayoutDirection.Ltr))
        assertNull(unplaced.at)
    }

    @Test
    fun fixedThenLazyOffsetsArePlaced() {
        val (a, b, c) = Triple(Item(), Item(), Item())
        val lazy = listOf(b to { offset(5, 6) }, c to null)
        MultiLambda(9, listOf(a to offset(1, 2)), lazy).invoke(scope(LayoutDirection.Ltr))
        // Fixed pairs are placed at their offsets and lazy ones at what their lambda returns; a
        // null lambda falls back to the origin.
        assertEquals(listOf(IntOffset(1, 2), IntOffset(5, 6), IntOffset.Zero), listOf(a.at, b.at, c.at))
    }
}
