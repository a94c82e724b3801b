/*
 * Fills a single path with the given brush. The kind decides how the held shape is read: as a
 * generic outline whose path is used, or as a path on its own.
 */
package app.dispatch

import androidx.compose.ui.graphics.Brush
import drawscope.Drawing
import graphics.GenericOutline
import graphics.NativePath

/**
 * A border draw step selected by [kind]: 25 fills the border path [shape], 26 fills the whole
 * outline [shape] (a border as thick as half the smaller side covers the area).
 */
class ContainerShape(@JvmField val kind: Int, @JvmField val shape: Any, @JvmField val brush: Brush) : (Drawing) -> Unit {
    override fun invoke(drawing: Drawing) {
        // Every kind other than 26, not only 25, casts the shape to NativePath.
        val path = if (this.kind == 26) (this.shape as GenericOutline).path else this.shape as NativePath
        drawing.drawPath(path, this.brush, null)
    }
}
