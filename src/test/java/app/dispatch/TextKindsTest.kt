package app.dispatch

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextRange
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
import editcommands.Stack2
import editing.Gate2
import typefaces.ParagraphCache
import typefaces.ParagraphInput
import gates.Gate
import gates.GateHolder
import org.junit.Assert.*
import org.junit.Test
import pointer.Focus
import selection.Caret
import selection.CaretState
import selection.HandleAnchor
import selection.InlineState
import selection.LayoutAnchor
import selection.Stepper
import semantics.Pointer
import text.Effect2
import text.SelectionState
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.typeOf

class TextKindsTest {
    @Test
    fun kind1ResolvesTheDefaultTypefaceWithTheSameWeight() {
        val resolver = createFontFamilyResolver()
        val cache = ParagraphCache(resolver)
        val input = ParagraphInput(FontFamily.Monospace, FontWeight.Bold, FontStyle.Normal, FontSynthesis.All, null)
        val resolved = DispatchingFunction(1, cache)(input)
        assertEquals(resolver.resolve(null, FontWeight.Bold).value, resolved)
        assertNotEquals(resolver.resolve(FontFamily.Monospace, FontWeight.Bold).value, resolved)
    }

    @Test
    fun kind3PutsTheCursorHandleInfo() {
        val position = Offset(4.0f, 9.0f).packedValue
        val receiver = Pointer()
        DispatchingFunction(3, Stepper(position))(receiver)
        assertEquals(InlineState(SelectionState.Cursor, position, HandleAnchor.Middle, true), receiver.config[Caret.handleInfoKey])
    }

    @Test
    fun kind5PassesEverythingWithoutAGate() {
        assertEquals(true, DispatchingFunction(5, GateHolder(null))("any"))
        assertEquals(false, DispatchingFunction(5, GateHolder(Gate { it == 1 }))(2))
    }

    @Test
    fun kind6WritesATypeArgument() {
        val comparable = typeOf<MutableList<in Int>>() as TypeReference
        assertEquals("in java.lang.Integer", DispatchingFunction(6, comparable)(comparable.arguments[0]))
    }

    @Test
    fun kind13HandsTheCommandsOn() {
        var received: List<Any>? = null
        DispatchingFunction(13, Gate2 { received = it })(Stack2(listOf("commit")))
        assertEquals(listOf("commit"), received)
    }

    @Test
    fun kind14SelectsTheWordUnderThePointerOnlyInAFocusedField() {
        val text = "hello world"
        val layout = TextMeasurer(createFontFamilyResolver(), Density(1.0f), LayoutDirection.Ltr).measure(text)
        val at = Offset(layout.getHorizontalPosition(8, true), layout.size.height / 2.0f)
        fun press() = PointerInputChange(PointerId(0), 0L, at, true, 0L, at, false, false)
        for (focused in listOf(true, false)) {
            val caret = CaretState(focused, TextFieldValue(text), LayoutAnchor(layout))
            val change = press()
            DispatchingFunction(14, Focus(caret))(change)
            assertEquals(if (focused) TextRange(6, 11) else TextRange(0), caret.value().selection)
            assertEquals(focused, change.isConsumed)
        }
    }

    @Test
    fun kind17FillsOnlyMissingLinkListeners() {
        val listener = LinkInteractionListener {}
        val fill = DispatchingFunction(17, listener)
        assertEquals(Range(Url("u", listener), 2, 5, "t"), fill(Range(Url("u"), 2, 5, "t")))
        assertEquals(Range(Clickable("c", listener), 0, 1), fill(Range(Clickable("c"), 0, 1)))
        val kept = Range(Url("u", LinkInteractionListener {}), 2, 5)
        assertSame(kept, fill(kept))
    }

    @Test
    fun kind26RunsTheEffectForEveryEvent() {
        var runs = 0
        val effect = DispatchingFunction(26, Effect2 { runs++ })
        effect(null)
        effect(null)
        assertEquals(2, runs)
    }
}
