// Stand-in for a library's draw parameters (graphics.DrawParams): opacity and colour filter.
package graphics

import androidx.compose.ui.graphics.ColorFilter

class DrawParams(@JvmField val alpha: Float = 1f, @JvmField val colorFilter: ColorFilter? = null)
