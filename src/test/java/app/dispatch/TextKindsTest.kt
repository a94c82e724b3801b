/*
 * Covers DispatchingFunction cases used by text handling: typeface resolution, caret semantics,
 * gating, type argument rendering, pointer consumption and link listeners. Each case takes its
 * receiver at construction and its input at invocation. Where possible, the assertions compare the
 * result with what the library itself produces, such as resolving the default font family.
 */
package app.dispatch

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import annotated.Clickable
import annotated.Range
import annotated.Url
import typefaces.TypefaceCache
import typefaces.TypefaceRequest
import gates.Gate
import gates.GateHolder
import org.junit.Assert.*
import org.junit.Test
import selection.SelectionManager
import selection.Caret
import selection.CaretState
import selection.HandleAnchor
import selection.InlineState
import selection.LayoutAnchor
import selection.Stepper
import text.SelectionState
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.typeOf

class TextKindsTest {
    @Test
    fun kind1ResolvesTheDefaultTypefaceWithTheSameWeight() {
        val resolver = createFontFamilyResolver()
        val cache = TypefaceCache(resolver)
        val input = TypefaceRequest(FontFamily.Monospace, FontWeight.Bold, FontStyle.Normal, FontSynthesis.All, null)
        // The requested family is dropped and only the weight carries over, so the result matches
        // the default family in bold and not Monospace.
        val resolved = DispatchingFunction(1, cache)(input)
        assertEquals(resolver.resolve(null, FontWeight.Bold).value, resolved)
        assertNotEquals(resolver.resolve(FontFamily.Monospace, FontWeight.Bold).value, resolved)
    }

    @Test
    fun kind3PutsTheCursorHandleInfo() {
        val position = Offset(4.0f, 9.0f).packedValue
        val receiver = SemanticsConfiguration()
        DispatchingFunction(3, Stepper(position))(receiver)
        // The caret is stored under the handle info key as a cursor state at the given packed
        // position, anchored in the middle, with the final flag true.
        assertEquals(InlineState(SelectionState.Cursor, position, HandleAnchor.Middle, true), receiver[Caret.handleInfoKey])
    }

    @Test
    fun kind5PassesEverythingWithoutAGate() {
        // A null gate passes any value. Otherwise the gate's predicate decides, so 2 fails the
        // equals-1 check.
        assertEquals(true, DispatchingFunction(5, GateHolder(null))("any"))
        assertEquals(false, DispatchingFunction(5, GateHolder(Gate { it == 1 }))(2))
    }

    @Test
    fun kind6WritesATypeArgument() {
        val comparable = typeOf<MutableList<in Int>>() as TypeReference
        // The contravariant argument is written with its variance keyword and the boxed JVM class
        // name of Int.
        assertEquals("in java.lang.Integer", DispatchingFunction(6, comparable)(comparable.arguments[0]))
    }

    @Test
    fun kind14ConsumesThePointerOnlyInAFocusedFieldWithALayout() {
        val layout = TextMeasurer(createFontFamilyResolver(), Density(1.0f), LayoutDirection.Ltr).measure("hello")
        val consumed = listOf(true to layout, false to layout, true to null).map { (focused, laidOut) ->
            val change = PointerInputChange(PointerId(0), 0L, Offset.Zero, true, 0L, Offset.Zero, false, false)
            DispatchingFunction(14, SelectionManager(CaretState(focused, TextFieldValue("hello"), LayoutAnchor(laidOut))))(change)
            change.isConsumed
        }
        // Only a focused field with a layout consumes the change; losing either focus or layout
        // leaves it untouched.
        assertEquals(listOf(true, false, false), consumed)
    }

    @Test
    fun kind17FillsOnlyMissingLinkListeners() {
        val listener = LinkInteractionListener {}
        val fill = DispatchingFunction(17, listener)
        // A Url or Clickable with no listener gets the given one, and its range and tag are kept.
        assertEquals(Range(Url("u", listener), 2, 5, "t"), fill(Range(Url("u"), 2, 5, "t")))
        assertEquals(Range(Clickable("c", listener), 0, 1), fill(Range(Clickable("c"), 0, 1)))
        val kept = Range(Url("u", LinkInteractionListener {}), 2, 5)
        // An annotation that already has a listener is returned as the same instance.
        assertSame(kept, fill(kept))
    }
}
