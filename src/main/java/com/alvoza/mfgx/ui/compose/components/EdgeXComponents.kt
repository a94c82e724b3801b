package com.alvoza.mfgx.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Empty Row slot content that draws nothing.
 */
private val edgeXComponentsLambda1: @Composable RowScope.() -> Unit = {}

private val edgeXComponentsLambda2: @Composable RowScope.() -> Unit = {}
