/*
 * Builds the settings app's root UI. EdgeXApp loads one HomeUiState from the config preferences,
 * keeps it in a MutableState, and draws the screen named by the top of a BackStack of EdgeXRoute
 * inside EdgeXTheme. Home's callbacks are given the context, that state and the back stack; the
 * dark-mode and accent ones write config first. About gets a callback bound to a release state,
 * and whenever that state holds a release, UpdateDialog is drawn over the current screen.
 * BackHandler is composed only while a screen other than Home is on top; the remaining top-level
 * functions forward to these composables or run an action.
 */
package com.alvoza.mfgx.ui.compose

import activity.BackPressedCallback
import activity.BackPressedDispatcher
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dispatch.MultiLambda
import backpress.BackCallbackPair
import backstack.BackStack
import com.alvoza.mfgx.MainActivity
import com.alvoza.mfgx.R
import com.alvoza.mfgx.config.configPrefs
import com.alvoza.mfgx.config.putConfig
import com.alvoza.mfgx.ui.compose.components.EdgeXClickableContent
import com.alvoza.mfgx.ui.compose.components.EdgeXIcon
import com.alvoza.mfgx.ui.compose.components.EdgeXIcons
import com.alvoza.mfgx.ui.compose.components.EdgeXInfoRow
import com.alvoza.mfgx.ui.compose.components.EdgeXListGroup
import com.alvoza.mfgx.ui.compose.components.EdgeXTopBar
import com.alvoza.mfgx.ui.compose.components.UpdateDialog
import com.alvoza.mfgx.ui.compose.screens.HomeCallbacks
import com.alvoza.mfgx.ui.compose.screens.HomeScreen
import com.alvoza.mfgx.ui.compose.screens.ThresholdsScreen
import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent
import com.alvoza.mfgx.ui.compose.theme.EdgeXTheme
import com.alvoza.mfgx.ui.compose.theme.LocalEdgeXColors
import com.alvoza.mfgx.utils.UpdateChecker
import events.EventCallback
import navigation.BackNavigationHandler

/**
 * Held in a top-level value so every recomposition of AboutScreen passes the same lambda instance;
 * it is shown in place of the chevron while an update check runs.
 */
private val checkingLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.update_checking))
}

/**
 * The version row's trailing mark when no check is running, tinted with the dim text colour of the
 * current LocalEdgeXColors.
 */
private val chevron: @Composable RowScope.() -> Unit = {
    EdgeXIcon(
        icon = EdgeXIcons.chevronRight,
        contentDescription = null,
        tint = LocalEdgeXColors.current.onSurfaceDim
    )
}


/** True only when the Xposed host has loaded the module into this app: the module hooks this method to answer true. */
fun isModuleActive(): Boolean = false

/**
 * Reads one snapshot of the settings from configPrefs: missing Boolean keys give false, and the
 * haptic type falls back to "click" both when the key is absent and when the stored value is null.
 * EdgeXApp calls this only on its first composition.
 */
fun loadHomeUiState(context: Context): HomeUiState {
    val prefs = context.configPrefs()
    // The accent is stored as an enum entry name; a missing key, or a name that no EdgeXAccent
    // entry has, gives EdgeXAccent.Default instead of failing.
    val accent = prefs.getString("theme_accent", null)
    return HomeUiState(
        gesturesEnabled = prefs.getBoolean("gestures_enabled", false),
        haptic = prefs.getBoolean("haptic_feedback", false),
        hapticType = prefs.getString("haptic_feedback_type", "click") ?: "click",
        moduleActive = isModuleActive(),
        accent = EdgeXAccent.entries.firstOrNull { it.name == accent } ?: EdgeXAccent.Default,
        darkMode = prefs.getBoolean("dark_mode", false),
        xiaobuMemoryEnabled = prefs.getBoolean("xiaobu_memory", false),
    )
}

/**
 * EdgeXApp remembers the result, so the context, state and back stack given on that call are the
 * ones every callback keeps using.
 */
private fun homeCallbacks(context: Context, state: MutableState<HomeUiState>, backStack: BackStack<EdgeXRoute>): HomeCallbacks {
    // Built once and shared by both screen-opening callbacks, which each pass their route to it.
    val navigate = RouteFunction(1, backStack) as (EdgeXRoute) -> Unit
    // The dark-mode and accent callbacks write their config key before handing the value to
    // ComposeLambdaFunction along with the state; dark mode passes its Boolean as text, so true
    // becomes "true".
    return HomeCallbacks(
        onGesturesChange = ComposeContextFunction(context, state, 0) as (Boolean) -> Unit,
        onHapticChange = ComposeContextFunction(context, state, 1) as (Boolean) -> Unit,
        onHapticTypeChange = ComposeContextFunction(context, state, 2) as (String) -> Unit,
        onXiaobuMemoryChange = ComposeContextFunction(context, state, 3) as (Boolean) -> Unit,
        onDarkModeChange = {
            context.putConfig("dark_mode", it)
            ComposeLambdaFunction(1, it.toString(), state).invoke()
        },
        onAccentChange = {
            context.putConfig("theme_accent", it)
            ComposeLambdaFunction(0, it, state).invoke()
        },
        onOpenThresholds = { navigate(EdgeXRoute.Thresholds) },
        onOpenAbout = { navigate(EdgeXRoute.About) },
    )
}

/** While composed, the activity's Back runs [action] instead of the activity's own Back. */
@Composable
private fun BackHandler(dispatcher: BackPressedDispatcher, action: () -> Unit) {
    // Keyed on dispatcher, so a new BackNavigationHandler is made only when a different dispatcher
    // arrives.
    val handler = remember(dispatcher) { BackNavigationHandler(null, dispatcher) }
    // Both callback objects run action. They are created once per handler, so they keep the action
    // given when the handler was made, and a different action passed later is not used until the
    // dispatcher changes.
    val callbacks = remember(handler) {
        BackCallbackPair(object : EventCallback() { override fun onBack() = action() },
            object : BackPressedCallback() { override fun handleOnBackPressed() = action() })
    }
    // Keyed on handler, so the effect is set up once per handler, and its disposal runs when
    // BackHandler leaves composition or the handler changes.
    DisposableEffect(handler, MultiLambda(2, handler, callbacks) as DisposableEffectScope.() -> DisposableEffectResult)
}

/** The settings app: Home, Thresholds and About in the stored theme, and the update dialog over them. */
@Composable
fun EdgeXApp() {
    val context = LocalContext.current
    // loadHomeUiState runs only on first composition; config written later is not read back here.
    val state = remember { mutableStateOf(loadHomeUiState(context)) }
    // Null means no update dialog; any non-null release draws UpdateDialog over the current
    // screen.
    val release = remember { mutableStateOf<UpdateChecker.ReleaseInfo?>(null) }
    // Starts with Home on top; its top decides which screen the when below draws.
    val backStack = remember { BackStack(EdgeXRoute.Home) }
    // Rebuilt on each recomposition from the remembered back stack and the current focus manager,
    // then passed to BackHandler, ThresholdsScreen and AboutScreen.
    val back = ComposeLambdaFunction(2, backStack, LocalFocusManager.current) as () -> Unit
    // Null when the context is not a MainActivity, and then no BackHandler is set up at all.
    val backDispatcher = (context as? MainActivity)?.backPressedDispatcher
    // Back takes the screen stack first; on Home it is the activity's own and closes the app.
    if (backDispatcher != null && backStack.top != EdgeXRoute.Home) BackHandler(backDispatcher, back)
    val ui = state.value
    // The theme reads darkMode and accent from the state, so a new state value recolours every
    // screen under it.
    EdgeXTheme(ui.darkMode, ui.accent) {
        Box(Modifier.fillMaxSize().background(LocalEdgeXColors.current.background)) {
            when (backStack.top) {
                // Remembered inside this branch, so it is forgotten when another route is on top
                // and rebuilt each time Home returns, always from the same remembered state and
                // back stack.
                EdgeXRoute.Home -> HomeScreen(ui, remember { homeCallbacks(context, state, backStack) })
                EdgeXRoute.Thresholds -> ThresholdsScreen(back)
                // About gets back, a callback bound to the release state, and one bound to the
                // context.
                EdgeXRoute.About -> AboutScreen(back, RouteFunction(0, release) as (UpdateChecker.ReleaseInfo) -> Unit,
                    ComposeResultFunction(0, context) as () -> Unit)
            }
            // Drawn after the screen inside the same Box, so the dialog lies on top of whichever
            // route is showing.
            release.value?.let { info ->
                UpdateDialog(info, ComposeResultFunction(1, release) as () -> Unit) {
                    // Skipping stores the version, and AboutScreen then treats a release with
                    // exactly that version as current: skipping "2.1" hides a later check that
                    // finds "2.1", but not one that finds "2.2".
                    context.putConfig("update_skip_version", info.version)
                    // Clearing release removes the dialog on the next recomposition.
                    release.value = null
                }
            }
        }
    }
}

/**
 * Version, author and project; a click on the version checks the release address that the
 * "update_url" setting gives. A newer release that wasn't skipped goes to onRelease.
 */
@Composable
fun AboutScreen(onBack: () -> Unit, onRelease: (UpdateChecker.ReleaseInfo) -> Unit, onAppInfo: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalEdgeXColors.current
    // True while a check is in flight; it stops a second click from starting another check and
    // swaps the chevron for the checking label.
    val checking = remember { mutableStateOf(false) }
    // The running version, read from a string resource and compared with each release found.
    val current = stringResource(R.string.value_version)
    fun toast(res: Int) = Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    // A blank or missing update_url only shows the error toast and leaves checking false.
    // Otherwise checking is set before the thread starts, and both found and failed reset it, so
    // the row works again either way.
    val check = {
        val prefs = context.configPrefs()
        val url = prefs.getString("update_url", null)
        if (url.isNullOrBlank()) {
            toast(R.string.toast_error)
        } else if (!checking.value) {
            checking.value = true
            // prefs is read again when the result arrives, so a version skipped in the meantime
            // counts. A release goes to onRelease only if UpdateChecker.isNewer accepts it over
            // current and it differs from the skipped version; otherwise the already-latest toast
            // shows.
            val found: (UpdateChecker.ReleaseInfo) -> Unit = { info ->
                checking.value = false
                if (UpdateChecker.isNewer(info.version, current) && info.version != prefs.getString("update_skip_version", null)) {
                    onRelease(info)
                } else {
                    toast(R.string.update_already_latest)
                }
            }
            val failed = { checking.value = false; toast(R.string.toast_error) }
            // The check is started on a new thread. context is cast to Activity, so AboutScreen
            // must be shown from an Activity or the click throws here.
            Thread(ComposeActionRunnable({ UpdateChecker.check(context as Activity, url, found, failed) }, 0)).start()
        }
    }
    // The whole screen scrolls, top bar included.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        EdgeXTopBar(stringResource(R.string.menu_about), onBack)
        Text(stringResource(R.string.compose_about_description), Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
            color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
        EdgeXListGroup(Modifier.padding(16.dp)) {
            // The row stays clickable during a check; the guard inside check ignores repeat
            // clicks.
            EdgeXClickableContent(check) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(R.string.label_version), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
                        Text(current, color = colors.onSurfaceDim, style = MaterialTheme.typography.bodyMedium)
                    }
                    // checkingLabel and chevron are RowScope lambdas, so they are called with this
                    // Row as their receiver.
                    if (checking.value) checkingLabel() else chevron()
                }
            }
            EdgeXInfoRow(stringResource(R.string.label_author), stringResource(R.string.value_author))
            EdgeXInfoRow(stringResource(R.string.label_project_url), stringResource(R.string.value_project_url))
            // Taps go straight to onAppInfo.
            EdgeXClickableContent(onAppInfo) {
                Text(stringResource(R.string.dialog_app_info), color = colors.onSurface, style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

/**
 * Runs action at once on the calling thread, unlike invokeSecondaryAction.
 */
fun invokeAction(action: () -> Unit) = action()

/** Runs the action on the main thread. */
fun invokeSecondaryAction(action: () -> Unit) {
    // Posted to the main looper's queue, so even a call made on the main thread runs action later,
    // after the current message, not inline.
    Handler(Looper.getMainLooper()).post(action)
}

/**
 * Draws the whole app and returns Unit as its result.
 */
@Composable
fun recomposeEdgeXContent(flags: Int): Any { EdgeXApp(); return Unit }

/**
 * Forwards to AboutScreen with the same three callbacks and returns Unit.
 */
@Composable
fun recomposeEdgeXScreen(onBack: () -> Unit, onRelease: (UpdateChecker.ReleaseInfo) -> Unit, onAppInfo: () -> Unit, flags: Int): Any {
    AboutScreen(onBack, onRelease, onAppInfo)
    return Unit
}
