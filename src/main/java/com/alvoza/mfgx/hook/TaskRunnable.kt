package com.alvoza.mfgx.hook

import android.content.Context
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.os.Trace
import j3.c_2
import j3.m_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import l1.q_2
import p2.a_2
import x2.e0_2
import b3.d_2

/**
 * Two unrelated tasks share this class; modeTag picks one, and p1 to p6 hold its arguments
 * untyped.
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
    constructor(
        pipeRef: Ref.ObjectRef<ParcelFileDescriptor?>,
        bitmap: Bitmap,
        completed: AtomicBoolean,
        connectionRef: Ref.ObjectRef<ServiceConnection?>,
        context: Context,
        bitmapRecycled: AtomicBoolean,
    ) : this(0, pipeRef, bitmap, completed, connectionRef, context, bitmapRecycled)

    /**
     * The slots do not follow declaration order: p2 holds spanStyles, p3 visitor, p4
     * paragraphStyle, p5 the resolver and p6 density, and run reads them back from those slots.
     */
    constructor(
        fontSpec: x2.n0_2,
        paragraphStyle: m_2,
        spanStyles: List<*>?,
        visitor: x2.g_2,
        density: c_2,
        fontFamilyResolver: d_2,
    ) : this(1, fontSpec, spanStyles, visitor, paragraphStyle, fontFamilyResolver, density)

    override fun run() {
        // Mode 0 uses the slots in declaration order, matching writeBitmapToPipe.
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
            val fontSpec = p1 as x2.n0_2
            val paragraphStyle = p4 as m_2
            val spanStyles = p2 as List<*>?
            val visitor = p3 as x2.g_2
            val density = p6 as c_2
            val fontFamilyResolver = p5 as d_2
            // The outer finally ends this section even when creating snap throws.
            Trace.beginSection("BackgroundTextMeasurement")
            try {
                val snap = (q_2.j() as? l1.c_2)
                    ?.C(null, null)
                    ?: throw IllegalStateException(
                        "Cannot create a mutable snapshot of an read-only snapshot",
                    )
                try {
                    val oldChild = snap.j()
                    try {
                        val hashKey = e0_2.h(fontSpec, paragraphStyle)
                        val spans = spanStyles ?: emptyList<Any?>()
                        val paragraph = a_2(
                            visitor,
                            hashKey,
                            spans,
                            density,
                            fontFamilyResolver,
                        )
                        paragraph.c()
                        paragraph.a()
                    } finally {
                        // Runs with oldChild whether or not the work above throws.
                        l1.g_2.q(oldChild)
                    }
                } catch (e: Throwable) {
                    // On failure snap.c() runs before the exception propagates; on success it runs
                    // only after snap.w().j().
                    snap.c()
                    throw e
                }
                snap.w().j()
                snap.c()
            } finally {
                Trace.endSection()
            }
        }
    }
}
