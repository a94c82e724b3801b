/*
 * Routes clicks to one of two static handlers in AppIconPickerActivity, passing the held activity
 * and the clicked view: kind 0 reaches onPrimaryClick and every other kind reaches
 * onSecondaryClick.
 */
package com.alvoza.mfgx.ui;

import android.view.View;

public final class IconPickerClickListener implements View.OnClickListener {

    // Selects which of the shared click handlers runs.
    public final int kind;
    public final AppIconPickerActivity activity;

    public IconPickerClickListener(AppIconPickerActivity appIconPickerActivity, int kind) {
        this.kind = kind;
        this.activity = appIconPickerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppIconPickerActivity.onPrimaryClick(this.activity, view);
                return;
            // A negative kind also lands here.
            default:
                AppIconPickerActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
