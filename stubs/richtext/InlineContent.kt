// Stand-in for a text library's inline-content measure policy and its matching of measured content to placements.
package richtext

import androidx.compose.ui.layout.Placeable
import units.PixelOffset

/** [placements] holds one offset per inline content, null where it has none; null before the text is laid out. */
class InlineMeasurePolicy(val placements: List<PixelOffset?>?)

object InlineContentPlacer {
    /** Pairs each placeable with a provider of its placement, none where the placement is missing. */
    @JvmStatic
    fun matchPlaceables(placeables: List<*>, placements: List<PixelOffset?>?): List<Pair<Placeable, (() -> PixelOffset)?>>? =
        placements?.let { offsets ->
            placeables.mapIndexed { i, placeable -> Pair(placeable as Placeable, offsets.getOrNull(i)?.let { offset -> { offset } }) }
        }
}
