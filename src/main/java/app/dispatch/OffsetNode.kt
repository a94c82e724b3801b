package app.dispatch

import androidx.compose.ui.unit.Dp

/**
 * An offset for content: [offsetX] and [offsetY] move it, mirrored in a right-to-left layout when
 * [relativePlacement] is set.
 */
class OffsetNode(
    val offsetX: Dp,
    val offsetY: Dp,
    val relativePlacement: Boolean,
)
