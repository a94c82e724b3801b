// Stand-in for a Compose runtime internal named l1.q_2: the current snapshot, handed on to Compose's
// Snapshot.current; a mutable one comes wrapped as l1.c_2.
package l1

import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot

object q_2 {
    @JvmStatic
    fun j(): Any = Snapshot.current.let { if (it is MutableSnapshot) c_2(it) else it }
}
