/*
 * Builds one of three pieces of composable UI from values captured when the object is made: a
 * dismissable box with semantics, a column panel that hosts that box above a body, and a blend of
 * two text styles that is provided to slot content along with a content color. Each constructor
 * fixes kind and fills the same eight untyped slots, and invoke casts them back according to kind.
 * Kind 1 builds a kind 0 instance during its own composition, so the box is always a child of the
 * column. Every body first asks the composer whether to run and otherwise skips to the group end.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import color.ColorUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import foundation.BoxLayout
import foundation.ColumnLayout
import foundation.ColumnScopes
import androidx.compose.foundation.layout.WindowInsets as Insets
import foundation.LayerLambda
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import graphics.Graphics
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.runtime.internal.ComposableLambda
import lambda.ComposableLambdas
import androidx.compose.ui.text.intl.LocaleList
import material.ActionElement
import material.ContentProviders
import material.SlotContent
import material.StringResources
import androidx.compose.ui.util.lerp
import androidx.compose.ui.Alignment
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import node.NodeSetters
import runtime.Composables
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.BaselineShift
import style.BrushForeground
import style.ColorForeground
import androidx.compose.ui.text.style.TextDecoration as Decoration
import style.ForegroundStyle
import style.foreground
import androidx.compose.ui.text.style.TextGeometricTransform as GeometricTransform
import style.Hyphens
import androidx.compose.ui.text.style.TextIndent as Indent
import style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import style.TextAlignment
import style.TextDirection
import androidx.compose.ui.text.style.TextMotion
import style.UnspecifiedForeground
import text.EmojiMatch
import text.ParagraphPlatformStyle
import androidx.compose.ui.text.ParagraphStyle
import text.SpanLerp
import androidx.compose.ui.text.PlatformSpanStyle
import text.SpanStyle
import androidx.compose.ui.text.TextStyle
import text.emojiMatch
import text.includePadding
import util.ComposerHelpers

/**
 * Composable content shared by three call sites. [kind] selects the body that runs,
 * and the meaning of each captured slot depends on it.
 */
class ScreenContent : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructor that ran, to 0, 1 or 2. invoke treats any value other than 0 and
     * 1 as the text style body.
     */
    val kind: Int
    /**
     * Kind 1 holds a composable function that returns window insets, kind 0 the first panel
     * string, and kind 2 a State whose value is the content color.
     */
    val first: Any
    /**
     * Kind 1 holds the animatable read by the layer block, kind 0 the second panel string, and
     * kind 2 a State holding the color applied when enabled is true.
     */
    val second: Any
    /**
     * A PanelState for kinds 0 and 1; for kind 2 it is the start TextStyle of the blend.
     */
    val state: Any
    /**
     * Kind 0 runs this lambda inside the box. Kind 1 does not run it and passes it down as the
     * kind 0 content. Kind 2 holds the SlotContent.
     */
    val content: Any
    /**
     * Kind 0 holds the third panel string, kind 1 the body lambda run after the panel, and kind 2
     * the three-argument block wrapped with the slot.
     */
    val third: Any
    /**
     * The dismiss callback for kinds 0 and 1; for kind 2 it is the end TextStyle.
     */
    val onDismiss: Any
    /**
     * The coroutine scope for kinds 0 and 1; for kind 2 it is the State whose numeric value is the
     * blend fraction.
     */
    val scope: Any
    /**
     * Kind 0 passes it to the semantics block, kind 1 forwards it to the kind 0 instance it
     * builds, and kind 2 uses it to decide whether to override the text color.
     */
    val enabled: Boolean

    /**
     * Builds kind 1. Its parameter order differs from the other constructors, so arguments must
     * match these types and not the field names.
     */
    constructor(
        first: Function2<*, *, *>,
        second: Animatable<Float, AnimationVector1D>,
        state: PanelState,
        content: ComposableLambda,
        third: ComposableLambda,
        onDismiss: Function0<*>,
        scope: CoroutineScope,
        enabled: Boolean,
    ) {
        kind = 1
        this.first = first
        this.second = second
        this.state = state
        this.content = content
        this.third = third
        this.onDismiss = onDismiss
        this.scope = scope
        this.enabled = enabled
    }

    /**
     * Builds kind 0. Kind 1 calls this with the three strings it looked up, in the order first,
     * second, third.
     */
    constructor(
        state: PanelState,
        onDismiss: Function0<*>,
        scope: CoroutineScope,
        enabled: Boolean,
        first: String,
        second: String,
        third: String,
        content: ComposableLambda,
    ) {
        kind = 0
        this.state = state
        this.onDismiss = onDismiss
        this.scope = scope
        this.enabled = enabled
        this.first = first
        this.second = second
        this.third = third
        this.content = content
    }

    /**
     * Builds kind 2, where both TextStyle parameters and the three State parameters land in slots
     * named for other roles.
     */
    constructor(
        state: TextStyle,
        onDismiss: TextStyle,
        scope: State<*>,
        first: State<*>,
        enabled: Boolean,
        second: State<*>,
        third: Function3<*, *, *, *>,
        content: SlotContent,
    ) {
        kind = 2
        this.state = state
        this.onDismiss = onDismiss
        this.scope = scope
        this.first = first
        this.enabled = enabled
        this.second = second
        this.third = third
        this.content = content
    }

    /**
     * Called with a Composer and an Int of changed flags. It emits UI as a side effect and always
     * returns Unit.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                // Box with dismiss action and semantics around the content lambda
                val composer = composerValue as Composer
                val flags = (changedValue as Number).toInt()
                val coroutineScope = scope as CoroutineScope
                val dismiss = onDismiss as Function0<*>
                val panelState = state as PanelState
                // With flags 2 or 6 the low two bits equal 2, so dirty is false and the composer
                // may skip; with flags 0 or 1 dirty is true.
                val dirty = (flags and 3) != 2
                if (composer.shouldExecute(dirty, flags and 1)) {
                    // Uses or rather than || so every changed call runs on each pass. Each call
                    // reads and stores a slot, and short-circuiting would shift the slots read
                    // after it.
                    val invalid = composer.changed(panelState) or composer.changed(dismiss) or composer.changedInstance(coroutineScope)
                    var dismissAction = composer.rememberedValue()
                    // Composer.Empty marks the first composition, when nothing is stored yet. The
                    // action is rebuilt then, or whenever one of its three inputs changes.
                    if (invalid || dismissAction === empty) {
                        dismissAction = PanelDismissAction(panelState, dismiss, coroutineScope)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val onDismissRequest = dismissAction as Function0<*>
                    val actionElement = ActionElement(onDismissRequest, 1)
                    val combined = CombinedModifier(Modifier, actionElement)
                    // Keyed on all seven values that PanelSemantics captures, so the remembered
                    // block never holds a stale value.
                    val semanticsInvalid = composer.changed(enabled) or composer.changed(panelState) or
                        composer.changed(first as String) or composer.changed(dismiss) or composer.changed(second as String) or
                        composer.changedInstance(coroutineScope) or composer.changed(third as String)
                    val firstText = first as String
                    val secondText = second as String
                    val thirdText = third as String
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsInvalid || semanticsBlock === empty) {
                        semanticsBlock = PanelSemantics(enabled, panelState, firstText, secondText, thirdText, dismiss, coroutineScope)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // Passing true merges the semantics of descendants into this node.
                    val modifier = combined.semantics(true, semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                    val contentLambda = content as ComposableLambda
                    val measurePolicy = BoxLayout.measurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    // Resolves any composed modifier elements against the current composer before
                    // the modifier is stored on the node.
                    val materialized = composer.materialize(modifier)
                    val factory = NodeSetters.factory
                    // Order matters: create or reuse the node, then set measure policy, locals,
                    // key hash and modifier, and only then run children. endNode() closes the
                    // node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.setNodeValue(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    Composables.setNodeValue(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // Writes the compound key hash only for a new node or when the stored hash
                    // differs, which avoids needless node updates.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.setNodeValue(materialized, NodeSetters.setModifier, composer)
                    // Runs the content with changed flags 0, so the content decides for itself
                    // whether to skip.
                    contentLambda.invoke(composer, 0)
                    composer.endNode()
                } else {
                    // Skipping leaves the node and remembered slots from the last pass in place.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // Column with insets padding and layers, hosting the kind 0 content and the body
                val panelState = state as PanelState
                val composer = composerValue as Composer
                val flags = (changedValue as Number).toInt()
                val animator = second as Animatable<Float, AnimationVector1D>
                val dirty = (flags and 3) != 2
                if (composer.shouldExecute(dirty, flags and 1)) {
                    // Calls the insets function as a composable with this composer and changed
                    // flags 0, so the insets are read in this group.
                    val insets = (first as (Any?, Any?) -> Any?)(composer, 0) as Insets
                    val padded = Modifier.windowInsetsPadding(insets)
                    // The layer lambda is remembered and rebuilt only when a different animatable
                    // instance arrives, not when its value changes.
                    val invalid = composer.changedInstance(animator)
                    var layerBlock = composer.rememberedValue()
                    if (invalid || layerBlock === empty) {
                        layerBlock = LayerLambda(15, animator)
                        composer.updateRememberedValue(layerBlock)
                    }
                    // Padding is applied first, then the remembered layer block, then a
                    // PanelOffset layer that is created anew on every run.
                    val modifier = padded.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit).graphicsLayer(PanelOffset(panelState, 1))
                    val handle = content as ComposableLambda
                    val body = third as ComposableLambda
                    val dismiss = onDismiss as Function0<*>
                    val coroutineScope = scope as CoroutineScope
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangement.Top, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.setNodeValue(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    Composables.setNodeValue(locals, NodeSetters.setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.setNodeValue(materialized, NodeSetters.setModifier, composer)
                    // This group holds the string lookups and the kind 0 panel. endReplaceGroup()
                    // closes it before the body, which stays outside it.
                    composer.startReplaceGroup(1352934765)
                    // All three strings are looked up on every run that executes, inside the
                    // replace group, and are passed to the kind 0 constructor.
                    val thirdText = StringResources.stringResource(composer, 2131689966)
                    val firstText = StringResources.stringResource(composer, 2131689967)
                    val secondText = StringResources.stringResource(composer, 2131689969)
                    // The kind 0 instance is wrapped by ComposableLambdas.remember under a fixed
                    // key and handed to showPanel with fixed flags.
                    showPanel(
                        ComposableLambdas.remember(
                            2000500644,
                            ScreenContent(panelState, dismiss, coroutineScope, enabled, firstText, secondText, thirdText, handle),
                            composer,
                        ),
                        composer,
                        54,
                    )
                    composer.endReplaceGroup()
                    // The body receives the shared column scope instance, so it can use
                    // column-only modifiers, with fixed changed flags 6.
                    body.invoke(ColumnScopes.instance, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Interpolates between two text styles and provides the result with a content color
                val composer = composerValue as Composer
                val flags = (changedValue as Number).toInt()
                val dirty = (flags and 3) != 2
                if (composer.shouldExecute(dirty, flags and 1)) {
                    val startStyle = state as TextStyle
                    val endStyle = onDismiss as TextStyle
                    // Reading the State here, during composition, ties this body to later changes
                    // of the fraction.
                    val fraction = ((scope as State<*>).value as Number).toFloat()
                    val startSpan = startStyle.toSpanStyle()
                    val endSpan = endStyle.toSpanStyle()
                    val startForeground = startSpan.foreground
                    val endForeground = endSpan.foreground
                    val startIsBrush = startForeground is BrushForeground
                    var foreground: ForegroundStyle = UnspecifiedForeground.instance
                    // Three cases: two plain colors are blended, two brushes are blended with
                    // their alphas, and a mixed pair is picked whole by fraction.
                    if (!startIsBrush && endForeground !is BrushForeground) {
                        val color = Graphics.lerpColor(fraction, startForeground.color(), endForeground.color())
                        // When this check fails the foreground stays the unspecified instance.
                        if (color != 16L) {
                            foreground = ColorForeground(color)
                        }
                    } else if (startIsBrush && endForeground is BrushForeground) {
                        val startBrush = startForeground as BrushForeground
                        val shader = startBrush.brush
                        // The brushes are picked whole by fraction while their alphas are blended.
                        // For example, alphas 1.0 and 0.5 at fraction 0.5 give 0.75.
                        val brush = SpanLerp.lerpDiscrete(fraction, shader, endForeground.brush) as Brush?
                        val alpha = lerp(startBrush.alpha, endForeground.alpha, fraction)
                        if (brush != null) {
                            if (brush is SolidColor) {
                                // A solid brush becomes a plain color foreground, with the blended
                                // alpha folded into its color.
                                val color = ColorUtils.modulate(brush.value, alpha)
                                if (color != 16L) {
                                    foreground = ColorForeground(color)
                                }
                            } else {
                                if (brush !is ShaderBrush) {
                                    // Only solid and shader brushes are handled; any other brush
                                    // type stops with this exception.
                                    throw NoWhenBranchMatchedException()
                                }
                                foreground = BrushForeground(brush, alpha)
                            }
                        }
                    } else {
                        // Mixed pair: one side is a brush and the other a color, so no blend is
                        // tried and one side is chosen.
                        foreground = SpanLerp.lerpDiscrete(fraction, startForeground, endForeground) as ForegroundStyle
                    }
                    val fontFamily = SpanLerp.lerpDiscrete(fraction, startSpan.fontFamily, endSpan.fontFamily) as FontFamily?
                    val fontSize = SpanLerp.lerpTextUnit(fraction, startSpan.fontSize, endSpan.fontSize)
                    val startWeight = startSpan.fontWeight ?: FontWeight.Normal
                    val endWeight = endSpan.fontWeight ?: FontWeight.Normal
                    // A missing weight counts as Normal. From 400 to 700 at fraction 0.25 this
                    // gives 400 + 75 = 475, which is then kept within 1 to 1000.
                    val weight = lerp(startWeight.weight, endWeight.weight, fraction).coerceIn(1, 1000)
                    val fontWeight = FontWeight(weight)
                    val fontStyle = SpanLerp.lerpDiscrete(fraction, startSpan.fontStyle, endSpan.fontStyle) as FontStyle?
                    val fontSynthesis = SpanLerp.lerpDiscrete(fraction, startSpan.fontSynthesis, endSpan.fontSynthesis) as FontSynthesis?
                    val featureSettings = SpanLerp.lerpDiscrete(fraction, startSpan.fontFeatureSettings, endSpan.fontFeatureSettings) as String?
                    val letterSpacing = SpanLerp.lerpTextUnit(fraction, startSpan.letterSpacing, endSpan.letterSpacing)
                    val startShift = startSpan.baselineShift
                    // A missing baseline shift counts as a multiplier of 0. From none to 0.5 at
                    // fraction 0.5 the shift is 0.25.
                    val shiftStart = startShift?.multiplier ?: 0.0f
                    val endShift = endSpan.baselineShift
                    val shift = lerp(shiftStart, endShift?.multiplier ?: 0.0f, fraction)
                    // A missing transform counts as the default one, scaleX 1 and skewX 0, so only
                    // one side needs to set it for a blend.
                    val startTransform = startSpan.textGeometricTransform ?: GeometricTransform()
                    val endTransform = endSpan.textGeometricTransform ?: GeometricTransform()
                    val scaleX = lerp(startTransform.scaleX, endTransform.scaleX, fraction)
                    val skewX = lerp(startTransform.skewX, endTransform.skewX, fraction)
                    val transform = GeometricTransform(scaleX, skewX)
                    val localeList = SpanLerp.lerpDiscrete(fraction, startSpan.localeList, endSpan.localeList) as LocaleList?
                    val background = Graphics.lerpColor(fraction, startSpan.background, endSpan.background)
                    val decoration = SpanLerp.lerpDiscrete(fraction, startSpan.textDecoration, endSpan.textDecoration) as Decoration?
                    val startShadow = startSpan.shadow
                    val endShadow = endSpan.shadow
                    // When only one side has a shadow, the missing side becomes a transparent copy
                    // with the same offset and blur. The shadow then fades in or out instead of
                    // appearing at once.
                    val shadow: Shadow?
                    if (startShadow == null && endShadow == null) {
                        shadow = null
                    } else if (startShadow == null) {
                        val stopShadow = endShadow!!
                        val transparent = stopShadow.color.copy(alpha = 0.0f)
                        shadow = Graphics.lerpShadow(Shadow(transparent, stopShadow.offset, stopShadow.blurRadius), stopShadow, fraction)
                    } else if (endShadow == null) {
                        val transparent = startShadow.color.copy(alpha = 0.0f)
                        shadow = Graphics.lerpShadow(startShadow, Shadow(transparent, startShadow.offset, startShadow.blurRadius), fraction)
                    } else {
                        shadow = Graphics.lerpShadow(startShadow, endShadow, fraction)
                    }
                    val startPlatform = startSpan.platformStyle
                    val endPlatform = endSpan.platformStyle
                    // Not blended: the start style is kept, and Default is used when only the end
                    // style sets one. The end value itself is never used here.
                    val platformStyle = if (startPlatform == null && endPlatform == null) null else startPlatform ?: PlatformSpanStyle.Default
                    val drawStyle = SpanLerp.lerpDiscrete(fraction, startSpan.drawStyle, endSpan.drawStyle) as DrawStyle?
                    val baselineShift = BaselineShift(shift)
                    val spanStyle = SpanStyle(
                        foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                        letterSpacing, baselineShift, transform, localeList, background, decoration, shadow,
                        platformStyle, drawStyle,
                    )
                    val startParagraph = startStyle.toParagraphStyle()
                    val endParagraph = endStyle.toParagraphStyle()
                    // Each value is wrapped so lerpDiscrete can pick one, then unwrapped with
                    // value.
                    val textAlign = (SpanLerp.lerpDiscrete(fraction, TextAlignment(startParagraph.textAlign), TextAlignment(endParagraph.textAlign)) as TextAlignment).value
                    val textDirection = (SpanLerp.lerpDiscrete(fraction, TextDirection(startParagraph.textDirection), TextDirection(endParagraph.textDirection)) as TextDirection).value
                    val lineHeight = SpanLerp.lerpTextUnit(fraction, startParagraph.lineHeight, endParagraph.lineHeight)
                    // Missing indents count as the default indent before each line value is
                    // blended.
                    val startIndent = startParagraph.textIndent ?: Indent()
                    val endIndent = endParagraph.textIndent ?: Indent()
                    val firstLine = SpanLerp.lerpTextUnit(fraction, startIndent.firstLine, endIndent.firstLine)
                    val restLine = SpanLerp.lerpTextUnit(fraction, startIndent.restLine, endIndent.restLine)
                    val indent = Indent(firstLine, restLine)
                    var paragraphPlatform = startParagraph.platformStyle
                    var endParagraphPlatform = endParagraph.platformStyle
                    // The result stays null only when both sides lack a platform style. Otherwise
                    // each missing side counts as DEFAULT.
                    if (paragraphPlatform == null && endParagraphPlatform == null) {
                        paragraphPlatform = null
                    } else {
                        val defaultStyle = ParagraphPlatformStyle.DEFAULT
                        if (paragraphPlatform == null) {
                            paragraphPlatform = defaultStyle
                        }
                        val startPadding = paragraphPlatform.includePadding
                        if (endParagraphPlatform == null) {
                            endParagraphPlatform = defaultStyle
                        }
                        val endPadding = endParagraphPlatform.includePadding
                        // A new platform style is built only when the padding flags differ;
                        // otherwise the start style, or DEFAULT, is kept as is.
                        if (startPadding != endPadding) {
                            val emojiMatch = (SpanLerp.lerpDiscrete(fraction, EmojiMatch(paragraphPlatform.emojiMatch), EmojiMatch(endParagraphPlatform.emojiMatch)) as EmojiMatch).value
                            val includePadding = SpanLerp.lerpDiscrete(fraction, startPadding, endPadding) as Boolean
                            paragraphPlatform = ParagraphPlatformStyle(emojiMatch, includePadding)
                        }
                    }
                    val lineHeightStyle = SpanLerp.lerpDiscrete(fraction, startParagraph.lineHeightStyle, endParagraph.lineHeightStyle) as LineHeightStyle?
                    val lineBreak = (SpanLerp.lerpDiscrete(fraction, LineBreak(startParagraph.lineBreak), LineBreak(endParagraph.lineBreak)) as LineBreak).value
                    val hyphens = (SpanLerp.lerpDiscrete(fraction, Hyphens(startParagraph.hyphens), Hyphens(endParagraph.hyphens)) as Hyphens).value
                    val textMotion = SpanLerp.lerpDiscrete(fraction, startParagraph.textMotion, endParagraph.textMotion) as TextMotion?
                    val paragraphStyle = ParagraphStyle(
                        textAlign, textDirection, lineHeight, indent, paragraphPlatform, lineHeightStyle,
                        lineBreak, hyphens, textMotion,
                    )
                    // Merging onto TextStyle.Default fills every field left unset by the blended
                    // span and paragraph styles.
                    val merged = TextStyle.Default.merge(spanStyle).merge(paragraphStyle)
                    val colorState = second as State<*>
                    // When enabled, the color from the second State replaces the blended text
                    // color.
                    val styled = if (enabled) merged.copy(colorState.value as Color) else merged
                    val contentColor = ((first as State<*>).value as Color).value
                    val block = third as Function3<*, *, *, *>
                    val slot = content as SlotContent
                    // Provides the raw content color and the styled text to the remembered
                    // StyledContent, which holds the block and the slot.
                    ContentProviders.provideColorAndStyle(
                        contentColor,
                        styled,
                        ComposableLambdas.remember(1157484991, StyledContent(block, slot), composer),
                        composer,
                        384,
                    )
                } else {
                    // Skipping keeps the style provided on the last pass.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every kind falls through to here, so the function returns Unit on every path.
        return Unit
    }
}
