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
        val before = Snapshot.current
        TaskRunnable(
            x2.n0_2(TextStyle(fontSize = 14.sp)), j3.m_2(LayoutDirection.Ltr), null,
            x2.g_2(AnnotatedString("Partial screenshot")), j3.c_2(Density(2f)), b3.d_2(createFontFamilyResolver()),
        ).run()
        assertSame(before, Snapshot.current)
    }
}
