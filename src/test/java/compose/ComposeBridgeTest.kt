/*
 * Checks that wrapWith adds an element holding the given handler after the existing chain: folding
 * from the start yields two elements, the padding and then the handler element.
 */
package compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComposeBridgeTest {
    @Test
    fun handlerElementEndsTheChain() {
        val handler = object : ModifierHandler {}
        val chain = ComposeBridge.wrapWith(Modifier.padding(1.dp), handler)
        val elements = chain.foldIn(listOf<Modifier.Element>()) { list, element -> list + element }
        assertEquals(2, elements.size)
        assertSame(handler, (elements.last() as ModifierHandlerElement).handler)
    }
}
