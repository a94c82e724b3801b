package com.alvoza.mfgx.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alvoza.mfgx.R

/**
 * Row-scoped content for the sheet's save button label.
 */
private val shellCommandSheetLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.btn_save))
}
