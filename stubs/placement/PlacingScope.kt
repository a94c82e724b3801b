// Stand-in for a library's placement scope and its static placing helpers: hands on to Compose's PlacementScope.
package placement

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class PlacingScope(val scope: Placeable.PlacementScope) {
    fun roundToPx(value: Dp): Int = with(scope) { value.roundToPx() }

    companion object {
        @JvmStatic
        fun place(scope: PlacingScope, placeable: Placeable, x: Int, y: Int) = scope.scope.run { placeable.place(x, y) }

        /** Mirrored in a right-to-left layout. */
        @JvmStatic
        fun placeRelative(scope: PlacingScope, placeable: Placeable, x: Int, y: Int) = scope.scope.run { placeable.placeRelative(x, y) }

        /** [packed] holds x in the high and y in the low 32 bits. */
        @JvmStatic
        fun placeAt(scope: PlacingScope, placeable: Placeable, packed: Long) =
            scope.scope.run { placeable.place(IntOffset((packed shr 32).toInt(), packed.toInt())) }
    }
}
