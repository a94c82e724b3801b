/*
 * Exercises DispatchingFunction cases that hook into coroutine jobs, state observation, recomposer
 * shutdown and snapshot flow tracking. Each case is built around a receiver object and then
 * invoked with the argument its caller would pass, such as a completion cause or a read value. The
 * receiver's fields are then inspected.
 */
package app.dispatch

import androidx.compose.runtime.Recomposer.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import observer.StateObserver
import observer.ObservedScopeMap
import org.junit.Assert.*
import org.junit.Test
import runtime.Recomposer
import runtime.SnapshotFlowManager
import tasks.ParagraphTarget
import java.util.concurrent.CancellationException

class RuntimeKindsTest {
    @Test
    fun kind2FinishesTheTargetWhenTheJobCompletes() {
        val job = Job()
        val target = ParagraphTarget()
        @Suppress("UNCHECKED_CAST")
        job.invokeOnCompletion(DispatchingFunction(2, target) as (Throwable?) -> Unit)
        assertFalse(target.result.isCompleted)
        job.cancel()
        assertTrue(target.result.isCompleted)
    }

    @Test
    fun kind8RegistersTheValueMapOnceAndRecordsEachRead() {
        val observer = StateObserver()
        val map = ObservedScopeMap()
        map.currentScope = "scope"
        map.currentToken = 3
        observer.currentMap = map
        val read = DispatchingFunction(8, observer)
        // The first read stores the current value map under the current scope; later reads reuse
        // that map and record the current token 3 against each value.
        read("a")
        val values = map.currentValues!!
        assertSame(values, map.scopeToValues["scope"])
        read("b")
        assertEquals(mapOf("a" to 3, "b" to 3), map.currentValues)
        observer.currentMap = null
        // With no current map the case throws NullPointerException.
        assertTrue(runCatching { read("c") }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun kind24ShutsDownWithAndWithoutARunnerJob() {
        val cause = IllegalStateException("effect job failed")
        val runner = Job()
        // Never dispatched, this child keeps the cancelled runner from completing.
        CoroutineScope(runner + StandardTestDispatcher()).launch {}
        val recomposer = Recomposer(runner)
        // With a runner job the case cancels it with the cause and drops the reference. The state
        // stays ShuttingDown because the runner cannot complete while its child is pending.
        DispatchingFunction(24, recomposer)(cause)
        assertNull(recomposer.runnerJob)
        assertTrue(runner.isCancelled)
        assertEquals(State.ShuttingDown, recomposer.stateFlow.value)

        val idle = Recomposer(null)
        // Without a runner the recomposer goes straight to ShutDown. Its close cause is a
        // CancellationException that wraps the given cause.
        DispatchingFunction(24, idle)(cause)
        assertEquals(State.ShutDown, idle.stateFlow.value)
        assertTrue(idle.closeCause is CancellationException)
        assertSame(cause, idle.closeCause!!.cause)
    }

    @Test
    fun kind25MovesTheSoleWatchedObjectIntoASetOnTheSecond() {
        val manager = SnapshotFlowManager("subscription")
        val watch = DispatchingFunction(25, manager)
        // The first object is held alone; the second moves both into a set, which keeps insertion
        // order as the list check shows.
        watch("a")
        assertEquals("a", manager.workingSoleWatchedObject)
        assertNull(manager.workingWatchSet)
        watch("b")
        watch("c")
        assertNull(manager.workingSoleWatchedObject)
        assertEquals(listOf("a", "b", "c"), manager.workingWatchSet!!.toList())
        // Holding both a sole object and a set at once is rejected with IllegalStateException on
        // the next watch.
        manager.workingSoleWatchedObject = "d"
        assertTrue(runCatching { watch("e") }.exceptionOrNull() is IllegalStateException)
    }
}
