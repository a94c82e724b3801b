/*
 * Checks DispatchingFunction cases that act on Modifier nodes and menu scopes. Cases that depend
 * on a node are rendered in an ImageComposeScene first, because insets from ancestors and
 * composition locals can only be read once the nodes are attached. The scene is always closed in
 * finally. The remaining cases run without a scene and are checked through what they add to a
 * Scope or what they return.
 */
package app.dispatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import contextmenu.Menu
import contextmenu.MenuBuilderNode
import handles.Tool
import locals.LocalKeys
import material.ItemHost
import menu.Scope
import org.junit.Assert.*
import org.junit.Test
import text.DisposeStep

class NodeKindsTest {
    /**
     * Wraps an existing node so the test keeps a reference to it. Equality by node identity lets
     * Compose reuse the element instead of creating a new node, and update does nothing.
     */
    class NodeElement<N : Modifier.Node>(val node: N) : ModifierNodeElement<N>() {
        override fun create() = node
        override fun update(node: N) {}
        override fun equals(other: Any?) = other is NodeElement<*> && other.node === node
        override fun hashCode() = node.hashCode()
    }

    @Test
    fun kind0HandsEachHostAllItsAncestorsConsumedInsets() {
        val outer = InsetsConsumingHost(WindowInsets(top = 10))
        val middle = InsetsConsumingHost(WindowInsets(left = 4))
        val inner = InsetsConsumingHost(WindowInsets(bottom = 7))
        val scene = ImageComposeScene(20, 20) {
            Box(Modifier.then(NodeElement(outer))) { Box(Modifier.then(NodeElement(middle))) { Box(Modifier.then(NodeElement(inner))) } }
        }
        try {
            scene.render()
            val density = Density(1.0f)
            // Inner sees the top and left consumed by its two ancestors combined, while its own
            // consumed insets hold only its bottom of 7.
            assertEquals(10, inner.parentInsets.getTop(density))
            assertEquals(4, inner.parentInsets.getLeft(density, LayoutDirection.Ltr))
            assertEquals(7, inner.consumedInsets.getBottom(density))
            assertEquals(false, DispatchingFunction(0, inner)(outer))
        } finally {
            scene.close()
        }
    }

    @Test
    fun kind9BuildsWithTheLocalValue() {
        val node = MenuBuilderNode { scope, local -> scope.items.add(local) }
        val scene = ImageComposeScene(20, 20) {
            // The builder lambda receives the value provided for LocalKeys.defaultKey, which can
            // only be read after the node is attached during render.
            CompositionLocalProvider(LocalKeys.defaultKey provides "resources") { Box(Modifier.then(NodeElement(node))) }
        }
        try {
            scene.render()
            val scope = Scope()
            DispatchingFunction(9, node)(scope)
            assertEquals(listOf<Any?>("resources"), scope.items)
        } finally {
            scene.close()
        }
    }

    @Test
    fun kinds10And11HandEachMenuNodesActionToTheScopeAndRejectOtherNodes() {
        val scope = Scope()
        // Case 11 wraps case 10, so each visited Menu's action runs against the shared scope and
        // true is returned. Any node that is not a Menu throws IllegalStateException.
        val traverse = DispatchingFunction(11, DispatchingFunction(10, scope))
        assertEquals(true, traverse(Menu({ s: Scope -> s.items.add("paste") })))
        assertEquals(listOf<Any?>("paste"), scope.items)
        assertTrue(runCatching { traverse(InsetsConsumingHost(WindowInsets(0, 0, 0, 0))) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun kinds12And19LeaveTheStepThatHidesTheToolOrReleasesTheHost() {
        val tool = Tool()
        val host = ItemHost()
        // Both cases ignore their null argument and return a DisposeStep; its kind and target are
        // checked together.
        val steps = listOf(DispatchingFunction(12, tool)(null), DispatchingFunction(19, host)(null)).map { it as DisposeStep }
        assertEquals(listOf(2 to tool, 7 to host), steps.map { it.kind to it.target })
    }
}
