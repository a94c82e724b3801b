// Stand-in for a library's pointer-gesture task: hands on to Compose's pointer input.
package gestures

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Consumes each press and its release on [pointerScope], so taps on the [key]'s area go no further. */
class GestureTask(val pointerScope: PointerInputScope, val key: Any?, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pointerScope.awaitEachGesture {
        awaitFirstDown().consume()
        waitForUpOrCancellation()?.consume()
    }
}
