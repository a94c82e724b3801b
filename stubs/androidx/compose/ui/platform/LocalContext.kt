// Stand-in for Compose-for-Android's LocalContext, which the desktop build lacks: the host
// (androidx.activity.compose.setContent) provides the activity.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
