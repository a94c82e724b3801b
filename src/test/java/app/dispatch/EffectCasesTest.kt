/*
 * Drives MultiLambda cases that build disposable effects or completion handlers, and checks what
 * each one registers, emits or launches and what its disposal undoes. The effect helper runs a
 * case against a fresh DisposableEffectScope and casts the result. Each effect test therefore
 * registers first, asserts the live state, then disposes and asserts the state is gone. The
 * collecting helper starts a collector on the emitter's flow in the background scope under an
 * unconfined dispatcher before the block runs, so events emitted during the block are in the list
 * at once.
 */
package app.dispatch

import activity.BackPressedCallback
import activity.BackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import app.ui.PanelState
import backpress.BackCallbackPair
import effects.DisposalStub
import events.DismissEvent
import events.EventCallback
import events.EventDispatcher
import events.HideEvent
import events.InteractionEmitter
import events.ShowEvent
import events.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import navigation.BackNavigationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import uimodel.SlotEntry
import uimodel.SlotHost
import uimodel.SlotToken
import java.util.concurrent.CancellationException

class EffectCasesTest {
    /**
     * Counts back events delivered through the event dispatcher path.
     */
    class Event : EventCallback() {
        var backs = 0
        override fun onBack() { backs++ }
    }

    /**
     * Counts back presses delivered through the older callback path; its cancellables list shows
     * whether disposal unregistered it.
     */
    class Legacy : BackPressedCallback() {
        var backs = 0
        override fun handleOnBackPressed() { backs++ }
    }

    /**
     * The cast throws ClassCastException if a case returns anything other than a
     * DisposableEffectResult.
     */
    private fun effect(index: Int, first: Any?, second: Any?) =
        MultiLambda(index, first, second).invoke(DisposableEffectScope()) as DisposableEffectResult

    @Test
    fun backCallbackGoesToTheDispatcherOrThroughTheFallbackUntilDisposed() {
        val dispatcher = EventDispatcher()
        val event = Event()
        val direct = effect(2, BackNavigationHandler(dispatcher, BackPressedDispatcher()), BackCallbackPair(event, Legacy()))
        val fallback = BackPressedDispatcher()
        val legacy = Legacy()
        // With no event dispatcher the handler routes through the fallback dispatcher, so only the
        // legacy half of the pair is reached.
        val wrapped = effect(2, BackNavigationHandler(null, fallback), BackCallbackPair(Event(), legacy))
        dispatcher.dispatchBack()
        fallback.eventDispatcher.dispatchBack()
        assertEquals(listOf(1, 1), listOf(event.backs, legacy.backs))
        direct.dispose()
        wrapped.dispose()
        // After both disposals neither dispatcher has a callback left, so each dispatchBack
        // reports that nothing was handled.
        assertFalse(dispatcher.dispatchBack() || fallback.eventDispatcher.dispatchBack())
        assertTrue(legacy.cancellables.isEmpty())
        // A handler needs at least one of the two dispatchers.
        assertTrue(runCatching { BackNavigationHandler(null, null) }.exceptionOrNull() is IllegalArgumentException)
    }


    @Test
    fun childEntryAndTokenAreRemovedOnDispose() {
        val host = SlotHost()
        val child = SlotHost()
        val entry = SlotEntry()
        val token = SlotToken()
        host.tokens.add(token)
        // Index 17 adds a child host, 18 is given a token already in the host, and 19 adds an
        // entry; disposing all three must empty every list, including the token that was added
        // beforehand.
        val disposals = listOf(effect(17, host, child), effect(18, host, token), effect(19, host, entry))
        assertEquals(listOf(child), host.children)
        assertEquals(listOf(entry), host.entries)
        disposals.forEach { it.dispose() }
        assertTrue(host.children.isEmpty() && host.entries.isEmpty() && host.tokens.isEmpty())
    }

    @Test
    fun refreshAndGestureTasksAreLaunchedWithoutWaitingAndLeaveNothingToDispose() {
        val scope = CoroutineScope(StandardTestDispatcher())
        // Case 16 returns DisposalStub, so disposing it has nothing to undo, while the work it
        // launched stays in the scope.
        assertTrue(effect(16, scope, SlotHost()) is DisposalStub)
        assertEquals(Unit, MultiLambda(20, scope, PanelState()).invoke(SuspendingPointerInputModifierNode {}))
        // StandardTestDispatcher never runs the launched bodies here, so both children are still
        // active; cancelling the scope afterwards stops them from outliving the test.
        assertEquals(2, scope.coroutineContext.job.children.count { it.isActive })
        scope.cancel()
    }

    private fun collecting(block: (InteractionEmitter, List<UiEvent>) -> Unit) = runTest(UnconfinedTestDispatcher()) {
        val emitter = InteractionEmitter()
        val seen = mutableListOf<UiEvent>()
        backgroundScope.launch { emitter.flow.collect { seen += it } }
        block(emitter, seen)
    }

    @Test
    fun aShownStateIsDismissedWhenTheEffectIsDisposed() = collecting { emitter, seen ->
        val shown = mutableStateOf<Any?>(ShowEvent())
        // Disposing while the state holds a shown event emits exactly one DismissEvent and clears
        // the state to null.
        effect(6, shown, emitter).dispose()
        assertTrue(seen.single() is DismissEvent)
        assertNull(shown.value)
    }

    @Test
    fun completionEmitsTheEventAndTheLastBranchADismiss() = collecting { emitter, seen ->
        val hide = HideEvent()
        MultiLambda(24, emitter, hide).invoke(null)
        val dismiss = DismissEvent()
        // Case 24 emits its event on normal completion with a null cause, while case 29 still
        // emits its dismiss when completed by cancellation.
        MultiLambda(29, emitter, dismiss).invoke(CancellationException())
        assertEquals(listOf(hide, dismiss), seen)
    }
}
