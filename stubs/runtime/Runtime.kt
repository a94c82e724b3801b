// Stands in for a runtime library's internals that the dispatch code names: the recomposer's
// shutdown state, its runner-job completion step, a composition that records reads, the snapshot
// flow manager's watch state and the runtime's error report. Jobs are kotlinx-coroutines jobs.
package runtime

import androidx.compose.runtime.Recomposer.State
import collections.WatchSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class Recomposer(@JvmField var runnerJob: Job?) {
    @JvmField val stateLock = Any()
    @JvmField var closeCause: Throwable? = null
    /**
     * Starts at Idle, where Compose's recomposer starts at Inactive.
     */
    @JvmField val stateFlow = MutableStateFlow(State.Idle)
}

/** The step of kind [kind] (3: the runner job completed) for [recomposer], closed by [cause]. */
class Effect(@JvmField val kind: Int, @JvmField val recomposer: Recomposer, @JvmField val cause: Throwable?) : (Throwable?) -> Unit {
    override fun invoke(runnerCause: Throwable?) {
        synchronized(recomposer.stateLock) {
            // The close cause keeps a runner failure that is no cancellation as suppressed.
            recomposer.closeCause = cause?.apply {
                if (runnerCause != null && runnerCause !is CancellationException) addSuppressed(runnerCause)
            }
            recomposer.stateFlow.value = State.ShutDown
        }
    }
}

/** A composition whose reads a snapshot observer reports. */
class ObservedSlots {
    @JvmField val reads = LinkedHashSet<Any?>()

    fun record(value: Any?) {
        reads.add(value)
    }
}

/** A snapshot flow manager's single subscription and the objects it watches. */
class SnapshotFlowManager(@JvmField var subscription: Any?) {
    @JvmField var workingWatchSet: WatchSet? = null
    @JvmField var workingSoleWatchedObject: Any? = null
}

object RuntimeErrors {
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalStateException(message)
}
