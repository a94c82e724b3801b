/*
 * Covers small MultiLambda cases that format, filter, track ranges, wire callbacks and write
 * state. Several take Ref holders that persist across calls, so the order of calls matters. The
 * filter, range and visitor cases all behave differently once an earlier call has set their shared
 * flag or index.
 */
package app.dispatch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import editing.CommitTextOperation
import editing.EditSession
import editing.FinishComposingOperation
import geometry.SizeValue
import input.KeyTarget
import modifiers.NodeVisitor
import nodes.NodeTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.jvm.internal.Ref

class ValueCasesTest {
    /**
     * Counts setter calls so the test can tell whether an equal value was written a second time.
     */
    class CountingState(private var stored: Any?) : MutableState<Any?> {
        var writes = 0
        override var value: Any?
            get() = stored
            set(value) { stored = value; writes++ }
        override fun component1() = value
        override fun component2(): (Any?) -> Unit = { value = it }
    }

    @Test
    fun theFailingCommandIsMarked() {
        val failed = CommitTextOperation(AnnotatedString("abc"), 1)
        val describe = MultiLambda(3, failed, EditSession())
        // The command equal to the failed one is prefixed with a marker and the others with
        // spaces; text commands report only the text length.
        assertEquals(" > CommitTextCommand(text.length=3, newCursorPosition=1)", describe(failed))
        assertEquals("   FinishComposingTextCommand()", describe(FinishComposingOperation()))
    }

    @Test
    fun onlyTheFirstEqualElementIsDropped() {
        val removed = Ref.BooleanRef()
        // The shared flag records that the first 1 was dropped, so the later 1 passes through.
        assertEquals(listOf(2, 1), listOf(1, 2, 1).filter { MultiLambda(10, removed, 1).invoke(it) as Boolean })
    }

    @Test
    fun matchRangeSpansFirstStartToLastEnd() {
        val start = Ref.IntRef().apply { element = -1 }
        val end = Ref.IntRef()
        // Each match is replaced by an empty string. start keeps the first match's start at 3, and
        // end moves to the last match's end at 11.
        assertEquals("abcdef", Regex("x+").replace("abcxxxdefxx") { MultiLambda(11, start, end).invoke(it) as String })
        assertEquals(3, start.element)
        assertEquals(11, end.element)
    }

    @Test
    fun saveAlwaysRunsAndTheSheetClosesUnlessTheCheckSaysNo() {
        var saves = 0
        var closes = 0
        MultiLambda(13, { saves++; Unit }, null).invoke(sheet.ClosableHandle { closes++ })
        // With no check the sheet closes; a check that returns false keeps it open, but the save
        // runs either way.
        MultiLambda(13, { saves++; Unit }, { false }).invoke(sheet.ClosableHandle { closes++ })
        assertEquals(2, saves)
        assertEquals(1, closes)
    }

    @Test
    fun semanticsGetLabelWeightAndClick() {
        var clicks = 0
        val config = SemanticsConfiguration()
        // Sets the content description, traversal index 1 and an onClick that runs the lambda and
        // reports true.
        MultiLambda(15, "Close", { clicks++ }).invoke(config)
        assertEquals(listOf("Close"), config[SemanticsProperties.ContentDescription])
        assertEquals(1f, config[SemanticsProperties.TraversalIndex])
        assertTrue(config[SemanticsActions.OnClick].action!!())
        assertEquals(1, clicks)
    }

    @Test
    fun sizeIsScaledAndAnEqualValueIsNotStoredAgain() {
        val target = CountingState(SizeValue(0L))
        val size = SizeValue((100f.toRawBits().toLong() shl 32) or 50f.toRawBits().toLong())
        val scale = MultiLambda(21, mutableStateOf(0.5f), target)
        // Both dimensions are multiplied by 0.5. The second identical call yields an equal value
        // that is not stored again, so only one write is counted.
        scale(size)
        scale(size)
        val packed = (target.value as SizeValue).packed
        assertEquals(50f, Float.fromBits((packed shr 32).toInt()))
        assertEquals(25f, Float.fromBits(packed.toInt()))
        assertEquals(1, target.writes)
    }

    @Test
    fun visitsStopOnceATargetIsFound() {
        val answers = mutableListOf(false, true, false, true)
        val visitor = object : NodeVisitor {
            override fun visitKeyTarget(target: KeyTarget) = answers.removeAt(0)
            override fun visitNodeTarget(target: NodeTarget) = answers.removeAt(0)
        }
        // Every call asks the visitor, and a true answer sets the shared flag. The result is true
        // only while the flag is unset, so the third key call returns false even though its visit
        // answered false.
        val key = MultiLambda(27, object : KeyTarget {}, Ref.BooleanRef())
        val node = MultiLambda(28, object : NodeTarget {}, Ref.BooleanRef())
        // Key visits answer false, true, false; the node visit answers true.
        assertEquals(listOf(true, false, false, false), listOf(key(visitor), key(visitor), key(visitor), node(visitor)))
    }
}
