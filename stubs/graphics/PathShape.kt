// Stand-in for a library's path and path outline: hands on to Compose's Path.
package graphics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

class PathShape(val path: Path) {
    /** Moves the path by a packed float offset: x high, y low. */
    fun translate(packed: Long) = path.translate(Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt())))
}

class PathOutline(val path: PathShape)
