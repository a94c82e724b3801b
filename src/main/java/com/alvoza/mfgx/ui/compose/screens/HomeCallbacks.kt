package com.alvoza.mfgx.ui.compose.screens

/** What the home screen's controls ask of the app; accent is an EdgeXAccent name, haptic type a HapticFeedbackType value. */
class HomeCallbacks(
    val onGesturesChange: (Boolean) -> Unit,
    val onHapticChange: (Boolean) -> Unit,
    val onHapticTypeChange: (String) -> Unit,
    val onXiaobuMemoryChange: (Boolean) -> Unit,
    val onDarkModeChange: (Boolean) -> Unit,
    val onAccentChange: (String) -> Unit,
    val onOpenThresholds: () -> Unit,
    val onOpenAbout: () -> Unit,
)
