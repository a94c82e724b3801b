package com.alvoza.mfgx.ui.compose.screens

import androidx.annotation.StringRes

/**
 * Pairs the raw value of a haptic feedback type ([value]) with the
 * string resource of its display name ([labelRes]).
 */
internal data class HapticFeedbackType(
    val value: String,
    @StringRes val labelRes: Int,
)
