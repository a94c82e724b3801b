// Stand-in for a library's drawable target (graphics.DrawTarget): the painter to draw.
package graphics

import androidx.compose.ui.graphics.painter.Painter

class DrawTarget(@JvmField val painter: Painter)
