// Stand-in for a library's refresh task: a coroutine body that refreshes a slot host.
package tasks

import kotlinx.coroutines.CoroutineScope
import uimodel.SlotHost
import kotlin.coroutines.Continuation

class RefreshTask(val host: SlotHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.refresh()
}
