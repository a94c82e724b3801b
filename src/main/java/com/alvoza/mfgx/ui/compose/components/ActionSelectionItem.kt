/*
 * One selectable action: a code, label and icon resources, and needsSecondary, which defaults to
 * false.
 */
package com.alvoza.mfgx.ui.compose.components

data class ActionSelectionItem(
    val code: String,
    val labelRes: Int,
    val icon: Int,
    val needsSecondary: Boolean = false
)
