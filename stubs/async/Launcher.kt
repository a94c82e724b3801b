// Stand-in for a library's coroutine launch helper: hands on to kotlinx-coroutines' launch.
package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /** [defaults] marks the arguments left at their defaults: bit 0 the context. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, task: suspend (CoroutineScope) -> Unit, defaults: Int): Job =
        scope.launch(if (context == null || defaults and 1 != 0) EmptyCoroutineContext else context) { task(this) }
}
