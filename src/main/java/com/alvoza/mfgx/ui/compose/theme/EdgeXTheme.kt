/*
 * Builds the app's palette from an accent preset and a dark flag and provides it twice: as
 * LocalEdgeXColors and as a MaterialTheme color scheme. EdgeXTheme computes the palette on each
 * composition, overrides the matching Material scheme slots with it, and wraps the content in both
 * providers. EdgeX components and Material components therefore read the same colors.
 */
package com.alvoza.mfgx.ui.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.alvoza.mfgx.R

/** The theme presets; labelRes names each in the theme list. */
enum class EdgeXAccent(val labelRes: Int, val color: Color) {
    /**
     * The home screen sends entry names to onAccentChange, so renaming an entry changes the string
     * that callback receives.
     */
    Default(R.string.theme_preset_default, Color(0xFF3D7BF7)),
    Classic(R.string.theme_preset_classic, Color(0xFF7E57C2)),
    Ocean(R.string.theme_preset_ocean, Color(0xFF00897B)),
    Ember(R.string.theme_preset_ember, Color(0xFFE0592A)),
    Cedar(R.string.theme_preset_cedar, Color(0xFF5D8C3A)),
}

data class EdgeXColors(
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val onSurfaceDim: Color,
    val accent: Color,
    val onAccent: Color,
    val outline: Color,
    val outlineStrong: Color,
    val dark: Boolean,
)

/**
 * Only the neutral colors depend on dark. The accent is the preset's own color in both modes, and
 * onAccent is white in both.
 */
fun edgeXColors(accent: EdgeXAccent, dark: Boolean): EdgeXColors = if (dark) {
    EdgeXColors(Color(0xFF121316), Color(0xFF1E2024), Color(0xFFECEDF1), Color(0xFFA4A8B0),
        accent.color, Color.White, Color(0xFF2E3137), Color(0xFF5A5F69), true)
} else {
    EdgeXColors(Color(0xFFF3F4F7), Color.White, Color(0xFF1A1C20), Color(0xFF60646C),
        accent.color, Color.White, Color(0xFFE1E3E8), Color(0xFFA9ADB5), false)
}

/**
 * The fallback palette, the Default accent in light mode, which anything composed outside
 * EdgeXTheme sees.
 */
val LocalEdgeXColors = staticCompositionLocalOf { edgeXColors(EdgeXAccent.Default, false) }

@Composable
fun EdgeXTheme(darkMode: Boolean, accent: EdgeXAccent, content: @Composable () -> Unit) {
    val colors = edgeXColors(accent, darkMode)
    // Starts from Material's stock dark or light scheme and overrides only these six slots;
    // onBackground reuses onSurface.
    val scheme = (if (darkMode) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.accent, onPrimary = colors.onAccent, background = colors.background,
        surface = colors.surface, onSurface = colors.onSurface, onBackground = colors.onSurface,
    )
    CompositionLocalProvider(LocalEdgeXColors provides colors) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

@Composable
fun restartEdgeXTheme(darkMode: Boolean, accent: EdgeXAccent, content: @Composable () -> Unit, flags: Int, flagsB: Int): Any {
    EdgeXTheme(darkMode, accent, content)
    return Unit
}
