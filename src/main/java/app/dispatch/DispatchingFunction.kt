/*
 * Implements one (Any?) -> Any? callback that stands in for many small lambdas. The integer kind
 * picks a branch, and each branch casts the captured receiver and the single argument to the types
 * it expects, performs one step, and returns Unit, a Boolean, a computed number or a new object.
 * Branches share no state with each other; any state they touch lives in the receiver, such as
 * observers that record reads, a recomposer shut down from a job-completion cause, or a border
 * drawer whose path and bitmap cache are reused across draws. Kind 11 forwards to another
 * instance, so dispatchers can be chained. A receiver or argument of the wrong type for its kind
 * fails with a ClassCastException at the cast.
 */
package app.dispatch

import android.app.Dialog
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import animation.Action
import animation.ActionData
import androidx.compose.animation.core.VectorConverter
import animation.AnimationFrame
import annotated.Clickable
import annotated.Range
import androidx.compose.ui.text.LinkInteractionListener
import annotated.Url
import border.BorderCache
import border.CornerRadii
import border.CachedBitmapDraw
import border.Drawer
import border.Fill
import border.RectBorder
import border.Slider
import cache.Layer
import canvas.DrawHandle
import collections.ValueTokenMap
import collections.WatchSet
import collections.WatchSetHolder
import contextmenu.Menu
import contextmenu.MenuBuilderNode
import drawscope.CanvasDrawing
import drawscope.Drawing
import drawscope.FillStyle
import drawscope.Transform
import editcommands.EditCommandBatch
import editing.TextInputSession
import typefaces.TypefaceCache
import typefaces.TypefaceRequest
import gates.GateHolder
import androidx.compose.ui.geometry.Offset
import geometry.Rect
import geometry.RoundRects
import geometry.Size
import gestures.GestureAxis
import androidx.compose.ui.graphics.Brush
import graphics.BitmapConfig
import graphics.Bitmaps
import graphics.Canvas
import graphics.GenericOutline
import graphics.LayerScope
import graphics.Paths
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.ShapePath
import graphics.Tint
import handles.Tool
import locals.LocalKeys
import material.DialogHost
import material.ItemHost
import ui.ScaleMath
import menu.Scope
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import observer.StateObserver
import selection.SelectionManager
import androidx.compose.ui.input.pointer.PointerInputChange
import runtime.Effect
import androidx.compose.runtime.DisposableEffectScope as EffectScope
import runtime.SnapshotFlowManager
import androidx.compose.runtime.MutableState
import runtime.ObservedSlots
import runtime.Recomposer
import androidx.compose.runtime.Recomposer.State as RecomposerState
import runtime.RuntimeErrors
import selection.Caret
import selection.CaretState
import selection.Edge
import selection.HandleAnchor
import selection.InlineState
import selection.Stepper
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import sizes.SizeConversions
import tasks.ParagraphTarget
import text.PointerEffect
import text.RangeState
import text.SelectionState
import text.DisposeStep
import androidx.compose.ui.unit.Dp
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.math.ceil
import kotlin.reflect.KTypeProjection

/**
 * Single function object whose behaviour is selected by [kind]; [receiver] is the captured value.
 */
class DispatchingFunction(@JvmField val kind: Int, @JvmField val receiver: Any?) : (Any?) -> Any? {

    constructor(kind: Int, receiver: Any?, extra: Any?) : this(kind, receiver)

    /**
     * Takes one argument whose meaning depends on kind, and returns what the caller of that kind
     * expects, for example the amount actually consumed for the scroll-style kinds 4 and 22.
     */
    override operator fun invoke(p1: Any?): Any? {
        // Any kind outside 0..26 falls to the last branch, which expects a GestureAxis receiver.
        when (this.kind) {
            0 -> {
                // The receiver is the host being updated, while the traversed node is read as an
                // InsetsConsumingHost and its consumed insets become this host's parent insets.
                val host = this.receiver as InsetsConsumingHost
                val node = p1 as TraversableNode?
                host.parentInsets = (node as InsetsConsumingHost).consumedInsets
                // The false result is handed back to whatever traversal called this block.
                return false
            }
            1 -> {
                val cache = this.receiver as TypefaceCache
                val request = p1 as TypefaceRequest
                val fontWeight = request.fontWeight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Resolves a copy of the request with its first component set to null, keeping
                // weight, style, synthesis and cache key, and returns the value of the resolved
                // result.
                return cache.resolve(TypefaceRequest(null, fontWeight, style, synthesis, cacheKey)).value
            }
            2 -> {
                val target = this.receiver as ParagraphTarget
                // The completion cause is ignored, so the target is finished with null whether the
                // work ended normally, failed or was cancelled.
                p1 as Throwable?
                target.finish(null)
                return Unit
            }
            3 -> {
                val stepper = this.receiver as Stepper
                val semantics = p1 as SemanticsPropertyReceiver
                // Publishes handle info for a collapsed cursor at the stepper's position at this
                // moment, anchored in the middle.
                semantics.set(Caret.handleInfoKey, InlineState(SelectionState.Cursor, stepper.position(), HandleAnchor.Middle, true))
                return Unit
            }
            4 -> {
                val range = this.receiver as RangeState
                // Applies a scroll delta to the current float value but never moves it outside
                // 0..maximum, and returns the part of the delta actually applied. Example: current
                // 8, maximum 10 and delta 5 give target 13, so the delta becomes 2, current
                // becomes 10 and 2 is returned; current 3 and delta -5 give -3 and current 0.
                var value = p1 as Float
                val mutableFloatState = range.current
                val target = mutableFloatState.floatValue + value
                if (target > range.maximum.floatValue) {
                    value = range.maximum.floatValue - mutableFloatState.floatValue
                } else if (target < 0.0f) {
                    value = -mutableFloatState.floatValue
                }
                mutableFloatState.floatValue = mutableFloatState.floatValue + value
                return value
            }
            5 -> {
                val holder = this.receiver as GateHolder
                val gate = holder.gate
                // Without a gate every argument passes; otherwise the gate's own evaluation
                // decides.
                if (gate != null) {
                    return gate.evaluate(p1)
                }
                return true
            }
            6 -> {
                val typeReference = this.receiver as TypeReference
                val kTypeProjection = p1 as KTypeProjection
                // Looks up the non-public asString(KTypeProjection) method of TypeReference by
                // reflection, makes it accessible and calls it on the receiver, so the result is
                // the string that method gives for one type argument.
                return TypeReference::class.java.getDeclaredMethod("asString", KTypeProjection::class.java)
                    .also { it.isAccessible = true }.invoke(typeReference, kTypeProjection)
            }
            7 -> {
                val drawable = this.receiver as Drawable
                val drawing = p1 as Drawing
                val canvas = drawing.drawContext().canvas
                // The drawing size is a packed Long, with the width's Float bits in the high 32
                // bits and the height's in the low 32. Both are truncated to Int, so a 100.7 by
                // 50.2 area gives bounds 0, 0, 100, 50, and the drawable then draws onto the
                // native canvas behind the draw context.
                drawable.setBounds(
                    0,
                    0,
                    Float.fromBits((drawing.size() shr 32).toInt()).toInt(),
                    Float.fromBits((drawing.size() and 0xffffffffL).toInt()).toInt()
                )
                drawable.draw(Canvas.nativeCanvas(canvas))
                return Unit
            }
            8 -> {
                val observer = this.receiver as StateObserver
                // Each read is recorded under the observer's lock against the map's current scope
                // and token; both currentMap and currentScope must be set beforehand, or the !!
                // fails.
                synchronized(observer.lock) {
                    val map = observer.currentMap!!
                    val scope = map.currentScope!!
                    val token = map.currentToken
                    var values = map.currentValues
                    // The value map for the scope is made lazily on the first read and stored both
                    // as the current values and under the scope, so later reads in the same scope
                    // reuse it.
                    if (values == null) {
                        values = ValueTokenMap()
                        map.currentValues = values
                        map.scopeToValues.put(scope, values)
                    }
                    map.recordRead(p1, token, scope, values)
                }
                return Unit
            }
            9 -> {
                val node = this.receiver as MenuBuilderNode
                val scope = p1 as Scope
                // The builder gets the menu scope plus the node's current value for the default
                // key, read at the moment the menu is built.
                node.builder.invoke(scope, node.currentValueOf(LocalKeys.defaultKey))
                return Unit
            }
            10 -> {
                // Mirror of kind 9: here the scope is captured and the action arrives as the
                // argument, which is then run against that scope.
                val scope = this.receiver as Scope
                val action = p1 as (Scope) -> Any?
                action.invoke(scope)
                return Unit
            }
            11 -> {
                // The receiver is another dispatcher. Traversed nodes must be Menu instances; for
                // each one its data is forwarded and true is returned. Any other node, including
                // null, raises IllegalStateException through error.
                val callback = this.receiver as DispatchingFunction
                val node = p1 as TraversableNode?
                if (node !is Menu) {
                    error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                callback.invoke(node.data)
                return true
            }
            12 -> {
                // Kinds 12, 16 and 19 ignore the effect scope and return a DisposeStep that pairs
                // a kind number with the receiver.
                val tool = this.receiver as Tool
                p1 as EffectScope?
                return DisposeStep(2, tool)
            }
            // Hands the whole batch of edit commands to the input session in one call.
            13 -> {
                (this.receiver as TextInputSession).handle(p1 as EditCommandBatch)
                return Unit
            }
            14 -> {
                val selectionManager = this.receiver as SelectionManager
                val change = p1 as PointerInputChange
                val position = change.position
                val caret = selectionManager.owner as CaretState
                var handled = false
                // The pointer change is consumed only when the field is focused, its text is non-empty
                // and the anchor has a layout. Otherwise it is left for others.
                if (caret.isFocused() && caret.value().text.length != 0) {
                    val anchor = caret.anchor
                    if (anchor != null && anchor.layout() != null) {
                        selectionManager.updateSelection(caret.value(), position, false, Edge.adjustment)
                        handled = true
                    }
                }
                if (handled) {
                    change.consume()
                }
                return Unit
            }
            15 -> {
                val data = this.receiver as ActionData
                val layer = p1 as LayerScope
                // The animated value is read as any Number and converted to Float before both size
                // helpers use it.
                val value = (data.value() as Number).toFloat()
                val targetSize = ScaleMath.targetSize(layer, value)
                val baseSize = ScaleMath.baseSize(layer, value)
                // Scale is target size over base size, and a zero base falls back to 1 instead of
                // dividing by zero. Example: target 120 and base 80 give 1.5.
                layer.setScale(if (baseSize != 0.0f) targetSize / baseSize else 1.0f)
                layer.setOrigin(ScaleMath.origin)
                return Unit
            }
            16 -> {
                val dialog: Dialog = this.receiver as DialogHost
                p1 as EffectScope?
                dialog.show()
                return DisposeStep(6, dialog)
            }
            17 -> {
                val listener = this.receiver as LinkInteractionListener
                var range = p1 as Range
                val item = range.item
                // A Url item with no listener returns at once as a copy carrying this listener; a
                // Url that already has a listener falls through and, not being Clickable, comes
                // back unchanged.
                if (item is Url) {
                    if (item.listener == null) {
                        val url = item.url
                        return Range.copy(range, Url(url, listener), 0, 14)
                    }
                }
                // Likewise a Clickable with no listener gets a copy with the same tag and this
                // listener; items that already have a listener, or are neither type, are returned
                // as given.
                if (item is Clickable) {
                    if (item.listener == null) {
                        val tag = item.tag
                        range = Range.copy(range, Clickable(tag, listener), 0, 14)
                    }
                }
                return range
            }
            18 -> {
                val callback = this.receiver as (Any?, Any?) -> Any?
                val converter = Float.VectorConverter
                val animation = p1 as AnimationFrame
                // The frame's velocity is held as an animation vector, so the Float vector
                // converter turns it back into a Float before the callback gets the current value
                // and that velocity.
                callback.invoke(animation.state.value, converter.convertFromVector.invoke(animation.velocity))
                return Unit
            }
            19 -> {
                val host = this.receiver as ItemHost
                p1 as EffectScope?
                return DisposeStep(7, host)
            }
            20 -> {
                // The state's current value, which may be any Number, becomes the layer's alpha.
                val state = this.receiver as MutableState<*>
                (p1 as LayerScope).setAlpha((state.value as Number).toFloat())
                return Unit
            }
            21 -> {
                val drawer = this.receiver as Drawer
                val layer = p1 as Layer
                val width = drawer.width
                val result: DrawHandle
                // A border is built only when density times width is not negative and the cached
                // size has a positive smaller side; otherwise a plain Action(17) draw is returned.
                if (layer.density() * width >= 0.0f && Size.minDimension(layer.cacheParams.size()) > 0.0f) {
                    // A hairline width always draws 1 pixel; other widths are converted to pixels
                    // and rounded up. Example: 1.5 dp at density 2 gives ceil(3.0) = 3.
                    val strokeWidth = if (Dp(drawer.width) == Dp.Hairline) {
                        1.0f
                    } else {
                        ceil(layer.density() * drawer.width)
                    }
                    val minDimension = Size.minDimension(layer.cacheParams.size())
                    // The inset is the stroke width, but at most half the smaller side rounded up.
                    // Example: size 100 by 9 with stroke 6 gives min(6, ceil(4.5) = 5) = 5, so
                    // doubleInset is 10, which is greater than 9, and fillArea is true. With
                    // stroke 3 the inset is 3, halfInset is 1.5 and fillArea is false.
                    val inset = Math.min(strokeWidth, ceil(minDimension / 2.0f))
                    val halfInset = inset / 2.0f
                    // Offsets and sizes are packed like Size, with x or width as Float bits in the
                    // high 32 bits and y or height in the low 32. topLeft is (halfInset,
                    // halfInset), so a stroke of width inset centred there spans from 0 to inset.
                    val topLeft = (halfInset.toRawBits().toLong() shl 32) or (halfInset.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((layer.cacheParams.size() shr 32).toInt()) - inset
                    val insetHeight = Float.fromBits((layer.cacheParams.size() and 0xffffffffL).toInt()) - inset
                    // borderSize shrinks the area by one full inset per axis. Example: 100 by 50
                    // with inset 3 gives 97 by 47, which, starting from (1.5, 1.5), reaches 98.5
                    // and 48.5.
                    val borderSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleInset = inset * 2.0f
                    // The border covers the whole area when it is at least as thick as half the smaller side.
                    val fillArea = doubleInset > Size.minDimension(layer.cacheParams.size())
                    val outline = drawer.shape.createOutline(layer.cacheParams.size(), layer.cacheParams.getLayoutDirection(), layer)
                    // The outline type picks the draw. Generic paths, rounded rects and plain
                    // rects each get their own draw object, and any other outline type is
                    // rejected.
                    if (outline is GenericOutline) {
                        val brush = drawer.brush
                        val path = outline.path
                        if (fillArea) {
                            // When the border would cover the area, the outline itself is drawn
                            // through a ContainerShape with the brush, and no bitmap is involved.
                            result = layer.onDraw(ContainerShape(26, outline, brush))
                        } else {
                            // A solid brush gets a tint of the same colour made fully opaque and
                            // config 1 for the final draw; any other brush uses config 0 and no
                            // tint.
                            val config: Int
                            val tint: Tint?
                            if (brush is SolidColor) {
                                val opaque = brush.value.copy(alpha = 1.0f)
                                tint = Tint(opaque, 5)
                                config = 1
                            } else {
                                tint = null
                                config = 0
                            }
                            val bounds = path.bounds()
                            val top = bounds.top
                            val left = bounds.left
                            // The cache is created lazily and lives on the drawer, so its path,
                            // bitmap, canvas and draw scope are reused across draws; the path is
                            // reset before each use.
                            if (drawer.cache == null) {
                                drawer.cache = BorderCache()
                            }
                            val pathCache = drawer.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            ShapePath.addRect(borderPath, bounds)
                            // borderPath becomes the bounding rectangle combined with the outline
                            // path using operation 0, built in the cached path object.
                            borderPath.combine(borderPath, path, 0)
                            val ref = Ref.ObjectRef<Any?>()
                            // The bitmap covers the path bounds, with each side rounded up.
                            // Example: bounds from 10.2 to 50.5 across give ceil(40.3) = 41 pixels
                            // of width.
                            val bitmapSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                                (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL)
                            val bitmapCache = drawer.cache!!
                            var bitmap = bitmapCache.bitmap
                            var canvas = bitmapCache.canvas
                            val currentConfig = if (bitmap != null) BitmapConfig(bitmap.config()) else null
                            val sameConfig: Int
                            // A cached bitmap whose config value is 0 counts as matching any
                            // requested config. Otherwise it matches only when its config equals
                            // the requested one, and having no bitmap gives no match.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val bitmapConfig = if (bitmap != null) BitmapConfig(bitmap.config()) else null
                                sameConfig = if (bitmapConfig == null || config != bitmapConfig.value) 0 else 1
                            } else {
                                sameConfig = 1
                            }
                            // Reuse the cached bitmap only when it is large enough and has a matching config.
                            if (bitmap == null || canvas == null ||
                                (bitmapSize shr 32).toInt() > bitmap.bitmap.width ||
                                (bitmapSize and 0xffffffffL).toInt() > bitmap.bitmap.height ||
                                sameConfig == 0
                            ) {
                                // A new bitmap and canvas replace the cached pair when either is
                                // missing, the needed size exceeds the cached bitmap in either
                                // dimension, or the config does not match. A larger cached bitmap
                                // is kept and reused.
                                bitmap = Bitmaps.createBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                                bitmapCache.bitmap = bitmap
                                canvas = Bitmaps.canvasFor(bitmap)
                                bitmapCache.canvas = canvas
                            }
                            var scope = bitmapCache.drawScope
                            if (scope == null) {
                                scope = CanvasDrawing()
                                bitmapCache.drawScope = scope
                            }
                            val drawContext = scope.context
                            val params = scope.params
                            val drawSize = SizeConversions.toSize(bitmapSize)
                            val layoutDirection = layer.cacheParams.getLayoutDirection()
                            // The cached draw scope's density, direction, canvas and size are
                            // saved here and put back after drawing, since the same scope object
                            // is used again by later draws.
                            val previousDensity = params.density
                            val previousDirection = params.layoutDirection
                            val previousCanvas = params.canvas
                            val drawing: Drawing = scope
                            val previousSize = params.size
                            params.density = layer
                            params.layoutDirection = layoutDirection
                            params.canvas = canvas
                            params.size = drawSize
                            canvas.save()
                            // A black rectangle over the whole draw size is drawn first, on the
                            // cached canvas, which may still hold an earlier draw.
                            Drawing.drawRectDefault(0.0f, 58, Color.Black, drawSize, drawing)
                            val dx = -left
                            val dy = -top
                            // Translating by minus the bounds' top-left puts the path's bounds at
                            // the bitmap's origin; the outer finally block undoes this even if
                            // drawing throws.
                            drawContext.transform.translate(dx, dy)
                            try {
                                // The outline is stroked with width doubleInset, and since a
                                // stroke is centred on the path, a band of width inset lies inside
                                // the outline.
                                Drawing.drawPathDefault(drawing, outline.path, brush, 0.0f, Transform(doubleInset, 0.0f, 0, 0, 30), 52)
                                val drawWidth = Float.fromBits((drawing.size() shr 32).toInt())
                                // These scale factors grow the draw size by one pixel per axis
                                // around the centre. Example: a 40 by 20 draw gives 41/40 = 1.025
                                // and 21/20 = 1.05.
                                val scaleX = (drawWidth + 1.0f) / Float.fromBits((drawing.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawing.size() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((drawing.size() and 0xffffffffL).toInt())
                                val center = drawing.center()
                                val savedSize = drawContext.size
                                drawContext.canvas.save()
                                try {
                                    // The canvas save and the saved size are restored in the
                                    // finally block, so this scale affects only the borderPath
                                    // draw.
                                    drawContext.transform.scale(scaleX, scaleY, center)
                                    Drawing.drawPathDefault(drawing, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.canvas.restore()
                                    drawContext.size = savedSize
                                }
                            } finally {
                                drawContext.transform.translate(-dx, -dy)
                            }
                            canvas.restore()
                            params.density = previousDensity
                            params.layoutDirection = previousDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            // The bitmap is prepared for drawing and placed in a Ref, which the
                            // CachedBitmapDraw holds together with the bounds, bitmap size and
                            // tint.
                            bitmap.bitmap.prepareToDraw()
                            ref.element = bitmap
                            result = layer.onDraw(CachedBitmapDraw(bounds, ref, bitmapSize, tint))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = drawer.brush
                        val roundRect = outline.roundRect
                        // A rounded rect with simple corners is drawn directly by Fill, using the
                        // top-left radius, the inset geometry and a stroke of width inset, with no
                        // path or bitmap.
                        if (RoundRects.isSimple(roundRect)) {
                            val radius = roundRect.topLeftRadius
                            val stroke = Transform(inset, 0.0f, 0, 0, 30)
                            result = layer.onDraw(Fill(fillArea, brush, radius, halfInset, inset, topLeft, borderSize, stroke))
                        } else {
                            // Other rounded rects reuse the cached path. The outer rounded rect is
                            // added, and when the border does not fill the area, an inner rounded
                            // rect is combined into it with operation 0.
                            if (drawer.cache == null) {
                                drawer.cache = BorderCache()
                            }
                            val pathCache = drawer.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            ShapePath.addRoundRect(borderPath, roundRect)
                            if (!fillArea) {
                                val innerPath = Paths.create()
                                // The inner rect runs from inset to size minus inset on each axis,
                                // with every corner radius shrunk by the inset. Example: width 50
                                // and inset 3 give left 3 and right 47.
                                val innerWidth = roundRect.width() - inset
                                val innerHeight = roundRect.height() - inset
                                val topLeftRadius = CornerRadii.shrink(roundRect.topLeftRadius, inset)
                                val topRightRadius = CornerRadii.shrink(roundRect.topRightRadius, inset)
                                val bottomLeftRadius = CornerRadii.shrink(roundRect.bottomLeftRadius, inset)
                                val bottomRightRadius = CornerRadii.shrink(roundRect.bottomRightRadius, inset)
                                ShapePath.addRoundRect(
                                    innerPath,
                                    Rect(inset, inset, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                )
                                borderPath.combine(borderPath, innerPath, 0)
                            }
                            // The resulting path, with or without the inner cut, is drawn with the
                            // brush through ContainerShape.
                            result = layer.onDraw(ContainerShape(25, borderPath, brush))
                        }
                    } else {
                        // Any outline other than GenericOutline, RoundedOutline or RectangleOutline ends the draw with
                        // NoWhenBranchMatchedException.
                        if (outline !is RectangleOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = drawer.brush
                        // When fillArea is set, a plain rectangle is filled from the origin over
                        // the whole size; otherwise it is stroked with width inset from topLeft
                        // over borderSize. Here 0L packs the point (0, 0).
                        val start = if (fillArea) 0L else topLeft
                        val end = if (fillArea) layer.cacheParams.size() else borderSize
                        val style = if (fillArea) FillStyle.instance else Transform(inset, 0.0f, 0, 0, 30)
                        result = layer.onDraw(RectBorder(brush, start, end, style))
                    }
                } else {
                    result = layer.onDraw(Action(17))
                }
                return result
            }
            22 -> {
                val slider = this.receiver as Slider
                val delta = p1 as Float
                val position = slider.position
                // The slider position is an Int, so fractions of a delta are carried in remainder.
                // The target is position plus delta plus the carried remainder, clamped to
                // 0..maxPosition. The whole consumed amount is rounded into the position, and its
                // fractional part is kept.
                val target = position.intValue + delta + slider.remainder
                val clamped = target.coerceIn(0.0f, slider.maxPosition.intValue.toFloat())
                val withinRange = target == clamped
                val consumed = clamped - position.intValue
                // Example: position 10, max 20, remainder 0.3 and delta 2.4 give target 12.7,
                // consumed 2.7, position 13 and remainder -0.3. Position 19, max 20, remainder 0
                // and delta 5 give target 24, clamped 20, consumed 1 and position 20.
                val rounded = Math.round(consumed)
                position.intValue = position.intValue + rounded
                slider.remainder = consumed - rounded
                // Inside the range the full delta is reported as used; when clamped, only the
                // consumed part is returned, so the second example returns 1 instead of 5.
                return if (!withinRange) consumed else delta
            }
            // Every value passed in is recorded on the observed slots.
            23 -> {
                (this.receiver as ObservedSlots).record(p1)
                return Unit
            }
            24 -> {
                // The effect job's completion cause is wrapped as the cause of a new
                // CancellationException, and the state change that follows happens under the
                // recomposer's state lock.
                val recomposer = this.receiver as Recomposer
                val cause = p1 as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                synchronized(recomposer.stateLock) {
                    val job = recomposer.runnerJob
                    if (job != null) {
                        // With a runner job still set, the recomposer moves to ShuttingDown,
                        // cancels that job with the wrapped exception and drops its reference. The
                        // rest is left to an Effect that runs when the job completes and also
                        // receives the original cause.
                        recomposer.stateFlow.value = RecomposerState.ShuttingDown
                        job.cancel(cancellation)
                        recomposer.runnerJob = null
                        job.invokeOnCompletion(Effect(3, recomposer, cause))
                    } else {
                        // Without a runner job there is nothing to wait for, so the wrapped
                        // exception is kept as the close cause and the state goes straight to
                        // ShutDown.
                        recomposer.closeCause = cancellation
                        recomposer.stateFlow.value = RecomposerState.ShutDown
                    }
                }
                return Unit
            }
            25 -> {
                val manager = this.receiver as SnapshotFlowManager
                // The manager must already have a subscription, or the !! fails.
                val subscription = manager.subscription!!
                if (manager.subscription != subscription) {
                    RuntimeErrors.report("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.workingWatchSet
                val soleWatched = manager.workingSoleWatchedObject
                // The first object read is stored alone. The second moves both into a new WatchSet
                // and clears the single slot, and every later object is added to that set.
                // Example: reads a, b, c leave workingWatchSet {a, b, c} and
                // workingSoleWatchedObject null.
                if (watchSet == null) {
                    if (soleWatched == null) {
                        manager.workingSoleWatchedObject = p1
                    } else {
                        val sentinel = WatchSetHolder.sentinel
                        val newSet = WatchSet()
                        newSet.add(soleWatched)
                        newSet.add(p1)
                        manager.workingWatchSet = newSet
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    // Having both a set and a single object at once breaks that rule and is
                    // reported, but the object is still added to the set.
                    if (soleWatched != null) {
                        RuntimeErrors.report("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(p1)
                }
                return Unit
            }
            26 -> {
                val effect = this.receiver as PointerEffect
                // The pointer change is ignored, and the effect runs for every event.
                p1 as PointerInputChange?
                effect.invoke()
                return Unit
            }
            else -> {
                // Any other kind maps an offset through the gesture's transform, using its mode
                // and reverse flag and passing and receiving the offset's packed Long value.
                val gesture = this.receiver as GestureAxis
                val offset = p1 as Offset
                val transformed = gesture.transform(gesture.mode, offset.packedValue, gesture.reverse)
                return Offset(transformed)
            }
        }
    }
}
