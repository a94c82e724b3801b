// Stands in for a material library's internals: a dialog host (an Android Dialog), a host of
// composed items released when its effect leaves.
package material

import android.app.Dialog
import android.content.Context

class DialogHost(context: Context) : Dialog(context)

class ItemHost {
    @JvmField var released = false

    fun release() {
        released = true
    }
}

