/*
 * An app entry: package name, display label and an icon that may be null.
 */
package com.alvoza.mfgx.ui.compose.components

import android.graphics.drawable.Drawable

data class AppItem(
    val packageName: String,
    val label: String,
    val icon: Drawable?
)
