/*
 * A condition option pairing a code with label and icon resources.
 */
package com.alvoza.mfgx.ui.compose.components

data class ConditionItem(
    val labelRes: Int,
    val code: String,
    val iconRes: Int
)
