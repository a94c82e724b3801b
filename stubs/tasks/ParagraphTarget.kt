// Stands in for a library's pending layout task, finished when the job it waits on completes.
package tasks

import kotlinx.coroutines.CompletableDeferred

class ParagraphTarget {
    @JvmField val result = CompletableDeferred<Any?>()

    fun finish(value: Any?) {
        result.complete(value)
    }
}
