/*
 * Builds the partial-screenshot window on the main thread: a CombinedView shows the captured
 * bitmap, and buttons choose a tool, undo, copy, save or cancel. The three action buttons share
 * handledRef, so the first to act crops the selection, removes the window and recycles the
 * captured bitmap. Copy stores the PNG from this process and puts its URI on the clipboard, while
 * save binds ShellExecutorService and reports through finish. Public entries that touch views or
 * toasts hand their work to a runnable on the main looper when called from another thread, and
 * overlayRoot keeps at most one window up.
 */
package com.alvoza.mfgx.hook

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ShellExecutorService
import com.alvoza.mfgx.hook.MainHook.Companion.MODULE_PACKAGE
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The partial screenshot: a window over the captured bitmap where an area is picked and marked up,
 * then copied (stored in the gallery from this process and put on the clipboard) or saved to the
 * gallery through ShellExecutorService.
 */
object PartialScreenshotOverlay {
    /**
     * Values of CombinedView.tool; any value other than brush or mosaic acts as select.
     */
    private const val TOOL_SELECT = 0
    private const val TOOL_BRUSH = 1
    private const val TOOL_MOSAIC = 2

    /** The window root that shows; one overlay at a time. */
    private var overlayRoot: View? = null

    @JvmStatic
    fun showBitmapOverlay(context: Context, bitmap: Bitmap, windowManager: WindowManager) {
        // When called off the main thread the work is posted and this call returns at once.
        if (postedToMain(OverlayActionRunnable(context, bitmap, windowManager))) return
        // Any earlier overlay is removed first, so only one window is ever added.
        removeOverlay(context, windowManager)
        val res = moduleResources(context)
        val titleText = label(context, res.getString(R.string.partial_screenshot_capture), 18f)
        val hintText = label(context, res.getString(R.string.partial_screenshot_hint), 14f)
        // Starts empty; CombinedView fills it with the selection size as soon as it is built.
        val sizeText = label(context, "", 14f)
        val combinedView = CombinedView(context, bitmap, sizeText)
        val container = FrameLayout(context)
        // One flag shared by copy, save and cancel, so only the first click acts; the two Refs let
        // close find the window manager and drop the bitmap once.
        val handledRef = Ref.BooleanRef()
        val windowManagerRef = Ref.ObjectRef<Any?>().apply { element = windowManager }
        val bitmapRef = Ref.ObjectRef<Any?>().apply { element = bitmap }
        // Each listener gets its index in this list as kind: 0 select, 1 brush, 2 mosaic, 3 undo.
        val tools = listOf(
            R.string.partial_screenshot_tool_select, R.string.partial_screenshot_tool_brush,
            R.string.partial_screenshot_tool_mosaic, R.string.partial_screenshot_undo,
        ).mapIndexed { kind, id -> button(context, res.getString(id), CombinedViewClickListener(combinedView, kind)) }
        // Each action listener gets its index as mode: 0 copy, 1 save, 2 cancel; copy uses the
        // platform's own label.
        val actions = listOf(
            context.getString(android.R.string.copy), res.getString(R.string.partial_screenshot_save),
            res.getString(R.string.partial_screenshot_cancel),
        ).mapIndexed { mode, text ->
            button(context, text, ButtonClickListener(handledRef, windowManagerRef, combinedView, sizeText, hintText, titleText, container, bitmapRef, mode))
        }
        val buttonColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // ARGB with alpha 0xCC, a mostly opaque black behind the controls.
            setBackgroundColor(0xCC000000.toInt())
            listOf(titleText, hintText, sizeText, row(context, tools), row(context, actions)).forEach { addView(it) }
        }
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        // The controls sit at the bottom centre, over the image.
        val buttonParams = FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        container.addView(RootLayout(combinedView, ViewGroup.LayoutParams.MATCH_PARENT, buttonColumn, buttonParams, context))
        val match = WindowManager.LayoutParams.MATCH_PARENT
        // A full-screen overlay window; the translucent format lets the dimmed area keep its
        // alpha.
        windowManager.addView(container, WindowManager.LayoutParams(match, match,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT))
        // Set only after addView, so a failed add leaves no root to remove later.
        overlayRoot = container
    }

    @JvmStatic
    fun removeOverlay(context: Context, windowManager: WindowManager) {
        // Also posts itself off to the main looper when needed.
        if (postedToMain(PendingActionRunnable(2, context, windowManager))) return
        val root = overlayRoot ?: return
        // Cleared before removeView, so a second call finds nothing to remove.
        overlayRoot = null
        windowManager.removeView(root)
    }

    /** Saves [bitmap] to the gallery through ShellExecutorService; the result shows as a text. */
    @JvmStatic
    fun saveToGallery(context: Context, bitmap: Bitmap) {
        if (postedToMain(PendingActionRunnable(3, context, bitmap))) return
        // completed makes finish report once, and bitmapRecycled makes the bitmap recycle once,
        // whichever path gets there first.
        val completed = AtomicBoolean()
        val bitmapRecycled = AtomicBoolean()
        val connectionRef = Ref.ObjectRef<ServiceConnection?>()
        val connection = PipeServiceConnection(Ref.ObjectRef(), Ref.ObjectRef(), displayName(),
            GalleryCallback(completed, connectionRef, context), bitmap, completed, connectionRef, context, bitmapRecycled)
        // Filled after construction, since both the connection and its callback need the ref that
        // points to the connection itself.
        connectionRef.element = connection
        val intent = Intent().setClassName(MODULE_PACKAGE, ShellExecutorService::class.java.name)
        // A failed bind, whether it returns false or throws, means the connection never runs, so
        // the bitmap is freed and the failure reported here.
        if (!runCatching { context.bindService(intent, connection, Context.BIND_AUTO_CREATE) }.getOrDefault(false)) {
            recycleBitmapOnce(bitmapRecycled, bitmap)
            finish(completed, connectionRef, context, false, "ShellExecutorService not found")
        }
    }

    @JvmStatic
    fun showText(context: Context, text: String) {
        if (postedToMain(ContextActionRunnable(context, text, 1))) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun onCopyClick(handledRef: Ref.BooleanRef, windowManagerRef: Ref.ObjectRef<Any?>, overlay: CombinedView, sizeText: TextView,
                    hintText: TextView, titleText: TextView, container: FrameLayout, bitmapRef: Ref.ObjectRef<Any?>, v: View) {
        // Null means another button already acted, and this click does nothing.
        val selection = takeSelection(handledRef, windowManagerRef, overlay, container, bitmapRef) ?: return
        val context = container.context
        try {
            // The whole selection as PNG bytes in memory.
            val png = ByteArrayOutputStream().also { selection.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            val uri = ShellExecutorService.storePng(context.contentResolver, displayName(), png)
            // The clip carries the stored image's URI, with the title text as its label and
            // image/png as its type.
            context.getSystemService(ClipboardManager::class.java)!!
                .setPrimaryClip(ClipData(titleText.text, arrayOf("image/png"), ClipData.Item(uri)))
        } catch (e: Exception) {
            showText(context, moduleResources(context).getString(R.string.partial_screenshot_failed, e.message))
        } finally {
            // The selection is a new bitmap from cropSelection, so recycling it here takes no
            // pixels from anything else; close has already freed the captured bitmap.
            selection.recycle()
        }
    }

    @JvmStatic
    fun onSaveClick(handledRef: Ref.BooleanRef, windowManagerRef: Ref.ObjectRef<Any?>, overlay: CombinedView, sizeText: TextView,
                    hintText: TextView, titleText: TextView, container: FrameLayout, bitmapRef: Ref.ObjectRef<Any?>, v: View) {
        val selection = takeSelection(handledRef, windowManagerRef, overlay, container, bitmapRef) ?: return
        // The selection goes to saveToGallery, which owns it from here.
        saveToGallery(container.context, selection)
    }

    @JvmStatic
    fun onCancelClick(handledRef: Ref.BooleanRef, windowManagerRef: Ref.ObjectRef<Any?>, overlay: CombinedView, sizeText: TextView,
                      hintText: TextView, titleText: TextView, container: FrameLayout, bitmapRef: Ref.ObjectRef<Any?>, v: View) {
        // Cancel takes no crop; it only closes.
        if (handledRef.element) return
        handledRef.element = true
        close(container.context, windowManagerRef, bitmapRef)
    }

    /** The first of the three buttons to act takes the selection and closes the overlay; later clicks get null. */
    private fun takeSelection(handledRef: Ref.BooleanRef, windowManagerRef: Ref.ObjectRef<Any?>, overlay: CombinedView,
                              container: FrameLayout, bitmapRef: Ref.ObjectRef<Any?>): Bitmap? {
        if (handledRef.element) return null
        handledRef.element = true
        // The crop has to happen before close, which recycles the bitmap it is cut from.
        val selection = overlay.cropSelection()
        close(container.context, windowManagerRef, bitmapRef)
        return selection
    }

    /** bitmapRef holds the captured bitmap until it is recycled. */
    private fun close(context: Context, windowManagerRef: Ref.ObjectRef<Any?>, bitmapRef: Ref.ObjectRef<Any?>) {
        removeOverlay(context, windowManagerRef.element as WindowManager)
        (bitmapRef.element as Bitmap?)?.recycle()
        // Null after the first close, so the captured bitmap is never recycled twice through here.
        bitmapRef.element = null
    }

    @JvmStatic
    fun onSelectToolClick(view: CombinedView, v: View) {
        // Takes effect at the next finger down on the view.
        view.tool = TOOL_SELECT
    }

    @JvmStatic
    fun onBrushToolClick(view: CombinedView, v: View) {
        view.tool = TOOL_BRUSH
    }

    @JvmStatic
    fun onMosaicToolClick(view: CombinedView, v: View) {
        view.tool = TOOL_MOSAIC
    }

    @JvmStatic
    fun onUndoClick(view: CombinedView, v: View) {
        view.undo()
    }

    /** Reports a save once, whichever of the service, the pipe writer or a disconnect comes first. */
    @JvmStatic
    fun finish(completed: AtomicBoolean, connectionRef: Ref.ObjectRef<ServiceConnection?>, context: Context, success: Boolean, output: String?) {
        // compareAndSet lets exactly one caller through, even when callbacks race on different
        // threads.
        if (!completed.compareAndSet(false, true)) return
        // runCatching because unbinding a connection that is no longer bound throws.
        connectionRef.element?.let { runCatching { context.unbindService(it) } }
        connectionRef.element = null
        val res = moduleResources(context)
        // On failure the output text is placed into the failure string.
        showText(context, if (success) res.getString(R.string.partial_screenshot_saved) else res.getString(R.string.partial_screenshot_failed, output))
    }

    @JvmStatic
    fun closePipe(pipeRef: Ref.ObjectRef<ParcelFileDescriptor?>, writePipeRef: Ref.ObjectRef<ParcelFileDescriptor?>) {
        // Each close is guarded on its own, so a failing read end still lets the write end close;
        // the cleared refs make a repeat call do nothing.
        runCatching { pipeRef.element?.close() }
        pipeRef.element = null
        runCatching { writePipeRef.element?.close() }
        writePipeRef.element = null
    }

    @JvmStatic
    fun recycleBitmapOnce(bitmapRecycled: AtomicBoolean, bitmap: Bitmap) {
        if (bitmapRecycled.compareAndSet(false, true)) bitmap.recycle()
    }

    /**
     * The DispatchHandler mode 1 proxy: a callback call hands its first argument over in stateRef
     * and releases whoever waits on the latch; the proxy's Object methods answer for themselves.
     */
    @JvmStatic
    fun invokeLatchMethod(stateRef: Ref.ObjectRef<Any?>, latch: CountDownLatch, proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        // Object methods answer by identity, so the proxy can be compared or used as a key without
        // touching the latch.
        when (method.name) {
            "hashCode" -> return System.identityHashCode(proxy)
            "equals" -> return proxy === args?.get(0)
        }
        // Any other call stores its first argument, or null when it has none, then releases the
        // waiter; the return is always null.
        stateRef.element = args?.firstOrNull()
        latch.countDown()
        return null
    }

    /** Overlay work runs on the main thread; called from another thread it is posted there. */
    private fun postedToMain(task: Runnable): Boolean {
        // Returning false tells the caller to do the work itself; on true, the caller returns at
        // once.
        if (Looper.myLooper() == Looper.getMainLooper()) return false
        Handler(Looper.getMainLooper()).post(task)
        return true
    }

    /** The hook runs in another app's process, whose own resources don't hold the module's strings. */
    private fun moduleResources(context: Context): Resources =
        if (context.packageName == MODULE_PACKAGE) context.resources
        else context.createPackageContext(MODULE_PACKAGE, Context.CONTEXT_IGNORE_SECURITY).resources

    /**
     * Second precision with a US locale so the digits stay ASCII; two saves in the same second get
     * the same name.
     */
    private fun displayName() = "Screenshot_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".png"

    private fun label(context: Context, text: String, size: Float) = TextView(context).apply {
        this.text = text
        textSize = size
        setTextColor(Color.WHITE)
    }

    private fun button(context: Context, text: String, listener: View.OnClickListener) = Button(context).apply {
        this.text = text
        setOnClickListener(listener)
    }

    private fun row(context: Context, views: List<View>) = LinearLayout(context).apply { views.forEach { addView(it) } }

    /**
     * Shows the bitmap stretched over the view with the area outside the selection dimmed, and
     * takes the touches of the current tool: select drags a corner, moves the area or starts a new
     * one; brush draws a stroke; mosaic pixelates a rectangle. All is kept in bitmap pixels.
     */
    class CombinedView(context: Context, val bitmap: Bitmap, private val sizeText: TextView) : View(context) {
        /**
         * In bitmap pixels and starting as the whole image; cropSelection cuts exactly this.
         */
        val selection = Rect(0, 0, bitmap.width, bitmap.height)
        var tool = TOOL_SELECT
        /**
         * Paths and Rects in drawing order; undo drops the newest.
         */
        private val edits = ArrayList<Any>()
        /**
         * The fixed corner while a selection or mosaic rectangle is dragged.
         */
        private val anchor = Point()
        private var moving = false
        /**
         * Touch point of the last down or move, so a moving selection shifts by the step since
         * then.
         */
        private var lastX = 0
        private var lastY = 0
        private val frame = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 3f }
        /**
         * Filtering off keeps the mosaic blocks hard-edged when they are scaled up.
         */
        private val pixelated = Paint().apply { isFilterBitmap = false }
        private val brush = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 8f
            strokeCap = Paint.Cap.ROUND
        }

        init {
            // Fills sizeText right away with the full bitmap size.
            showSize()
        }

        private fun showSize() {
            sizeText.text = "${selection.width()} × ${selection.height()}"
        }

        fun undo() {
            if (edits.isEmpty()) return
            edits.removeAt(edits.size - 1)
            invalidate()
        }

        /** The selected part with its marks, as a new bitmap. */
        fun cropSelection(): Bitmap {
            // At least 1×1, since Bitmap.createBitmap rejects a zero size, which an empty
            // selection would give.
            val out = Bitmap.createBitmap(max(1, selection.width()), max(1, selection.height()), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            // Shifting by the selection's top-left makes the edits, stored in bitmap coordinates,
            // land in place in the crop.
            canvas.translate(-selection.left.toFloat(), -selection.top.toFloat())
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            drawEdits(canvas)
            return out
        }

        private fun drawEdits(canvas: Canvas) {
            for (edit in edits) {
                if (edit is Path) {
                    canvas.drawPath(edit, brush)
                } else if (edit is Rect && edit.width() > 0 && edit.height() > 0) {
                    // One pixel per block, drawn back unfiltered.
                    val part = Bitmap.createBitmap(bitmap, edit.left, edit.top, edit.width(), edit.height())
                    // A 100×40 rectangle gives a 6×2 bitmap (100/16 and 40/16), stretched back
                    // into 100×40 as blocks of about 17×20 px. The pixels come from the captured
                    // bitmap alone, so brush strokes drawn earlier under it are covered rather
                    // than pixelated.
                    val blocks = Bitmap.createScaledBitmap(part, max(1, edit.width() / MOSAIC_BLOCK), max(1, edit.height() / MOSAIC_BLOCK), true)
                    canvas.drawBitmap(blocks, null, edit, pixelated)
                }
            }
        }

        override fun onDraw(canvas: Canvas) {
            canvas.save()
            // Stretches the bitmap over the whole view, each axis on its own, so everything after
            // this is drawn in bitmap pixels.
            canvas.scale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            drawEdits(canvas)
            canvas.save()
            // Clipping out the selection dims only what lies outside it; alpha 0x99 is about 60
            // percent black.
            canvas.clipOutRect(selection)
            canvas.drawColor(0x99000000.toInt())
            canvas.restore()
            // Drawn after the inner restore so the frame isn't clipped away; its 3 px width scales
            // with the canvas.
            canvas.drawRect(selection, frame)
            canvas.restore()
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // View coordinates become bitmap pixels: x 500 in a 1080 px view over a 540 px bitmap
            // gives 250. max(1, width) avoids dividing by zero before layout, and the clamp keeps
            // points inside the image.
            val x = (event.x * bitmap.width / max(1, width)).toInt().coerceIn(0, bitmap.width)
            val y = (event.y * bitmap.height / max(1, height)).toInt().coerceIn(0, bitmap.height)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startDrag(x, y)
                MotionEvent.ACTION_MOVE -> drag(x, y)
                else -> return true
            }
            // Up and other actions return before here, so lastX and lastY always hold the last
            // down or move.
            lastX = x
            lastY = y
            invalidate()
            // Every touch is consumed, so it stays with this view.
            return true
        }

        private fun startDrag(x: Int, y: Int) {
            when (tool) {
                TOOL_BRUSH -> edits.add(Path().apply { moveTo(x.toFloat(), y.toFloat()) })
                TOOL_MOSAIC -> {
                    anchor.set(x, y)
                    // Starts empty; drawEdits skips it until a move gives it width and height.
                    edits.add(Rect(x, y, x, y))
                }
                else -> {
                    val s = selection
                    // A corner grabs within an eighth of the longer side, which is 300 px on a
                    // 1080×2400 bitmap.
                    val reach = max(bitmap.width, bitmap.height) / CORNER_REACH
                    // The nearer edge on each axis; a tie picks right or bottom.
                    val cornerX = if (abs(x - s.left) < abs(x - s.right)) s.left else s.right
                    val cornerY = if (abs(y - s.top) < abs(y - s.bottom)) s.top else s.bottom
                    moving = false
                    when {
                        // A corner is dragged against the opposite one.
                        abs(x - cornerX) <= reach && abs(y - cornerY) <= reach -> anchor.set(s.left + s.right - cornerX, s.top + s.bottom - cornerY)
                        // Inside the area but away from the corners, the whole selection moves;
                        // outside it, a new selection starts from the touch point at the first
                        // move.
                        s.contains(x, y) -> moving = true
                        else -> anchor.set(x, y)
                    }
                }
            }
        }

        private fun drag(x: Int, y: Int) {
            when (tool) {
                // Relies on the down having added a Path under the same tool.
                TOOL_BRUSH -> (edits.last() as Path).lineTo(x.toFloat(), y.toFloat())
                // The rectangle always spans the anchor and the finger, whichever way it is
                // dragged.
                TOOL_MOSAIC -> (edits.last() as Rect).set(min(anchor.x, x), min(anchor.y, y), max(anchor.x, x), max(anchor.y, y))
                else -> {
                    if (moving) {
                        // The step is clamped so the area stays inside the bitmap: with left at
                        // 10, a step of −30 moves it only −10.
                        selection.offset(
                            (x - lastX).coerceIn(-selection.left, bitmap.width - selection.right),
                            (y - lastY).coerceIn(-selection.top, bitmap.height - selection.bottom),
                        )
                    } else {
                        selection.set(min(anchor.x, x), min(anchor.y, y), max(anchor.x, x), max(anchor.y, y))
                    }
                    showSize()
                }
            }
        }

        private companion object {
            /**
             * Source pixels per side of a mosaic block.
             */
            const val MOSAIC_BLOCK = 16
            /**
             * Divisor of the longer bitmap side that gives the corner reach.
             */
            const val CORNER_REACH = 8
        }
    }
}
