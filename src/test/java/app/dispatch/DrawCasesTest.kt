/*
 * Render and state tests for drawing, layer and text-link cases reached through MultiLambda. Draw
 * cases go through centre, which renders a blue box with the modifier under test in a 4×4 image
 * scene and reads one pixel. Each such test asserts a single color, and blue means nothing was
 * drawn over the content. Layer and link cases call MultiLambda directly on hand-made scopes and
 * check the values it writes into them.
 */
package app.dispatch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawcache.DrawCacheScope
import animation.ActionData
import graphics.LayerScope
import graphics.PathOutline
import graphics.PathShape
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import richtext.LinkInteractionState
import richtext.StyleUpdateScope
import richtext.TextFieldStateHolder
import richtext.TextLinkHolder
import textlayout.LinkItem
import textlayout.TextLayoutSnapshot
import ui.ColorProvider
import ui.Repository

class DrawCasesTest {
    /**
     * Pixel (2, 2) lies inside the box. The scene is closed in finally, so a failed read still
     * releases it.
     */
    private fun centre(modifier: Modifier): Color {
        val scene = ImageComposeScene(4, 4) { Box(Modifier.size(4.dp).background(Color.Blue).then(modifier)) }
        try {
            return scene.render().toComposeImageBitmap().toPixelMap()[2, 2]
        } finally {
            scene.close()
        }
    }

    /**
     * The case receives the ContentDrawScope and must call drawContent itself for the blue box to
     * appear.
     */
    private fun drawing(index: Int, first: Any?, second: Any?) = Modifier.drawWithContent { MultiLambda(index, first, second).invoke(this) }

    @Test
    fun rectangleIsDrawnOverContentOnlyWhenFocusedOrHovered() {
        val holder = TextFieldStateHolder()
        // Not hovered: the blue content shows at the centre. Once hoverState is true, the same
        // case draws red over it.
        assertEquals(Color.Blue, centre(drawing(4, holder, SolidColor(Color.Red))))
        holder.hoverState.value = true
        assertEquals(Color.Red, centre(drawing(4, holder, SolidColor(Color.Red))))
    }

    @Test
    fun cachedOutlineIsDrawnInTheProvidedColour() {
        val modifier = Modifier.drawWithCache {
            // The DrawResult must cover the centre pixel in the provider's color for the green
            // assertion to hold.
            MultiLambda(22, RectangleShape, ColorProvider { Color.Green }).invoke(DrawCacheScope(this)) as DrawResult
        }
        assertEquals(Color.Green, centre(modifier))
    }

    @Test
    fun pathOutlineIsDrawnOverContent() {
        // The square spans the whole 4×4 box, so drawing it with the green brush covers the
        // centre.
        val square = PathOutline(PathShape(Path().apply { addRect(Rect(0f, 0f, 4f, 4f)) }))
        assertEquals(Color.Green, centre(drawing(26, square, SolidColor(Color.Green))))
    }

    @Test
    fun layerIsScaledAboutTheSheetTop() {
        val scope = object : GraphicsLayerScope by GraphicsLayerScope() {
            override val size = Size(200f, 100f)
        }
        val panel = Repository.Panel(Repository.Offset(mutableStateOf(-20f)))
        MultiLambda(14, Repository(panel), ActionData(mutableStateOf(0.5f))).invoke(LayerScope(scope))
        // Half of 48dp off 200 and half of 24dp off 100; the origin at (-20 + 100) / 100.
        assertEquals(0.88f, scope.scaleX, 1e-4f)
        assertEquals(0.88f, scope.scaleY, 1e-4f)
        assertEquals(TransformOrigin(0.5f, 0.8f), scope.transformOrigin)
    }

    @Test
    fun selectedLinkStylesAreMergedInOrder() {
        val styles = TextLinkStyles(
            style = SpanStyle(color = Color.Red),
            focusedStyle = SpanStyle(fontSize = 20.sp, color = Color.Blue),
            hoveredStyle = SpanStyle(color = Color.Green),
            pressedStyle = SpanStyle(background = Color.Blue),
        )
        val link = LinkAnnotation.Url("https://example.invalid", styles)
        val scope = StyleUpdateScope(buildAnnotatedString { append("go here"); addLink(link, 0, 2) })
        // Focused and pressed, not hovered.
        val state = LinkInteractionState().apply { stateFlags.value = 1 or 4 }
        MultiLambda(7, AnnotatedString.Range(LinkItem(link), 0, 2), state).invoke(scope)
        val merged = scope.result!!.getLinkAnnotations(0, 2).single().item.styles!!.style
        // Merged in the order base, focused, pressed. Focused blue overrides base red and
        // contributes 20sp, and pressed adds the blue background.
        assertEquals(SpanStyle(color = Color.Blue, fontSize = 20.sp, background = Color.Blue), merged)
    }

    @Test
    fun linkClipIsItsPathMovedToTheOrigin() {
        val text = AnnotatedString("see the link")
        val measurer = TextMeasurer(createFontFamilyResolver(), Density(1f), LayoutDirection.Ltr)
        // A measured layout is stored in the holder before the case runs, because the link's path
        // comes from that layout.
        val holder = TextLinkHolder(text).apply { layoutState.value = TextLayoutSnapshot(measurer.measure(text)) }
        val scope = GraphicsLayerScope()
        // Range 8 to 12 covers "link" in "see the link".
        MultiLambda(8, holder, AnnotatedString.Range(LinkItem(LinkAnnotation.Url("u")), 8, 12)).invoke(LayerScope(scope))
        assertTrue(scope.clip)
        // The outline is the link's path shifted so its bounds start at (0, 0). A positive width
        // shows the path covers some text.
        val bounds = (scope.shape.createOutline(Size(100f, 100f), LayoutDirection.Ltr, Density(1f)) as Outline.Generic).path.getBounds()
        assertEquals(0f, bounds.left, 0.01f)
        assertEquals(0f, bounds.top, 0.01f)
        assertTrue(bounds.width > 0f)
    }
}
