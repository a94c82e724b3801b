/*
 * Starts an ACTION_VIEW intent for the release url and returns Unit, so the method can serve as
 * the view button's callback. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
 * not an activity.
 */
package com.alvoza.mfgx.ui.compose.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alvoza.mfgx.R;
import com.alvoza.mfgx.utils.UpdateChecker;

import kotlin.Unit;

/** The update dialog's view button: opens the release page in a browser. */
public final class UpdateDialogKt$UpdateDialog$1 {
    public static Object openRelease(Context context, UpdateChecker.ReleaseInfo info) {
        // Uri.parse does not validate the url; when no app can handle the url, startActivity
        // throws the ActivityNotFoundException caught below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, a short toast is shown and the exception does not
            // reach the caller.
            Toast.makeText(context, R.string.toast_cannot_open_browser, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
