package navigation

import activity.BackPressedDispatcher
import events.EventDispatcher
import org.junit.Assert.assertSame
import org.junit.Test

class BackNavigationHandlerTest {
    @Test
    fun needsAtLeastOneDispatcher() {
        val dispatcher = EventDispatcher()
        assertSame(dispatcher, BackNavigationHandler(dispatcher, null).dispatcher)
        val fallback = BackPressedDispatcher()
        assertSame(fallback, BackNavigationHandler(null, fallback).fallbackDispatcher)
        val refused = runCatching { BackNavigationHandler(null, null) }.exceptionOrNull()
        assert(refused is IllegalArgumentException)
    }
}
