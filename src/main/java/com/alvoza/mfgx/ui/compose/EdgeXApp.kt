package com.alvoza.mfgx.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.components.EdgeXIcon
import com.alvoza.mfgx.ui.compose.components.EdgeXIcons
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/**
 * Row-scoped slot content, such as a button body, showing the update-checking label.
 */
private val edgeXAppLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.update_checking))
}

/**
 * Decorative chevron with a null contentDescription, so screen readers skip it. Tint is read from
 * LocalEdgeXColors when composed, so it follows the current theme.
 */
private val edgeXAppLambda2: @Composable RowScope.() -> Unit = {
    EdgeXIcon(
        icon = EdgeXIcons.chevronRight,
        contentDescription = null,
        tint = LocalEdgeXColors.current.onSurfaceDim
    )
}
