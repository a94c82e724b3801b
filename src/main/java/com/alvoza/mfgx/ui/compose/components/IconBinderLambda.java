/*
 * Binds an icon into the ImageView it receives as its single argument, using the stored item. Kind
 * 0 treats the item as an AppItem and calls bindAppIcon; any other kind treats it as a
 * ShortcutItem and calls bindShortcutIcon.
 */
package com.alvoza.mfgx.ui.compose.components;

import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

public final class IconBinderLambda implements Function1 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Object item;

    public IconBinderLambda(int kind, Object item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object imageViewObj) {
        switch (kind) {
            case 0:
                return AppPickerSheetKt.bindAppIcon(
                    (AppItem) this.item, (ImageView) imageViewObj
                );
            default:
                return AppShortcutPickerSheetKt.bindShortcutIcon(
                    (ShortcutItem) this.item, (ImageView) imageViewObj
                );
        }
    }
}
