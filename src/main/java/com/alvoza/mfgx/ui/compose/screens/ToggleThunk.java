/*
 * Zero-argument action over two captured objects whose types depend on variant. Variants 0 and 1
 * pair HomeCallbacks with a HomeUiState for the advanced-settings and master toggle click
 * handlers. Any other variant passes a Function1 and a HapticFeedbackType to the haptic type
 * selection handler. The state used is the one captured at creation, not one read at invoke time.
 */
package com.alvoza.mfgx.ui.compose.screens;

import com.alvoza.mfgx.ui.compose.HomeUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleThunk implements Function0 {

    // Selects which body runs when invoked.
    public final int variant;

    public final Object first;
    public final Object second;

    public ToggleThunk(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HomeScreenKt$AdvancedSettings$3.onAdvancedStateAction((HomeCallbacks) this.first, (HomeUiState) this.second);
            case 1:
                return HomeScreenKt$MasterToggleCard$1.onMasterToggleClick((HomeCallbacks) this.first, (HomeUiState) this.second);
            default:
                return HomeScreenKt$HapticFeedbackTypeSheet$1$1.onHapticTypeSelected((Function1) this.first, (HapticFeedbackType) this.second);
        }
    }
}
