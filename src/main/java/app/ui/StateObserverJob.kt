/*
 * Collects the owner's event flow with a fresh zero counter, so each run starts with loading
 * hidden.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class StateObserverJob(val owner: ViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val count = Ref.IntRef()
        val stateFlow = owner.events.flow
        val collector = LoadingStateCollector(count, owner)
        stateFlow.collect(collector)
    }
}
