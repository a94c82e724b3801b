/*
 * Wires the icon picker screen. onCreate inflates the layout, asks for layout under the system
 * bars, pads the content through AppInsetsListener and gives the two buttons
 * IconPickerClickListener with codes 0 and 1. onPrimaryClick finishes the activity and
 * onSecondaryClick starts an ACTION_GET_CONTENT pick. onActivityResult forwards a successful pick.
 */
package com.alvoza.mfgx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import com.alvoza.mfgx.R;

/**
 * Picks an icon image: back leaves without one, "from gallery" opens the system image picker and
 * hands the chosen image's uri back to the caller as this activity's result. The content is laid
 * out behind the system bars and padded by their insets.
 */
public class AppIconPickerActivity extends Activity {

    /**
     * Matched in onActivityResult, so only the gallery pick's answer is handled.
     */
    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here, not set by layout id, so the same view can take the insets listener.
        View content = getLayoutInflater().inflate(R.layout.activity_app_icon_picker, null);
        setContentView(content);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        content.setOnApplyWindowInsetsListener(new AppInsetsListener());
        findViewById(R.id.btn_back).setOnClickListener(new IconPickerClickListener(this, 0));
        findViewById(R.id.btn_from_gallery).setOnClickListener(new IconPickerClickListener(this, 1));
    }

    static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        // Padding equals the system window insets: a 24 px status bar and a 48 px navigation bar
        // give top padding 24 and bottom padding 48. The insets are returned unchanged.
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    static void onPrimaryClick(AppIconPickerActivity activity, View view) {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED.
        activity.finish();
    }

    static void onSecondaryClick(AppIconPickerActivity activity, View view) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that returned data ends this screen; a cancelled pick leaves the
        // user here.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            // Only the picked uri is passed on, in a fresh intent, so extras from the picker's
            // result are not forwarded.
            setResult(RESULT_OK, new Intent().setData(data.getData()));
            finish();
        }
    }
}
