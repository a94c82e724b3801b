// Stand-in for a Compose runtime internal named l1.g_2: leaving a snapshot that l1.c_2.j entered,
// handed on to Compose's Snapshot.unsafeLeave.
package l1

import androidx.compose.runtime.snapshots.Snapshot

object g_2 {
    internal val entered = ThreadLocal<Snapshot>()

    @JvmStatic
    fun q(previous: Snapshot?) {
        entered.get()?.unsafeLeave(previous)
        entered.remove()
    }
}
