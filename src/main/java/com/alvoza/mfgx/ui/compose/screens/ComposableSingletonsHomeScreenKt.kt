package com.alvoza.mfgx.ui.compose.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R
import com.alvoza.mfgx.ui.compose.components.EdgeXIcon
import com.alvoza.mfgx.ui.compose.components.EdgeXIcons
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors

/**
 * Each lambda is one instance held by this object, so callers get the same reference on every
 * recomposition instead of a new one. Tints are read from LocalEdgeXColors when the lambda
 * composes, so they follow the current theme. The four chevron lambdas have no label, unlike
 * search and more, and are separate copies: editing one leaves the others unchanged.
 */
object ComposableSingletonsHomeScreenKt {

    /** Search icon tinted with the surface foreground colour. */
    internal val lambda1: @Composable () -> Unit = {
        EdgeXIcon(
            EdgeXIcons.search,
            stringResource(R.string.compose_search),
            tint = LocalEdgeXColors.current.onSurface,
        )
    }

    /** Overflow ("more") icon tinted with the surface foreground colour. */
    internal val lambda2: @Composable () -> Unit = {
        EdgeXIcon(
            EdgeXIcons.more,
            stringResource(R.string.compose_more),
            tint = LocalEdgeXColors.current.onSurface,
        )
    }

    /** Trailing chevron for a row. */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        EdgeXIcon(
            EdgeXIcons.chevronRight,
            null,
            tint = LocalEdgeXColors.current.onSurfaceDim,
        )
    }

    /** Trailing chevron for a row. */
    internal val lambda4: @Composable RowScope.() -> Unit = {
        EdgeXIcon(
            EdgeXIcons.chevronRight,
            null,
            tint = LocalEdgeXColors.current.onSurfaceDim,
        )
    }

    /** Trailing chevron for a row. */
    internal val lambda5: @Composable RowScope.() -> Unit = {
        EdgeXIcon(
            EdgeXIcons.chevronRight,
            null,
            tint = LocalEdgeXColors.current.onSurfaceDim,
        )
    }

    /** Trailing chevron for a row. */
    internal val lambda6: @Composable RowScope.() -> Unit = {
        EdgeXIcon(
            EdgeXIcons.chevronRight,
            null,
            tint = LocalEdgeXColors.current.onSurfaceDim,
        )
    }
}
