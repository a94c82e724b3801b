/*
 * Delegates window-insets handling to AppIconPickerActivity.applyWindowInsets and reports the
 * insets it returns back to the view.
 */
package com.alvoza.mfgx.ui;

import android.view.View;
import android.view.WindowInsets;

public final class AppInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
        return AppIconPickerActivity.applyWindowInsets(v, insets);
    }
}
