// Stands in for a material library's internals: a dialog host (an Android Dialog), a host of
// composed items released when its effect leaves, and the predictive-back scale math.
package material

import android.app.Dialog
import android.content.Context
import androidx.compose.ui.graphics.TransformOrigin
import graphics.Path
import kotlin.math.min

class DialogHost(context: Context) : Dialog(context)

class ItemHost {
    @JvmField var released = false

    fun release() {
        released = true
    }
}

object ScaleMath {
    /** The layer shrinks about its top centre. */
    val origin = TransformOrigin(0.5f, 0.0f)

    /** The layer's width less up to 48 dp (never more than the width) as [progress] goes from 0 to 1. */
    @JvmStatic
    fun targetSize(path: Path, progress: Float): Float = path.width - min(48.0f * path.density, path.width) * progress

    @JvmStatic
    fun baseSize(path: Path, progress: Float): Float = path.width
}
