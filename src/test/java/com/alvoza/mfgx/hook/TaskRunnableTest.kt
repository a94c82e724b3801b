/*
 * Runs a TaskRunnable that measures "Partial screenshot" at 14 sp, left to right, at density 2
 * with a fresh font resolver and a null third argument, directly on the test thread, and requires
 * the current Compose snapshot to be the same one afterwards.
 */
package com.alvoza.mfgx.hook

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @Test
    fun backgroundTextMeasurementRunsInANestedSnapshotAndLeavesIt() {
        // The snapshot is captured before the run so that assertSame can catch any snapshot the
        // run enters but does not leave; it compares identity, not contents.
        val before = Snapshot.current
        TaskRunnable(
            TextStyle(fontSize = 14.sp), LayoutDirection.Ltr, null,
            AnnotatedString("Partial screenshot"), Density(2f), createFontFamilyResolver(),
        ).run()
        assertSame(before, Snapshot.current)
    }
}
