/*
 * A snapshot of the Home settings that loadHomeUiState fills from config; EdgeXApp holds it in a
 * MutableState.
 */
package com.alvoza.mfgx.ui.compose

import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent

data class HomeUiState(
    val gesturesEnabled: Boolean,
    val haptic: Boolean,
    val hapticType: String,
    val moduleActive: Boolean,
    val accent: EdgeXAccent,
    val darkMode: Boolean,
    val xiaobuMemoryEnabled: Boolean
)
