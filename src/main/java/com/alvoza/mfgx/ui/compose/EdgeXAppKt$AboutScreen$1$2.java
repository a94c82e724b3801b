/*
 * Builds a package uri from the context's own package name and starts the application details
 * settings action with it, returning Unit so the method can serve as a Kotlin callback.
 * FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not only from an activity.
 */
package com.alvoza.mfgx.ui.compose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.Unit;

/** The about screen's app info row: opens the system page of this app. */
public final class EdgeXAppKt$AboutScreen$1$2 {
    public static Object runAboutAction(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Unit.INSTANCE;
    }
}
