// Stand-in for a Compose runtime internal named l1.c_2: a MutableSnapshot, handed on to Compose's.
// C takes a nested one, j enters it, w applies it, c disposes it.
package l1

import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotApplyResult

class c_2(val snapshot: MutableSnapshot) {
    fun C(readObserver: ((Any) -> Unit)?, writeObserver: ((Any) -> Unit)?): c_2 =
        c_2(snapshot.takeNestedMutableSnapshot(readObserver, writeObserver))

    /** Makes this snapshot current and returns the one it replaced, for l1.g_2.q. */
    fun j(): Snapshot? {
        g_2.entered.set(snapshot)
        return snapshot.unsafeEnter()
    }

    fun w(): Applied = Applied(snapshot.apply())

    fun c() = snapshot.dispose()

    class Applied(private val result: SnapshotApplyResult) {
        /** Throws when the apply failed. */
        fun j() = result.check()
    }
}
