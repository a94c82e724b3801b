/*
 * Runnable that does one of two jobs, chosen by the public constructor that built it: writing a
 * bitmap into a pipe through PipeServiceConnection.writeBitmapToPipe, or measuring text intrinsics
 * off the main thread. Both constructors put their arguments into the six untyped slots p1 to p6,
 * and run casts them back by position. Slot order in the constructors and in run must therefore
 * stay in step, or the casts fail.
 */
package com.alvoza.mfgx.hook

import android.content.Context
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.os.Trace
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * modeTag 0 selects the pipe write and any other value the text measurement; the two public
 * constructors set it to 0 and 1.
 */
class TaskRunnable private constructor(
    private val modeTag: Int,
    var p1: Any?,
    var p2: Any?,
    var p3: Any?,
    var p4: Any?,
    var p5: Any?,
    var p6: Any?,
) : Runnable {
    /**
     * Arguments fill p1 to p6 in declaration order, which is the order writeBitmapToPipe takes
     * them.
     */
    constructor(
        pipeRef: Ref.ObjectRef<ParcelFileDescriptor?>,
        bitmap: Bitmap,
        completed: AtomicBoolean,
        connectionRef: Ref.ObjectRef<ServiceConnection?>,
        context: Context,
        bitmapRecycled: AtomicBoolean,
    ) : this(0, pipeRef, bitmap, completed, connectionRef, context, bitmapRecycled)

    /**
     * The slots do not follow declaration order: p2 holds placeholders, p3 text, p4
     * layoutDirection, p5 the resolver and p6 density, and run reads them back from those slots.
     */
    constructor(
        style: TextStyle,
        layoutDirection: LayoutDirection,
        placeholders: List<AnnotatedString.Range<Placeholder>>?,
        text: AnnotatedString,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
    ) : this(1, style, placeholders, text, layoutDirection, fontFamilyResolver, density)

    override fun run() {
        if (modeTag == 0) {
            PipeServiceConnection.writeBitmapToPipe(
                p1 as Ref.ObjectRef<ParcelFileDescriptor?>,
                p2 as Bitmap,
                p3 as AtomicBoolean,
                p4 as Ref.ObjectRef<ServiceConnection?>,
                p5 as Context,
                p6 as AtomicBoolean,
            )
        } else {
            val style = p1 as TextStyle
            val layoutDirection = p4 as LayoutDirection
            val placeholders = p2 as List<AnnotatedString.Range<Placeholder>>?
            val text = p3 as AnnotatedString
            val density = p6 as Density
            val fontFamilyResolver = p5 as FontFamily.Resolver
            // The trace section wraps the whole measurement and is closed in the outer finally
            // even if creating the snapshot throws.
            Trace.beginSection("BackgroundTextMeasurement")
            try {
                // Work runs in a nested mutable snapshot of the current one; when the current
                // snapshot is not mutable, nothing is measured and the exception propagates.
                val snap = (Snapshot.current as? MutableSnapshot)
                    ?.takeNestedMutableSnapshot(null, null)
                    ?: throw IllegalStateException(
                        "Cannot create a mutable snapshot of an read-only snapshot",
                    )
                try {
                    // unsafeEnter makes snap current on this thread and returns the snapshot that
                    // must be restored afterwards.
                    val previous = snap.unsafeEnter()
                    try {
                        val resolvedStyle = resolveDefaults(style, layoutDirection)
                        val spans = placeholders ?: emptyList()
                        val paragraph = MultiParagraphIntrinsics(
                            text,
                            resolvedStyle,
                            spans,
                            density,
                            fontFamilyResolver,
                        )
                        // Reading both widths forces the intrinsics to be computed; the values
                        // themselves are discarded.
                        paragraph.maxIntrinsicWidth
                        paragraph.minIntrinsicWidth
                    } finally {
                        // Puts back the previous snapshot whether or not the work above throws.
                        snap.unsafeLeave(previous)
                    }
                } catch (e: Throwable) {
                    // On failure snap.dispose() runs before the exception propagates; on success it
                    // runs only after snap.apply().check().
                    snap.dispose()
                    throw e
                }
                // apply commits changes made inside snap to its parent, and check throws if the
                // apply reports a failure.
                snap.apply().check()
                snap.dispose()
            } finally {
                Trace.endSection()
            }
        }
    }
}
