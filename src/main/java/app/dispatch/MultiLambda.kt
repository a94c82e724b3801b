/*
 * Dispatches on a case index to one of many small callbacks, each of which casts the two captured
 * values and the invocation argument to the types it expects. The cases fall into a few groups:
 * placing children in a placement scope, setting up effects that return disposal objects, drawing
 * or shaping graphics layers, building text and styles, and tree or list visiting predicates. Case
 * 22 builds a second instance with case 23 and hands it to the draw cache, so the two cases work
 * as a pair. No state is kept between calls except what the captured references hold.
 */
package app.dispatch

import android.app.Activity
import android.view.View
import animation.ActionData
import async.Launcher
import kotlinx.coroutines.CoroutineScope as ScopeHolder
import kotlinx.coroutines.CoroutineStart as StartMode
import backpress.BackCallbackPair
import backstack.CallbackInfo
import backstack.CallbackRegistration
import canvas.DrawingScope
import com.alvoza.mfgx.utils.UpdateChecker
import drawcache.DrawCacheScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as ContentScope
import editing.CommitTextOperation
import editing.ComposingRegionOperation
import editing.ComposingTextOperation
import editing.DeleteAllOperation
import editing.DeleteCodePointsOperation
import editing.DeleteSurroundingOperation
import editing.EditOperation
import editing.EditSession
import editing.FinishComposingOperation
import editing.SelectionOperation
import effects.DisposalStub
import geometry.SizeValue
import gestures.GestureTask
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.DrawScope
import graphics.LayerScope
import graphics.OutlineShape
import androidx.compose.ui.graphics.Brush as PaintBrush
import graphics.PathOutline
import graphics.PathShape
import androidx.compose.ui.graphics.Shape as ShapeSpec
import input.KeyTarget
import events.DismissEvent
import events.InteractionEmitter
import events.UiEvent
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult
import modifiers.NodeVisitor
import events.EventDispatcher
import navigation.BackNavigationHandler
import nodes.NodeLambda
import nodes.NodeTarget
import androidx.compose.ui.layout.Placeable as PlaceableItem
import placement.PlacingScope
import androidx.compose.ui.input.pointer.PointerInputScope as PointerScope
import richtext.InlineContentPlacer
import richtext.InlineMeasurePolicy
import richtext.LinkInteractionState
import richtext.LinkStyleLambda
import richtext.StyleUpdateScope
import richtext.Surface
import richtext.TextFieldStateHolder
import richtext.TextLinkHolder
import semantics.ActionKeys
import androidx.compose.ui.semantics.AccessibilityAction as LabeledAction
import semantics.SemanticsDelegates
import semantics.SemanticsKeys
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver
import sheet.ClosableHandle
import androidx.compose.runtime.DisposableEffectScope as EffectScope
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.State as ReadableValue
import tasks.RefreshTask
import androidx.compose.ui.text.AnnotatedString.Range as AnnotatedRange
import textlayout.LinkItem
import textlayout.TextLayoutSnapshot
import ui.ActionLambda
import ui.ColorProvider
import app.ui.PanelState
import ui.Repository
import ui.ScaleMath
import uimodel.SlotEntry
import uimodel.SlotHost
import uimodel.SlotToken
import units.PixelOffset

/**
 * A single function object whose behaviour is chosen by [caseIndex]; each case works on the
 * two captured values [first] and [second] and the invocation argument.
 */
class MultiLambda(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Drops its first argument and takes the case index last, then delegates to the primary
     * constructor with the same first and second values.
     */
    constructor(ignored: Any?, first: Any?, second: Any?, caseIndex: Int) : this(caseIndex, first, second)

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(argument: Any?): Any? {
        // The fields are read once into locals. The caller must pass an argument of the type the
        // chosen case casts to, or a ClassCastException is thrown. Any index outside 0 to 28
        // reaches the else branch.
        val index = this.caseIndex; val firstValue = this.first; val secondValue = this.second
        return when (index) {
            0 -> {
// Rounds both offsets to whole pixels before placing; relativePlacement only decides between
// placeRelative and place.
val state = firstValue as OffsetNode
val placeable = secondValue as PlaceableItem
val scope = argument as PlacingScope

if (state.relativePlacement) {
    PlacingScope.placeRelative(scope, placeable, scope.roundToPx(state.offsetX), scope.roundToPx(state.offsetY))
} else {
    PlacingScope.place(scope, placeable, scope.roundToPx(state.offsetX), scope.roundToPx(state.offsetY))
}
Unit
}
1 -> {
// The attach happens immediately at effect setup, and the returned DisposeAction captures the same
// anchor and view for disposal.
val anchor = firstValue as ViewAttachment
val walkerRoot = secondValue as View
val effectScope = argument as EffectScope
anchor.attach(walkerRoot)
DisposeAction(0, anchor, walkerRoot)
}
2 -> {
val backHandler = firstValue as BackNavigationHandler
val onReady = secondValue as BackCallbackPair
val effectScope = argument as EffectScope
// Prefers the handler's own dispatcher. Without it the fallback must be non-null, otherwise
// error() throws an IllegalStateException.
val dispatcher = backHandler.dispatcher
if (dispatcher != null) {
    EventDispatcher.addCallback(dispatcher, onReady.eventCallback)
} else {
    val fallback = backHandler.fallbackDispatcher ?: error("Unreachable")

    // Wrap the legacy callback so it can be registered with the event dispatcher
    val callback = onReady.legacyCallback
    // The registration is added to the callback's cancellables before it is registered, so the
    // callback holds a handle to its own registration.
    val info = CallbackInfo(null, callback)
    val registration = CallbackRegistration(callback, info)
    callback.cancellables.add(registration)

    EventDispatcher.addCallback(fallback.dispatcherHost().eventDispatcher, registration)
}
DisposeAction(1, backHandler, onReady)
}
3 -> {
val baseline = firstValue as EditOperation
val paddingHost = secondValue as EditSession
val nextPadding = argument as EditOperation
val mySites = baseline
// Both prefixes are three characters wide, so the lines stay aligned; identity (===), not
// equality, picks the marker. For example, if the same CommitTextOperation instance has
// 5-character text and cursor 1, the line is " > CommitTextCommand(text.length=5,
// newCursorPosition=1)". Only text lengths are printed, never the text itself.
val target = if (mySites === nextPadding) " > " else "   "

// Describe the command, marking the one that failed
target + (nextPadding.let { x ->
    when (x) {
        is CommitTextOperation -> "CommitTextCommand(text.length=${x.text.text.length}, newCursorPosition=${x.newCursorPosition})"
        is ComposingTextOperation -> "SetComposingTextCommand(text.length=${x.text.text.length}, newCursorPosition=${x.newCursorPosition})"
        is ComposingRegionOperation -> x.toString()
        is DeleteSurroundingOperation -> x.toString()
        is DeleteCodePointsOperation -> x.toString()
        is SelectionOperation -> x.toString()
        is FinishComposingOperation -> "FinishComposingTextCommand()"
        is DeleteAllOperation -> "DeleteAllCommand()"
        else -> "Unknown EditCommand: ${x::class.simpleName ?: "{anonymous EditCommand}"}"
    }
})
}
4 -> {
val filterState = firstValue as TextFieldStateHolder
val brush = secondValue as PaintBrush
val content = argument as ContentScope
// Content is drawn first, so the rectangle lies on top of it. Both state values are cast to
// Boolean, so neither may hold null.
content.drawContent()
if (filterState.focusState.value as Boolean || filterState.hoverState.value as Boolean) {
    DrawingScope.drawRect(content, brush, 0L, 0L, 0f, null, 126)
}
Unit
}
5 -> {
val calibrationResults = firstValue as List<*>
val probeSizes = secondValue as InlineMeasurePolicy
val ctx = argument as PlacingScope
val tooltips = calibrationResults
// A null match result places nothing. Otherwise each pair holds a placeable and an optional offset
// provider, and a missing provider places the item at packed offset 0L.
val target = InlineContentPlacer.matchPlaceables(tooltips, probeSizes.placements)

if (target != null) {
    for (i in 0 until target.size) {
        val geom = target[i] as Pair<*, *>
        val coords = geom.component1() as PlaceableItem
        val rect = geom.component2() as Function0<*>?

        val ty = if (rect != null) (rect() as PixelOffset).packed else 0L

        PlacingScope.placeAt(ctx, coords, ty)
    }
}
Unit
}
6 -> {
val updateCoordsFlag = firstValue as MutableValue<Any?>
val paddingValues = secondValue as InteractionEmitter
val effectScope = argument as EffectScope
// Does no work at setup; it only returns a DisposeAction that captures both values.
DisposeAction(2, updateCoordsFlag, paddingValues)
}
7 -> {
val text = firstValue as AnnotatedRange<*>
val spanConfig = (secondValue as LinkInteractionState).stateFlags
val scope = argument as StyleUpdateScope
val link = text.item as LinkItem

// Bits 1, 2 and 4 of the interaction flags select which extra styles are merged in
val parentSpanStyle = link.styles()?.style
// Styles are folded in the order base, focused, hovered, pressed, each merged onto the accumulated
// one. With flags 5, focused and pressed are chosen and hovered stays null, so the result is base
// merged with focused, then with null, then with pressed.
var focusedStyle = if ((spanConfig.intValue() and 1) != 0) link.styles()?.focusedStyle else null
if (parentSpanStyle != null) {
    focusedStyle = parentSpanStyle.merge(focusedStyle)
}
var hoveredStyle = if ((spanConfig.intValue() and 2) != 0) link.styles()?.hoveredStyle else null
if (focusedStyle != null) {
    hoveredStyle = focusedStyle.merge(hoveredStyle)
}
val pressedStyle = if ((spanConfig.intValue() and 4) != 0) link.styles()?.pressedStyle else null
val finalStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

// Replaces the annotator's styles through a LinkStyleLambda that gets a fresh BooleanRef on every
// call.
scope.result = scope.annotator.replaceStyles(LinkStyleLambda(Ref.BooleanRef(), text, finalStyle, 2))
Unit
}
8 -> {
val slot = firstValue as TextLinkHolder
val painter = secondValue as AnnotatedRange<*>
val layer = argument as LayerScope
val currentAttachment = slot.text

val snapshot = slot.layoutState.value as TextLayoutSnapshot?

val activeKey = snapshot?.layoutInput?.text

// Only build a shape while the layout belongs to the current text
val bind: PathShape? = if (currentAttachment == activeKey) {
    val result = slot.layoutState.value as TextLayoutSnapshot?
    if (result != null) {
        val lines = result.multiParagraph
        // A null visible range also yields no shape.
        val range = TextLinkHolder.visibleRange(painter, result)
        if (range != null) {
            val end = range.end
            val start = range.start
            result.pathForRange(start, end).also { rect ->
                val r1 = result.boundingBox(start)
                val r2 = result.boundingBox(end - 1)

                val isSameLine =
                    lines.lineForOffset(start) == lines.lineForOffset(end - 1)

                // On a single line the left edge is the smaller of the two lefts. Across lines it
                // is 0f, because the path then starts at the line's left edge. The top always
                // comes from the first character.
                val finalLeft = if (isSameLine)
                    minOf(r2.left, r1.left) else 0f
                val finalTop = r1.top

                // Left goes into the high 32 bits and top into the low 32 bits; with left 10f and
                // top 20f the path is translated by (-10, -20).
                val xPositions =
                    (finalLeft.toRawBits().toLong() shl 32) or
                            (finalTop.toRawBits().toLong() and 0xFFFFFFFFL)
                // Flipping both sign bits negates the offset, moving the link's corner to the origin
                rect.translate(
                    (xPositions xor 0x8000000080000000UL.toLong())
                )
            }
        } else {
            null
        }
    } else {
        null
    }
} else {
    null
}

// The clip is enabled only together with a new shape.
if (bind != null) {
    layer.setShape(Surface(bind))
    layer.setClip(true)
}
Unit
}
9 -> {
val beforeList = firstValue as List<*>?
val afterList = secondValue as List<*>?
val scope = argument as PlacingScope

// Either list may be null. The first list carries fixed packed offsets, while the second carries
// providers that are evaluated at placement time.
if (beforeList != null) {
    for (i in 0 until beforeList.size) {
        val entry            = beforeList[i] as Pair<*, *>
        val (attachment, painter) = entry
        PlacingScope.placeAt(
            scope,
            attachment as PlaceableItem,
            (painter as PixelOffset).packed
        )
    }
}

if (afterList != null) {
    for (i in 0 until afterList.size) {
        val entry            = afterList[i] as Pair<*, *>
        val (attachment, painter) = entry
        val offsetProvider = painter as Function0<*>?
        PlacingScope.placeAt(
            scope,
            attachment as PlaceableItem,
            if (offsetProvider != null) (offsetProvider() as PixelOffset).packed else 0L
        )
    }
}
Unit
}
// Acts as a keep-predicate that drops only the first element equal to secondValue. For [a, b, a]
// with a captured, the results are false, true, true.
10 -> (firstValue as Ref.BooleanRef).let { removed -> if (!removed.element && argument == secondValue) { removed.element = true; false } else true }
11 -> {
val start = firstValue as Ref.IntRef
val gAdd = secondValue as Ref.IntRef
val item = argument as MatchResult
// A value of -1 means no start has been recorded yet, so only the first match sets it. The end is
// overwritten each time with the exclusive end of the latest match. Matches at 2..4 and 7..8 give
// start 2 and end 9, and "" replaces every match.
if (start.element == -1) {
    start.element = item.range.first
}
gAdd.element = item.range.last + 1
""
}
// Forwards the activity, callback and release info unchanged and returns whatever the handler
// returns.
12 -> UpdateChecker.handleReleaseInfo(
firstValue as Activity,
secondValue as Function1<UpdateChecker.ReleaseInfo, Unit>,
argument as UpdateChecker.ReleaseInfo
)
13 -> {
val save = firstValue as Function0<Unit>
val release = secondValue as Function0<Boolean>?
val handle = argument as ClosableHandle
// save runs on every call. The handle is closed only when release is null or returns true.
save()
if (if (release != null) release() else true) {
    handle.close()
}
Unit
}
14 -> {
val repository = firstValue as Repository
val actionData = secondValue as ActionData
val layer = argument as LayerScope
val offset = repository.panel.offsetState.currentValue()
// Takes the low 32 bits of the packed size as the height float. NaN values and a zero height are
// skipped so that the origin division cannot fail.
val height = Float.fromBits(layer.size.toInt())
if (!offset.isNaN() && !height.isNaN()) {
    if (height != 0f) {
        val progress = (actionData.value() as Number).toFloat()
        val progressWidth = ScaleMath.horizontalScale(layer, progress)
        layer.setScaleX(progressWidth)
        layer.setScaleY(ScaleMath.verticalScale(layer, progress))
        // The x origin is centered, and y is (offset + height) / height; an offset of -50 with
        // height 200 gives 0.75.
        layer.setTransformOrigin(OutlineShape.transformOrigin(0.5f, (offset + height) / height))
    }
}
Unit
}
15 -> {
val s = firstValue as String
val value2 = secondValue as Function0<*>
val receiver = argument as SemanticsReceiver
val delegates = SemanticsDelegates.properties
val weightKey = SemanticsKeys.weightKey
val property = SemanticsDelegates.properties[11]
// Sets weight 1f and a one-element label list, then wraps value2 as a click action with a null
// label.
receiver.set(weightKey, 1f)
receiver.set(SemanticsKeys.labels, listOf(s))
val action = ActionLambda(value2, 0)
receiver.set(ActionKeys.clickAction, LabeledAction(null, action))
Unit
}
16 -> {
val host = firstValue as ScopeHolder
val hostDescription = secondValue as SlotHost
val effectScope = argument as EffectScope
val start = StartMode.DEFAULT
// Launches the refresh at effect setup and returns a DisposalStub rather than a DisposeAction.
Launcher.launch(host, null, RefreshTask(hostDescription, null), 1)
DisposalStub(1)
}
17 -> {
val host = firstValue as SlotHost
val child = secondValue as SlotHost
val effectScope = argument as EffectScope
// The child is added at setup, and the DisposeAction captures the host and child for disposal.
host.children.add(child)
DisposeAction(4, host, child)
}
18 -> {
val host = firstValue as SlotHost
val token = secondValue as SlotToken
val effectScope = argument as EffectScope
// Registers nothing at setup; it only captures the host and token.
DisposeAction(5, host, token)
}
19 -> {
val host = firstValue as SlotHost
val entry = secondValue as SlotEntry
val effectScope = argument as EffectScope
// Same pattern as case 17, using the host's entries list.
host.entries.add(entry)
DisposeAction(6, host, entry)
}
20 -> {
val scopeHolder = firstValue as ScopeHolder
val item = secondValue as PanelState
val pointerScope = argument as PointerScope
// The gesture task runs in the captured scope holder, not in the pointer scope, and it receives
// the pointer scope as an argument.
Launcher.launch(scopeHolder, null, GestureTask(pointerScope, item, null, 15), 3)
Unit
}
21 -> {
val arg = firstValue as ReadableValue<*>
val item1 = secondValue as MutableValue<Any?>
val size = argument as SizeValue
val c4 = (arg.value as Number).toFloat()


// Width comes from the high bits and height from the low bits, both multiplied by the state value;
// a size of 100x40 with factor 0.5 gives 50x20.
val xScaled = java.lang.Float.intBitsToFloat((size.packed shr 32).toInt()) * c4
val yScaled = java.lang.Float.intBitsToFloat((size.packed and 0xFFFFFFFFL).toInt()) * c4

// The state is written only when a scaled dimension differs, so unchanged sizes cause no state
// write.
if (java.lang.Float.intBitsToFloat(((item1.value as SizeValue).packed shr 32).toInt()) != xScaled ||
    java.lang.Float.intBitsToFloat(((item1.value as SizeValue).packed and 0xFFFFFFFFL).toInt()) != yScaled) {
    val packedU2 = (java.lang.Float.floatToRawIntBits(yScaled).toLong() and 0xFFFFFFFFL) or
                   (java.lang.Float.floatToRawIntBits(xScaled).toLong() shl 32)

    item1.value = SizeValue(packedU2)
}
Unit
}
22 -> {
val layoutEmitter = firstValue as ShapeSpec
val lastGeom = secondValue as ColorProvider
val cacheScope = argument as DrawCacheScope

// The outline is built once per cache pass from the current size and layout direction.
val observed = layoutEmitter.createOutline(
    cacheScope.params.size(),
    cacheScope.params.getLayoutDirection(),
    cacheScope
)

// Draw calls go to case 23, which reads the color each time it draws.
val multiLambda = MultiLambda(23, observed, lastGeom)
cacheScope.drawBehind(NodeLambda(15, multiLambda))
}
23 -> {
val outline = firstValue as Outline
val lastGeom = secondValue as ColorProvider
val preview = argument as DrawScope

OutlineShape.drawOutline(preview, outline, lastGeom.color())
Unit
}
24 -> {
val emitter = firstValue as InteractionEmitter
val event = secondValue as UiEvent
// The throwable is ignored, so the event is emitted whether completion was normal or not.
val t = argument as Throwable?
emitter.emit(event)
Unit
}
25 -> {
val path = firstValue as PathShape
val brush = secondValue as PaintBrush
val content = argument as ContentScope
// Content is drawn first, so the path is painted over it.
content.drawContent()
DrawingScope.drawPath(content, path, brush, 0f, null, 60)
Unit
}
26 -> {
val outline = firstValue as PathOutline
val brush = secondValue as PaintBrush
val content = argument as ContentScope
// Same as case 25, except the path comes from the outline.
content.drawContent()
DrawingScope.drawPath(content, outline.path, brush, 0f, null, 60)
Unit
}
27 -> {
val cellInfo = firstValue as KeyTarget
val found = secondValue as Ref.BooleanRef
val recipe = argument as NodeVisitor
// The flag is ORed, so it stays true once any visit succeeds. Returning its negation yields false
// from then on.
val sample = recipe.visitKeyTarget(cellInfo)
found.element = found.element || sample
!found.element
}
28 -> {
val frag = firstValue as NodeTarget
val alive = secondValue as Ref.BooleanRef
val descriptor = argument as NodeVisitor
// Same accumulation as case 27, using node targets.
val visited = descriptor.visitNodeTarget(frag)
alive.element = alive.element || visited
!alive.element
}
else -> {
// Reached for every index not listed above; it ignores the throwable and emits the dismiss event.
val source = firstValue as InteractionEmitter
val description = secondValue as DismissEvent
val bubble = argument as Throwable?
source.emit(description)
Unit
}
        }
    }
}
