/*
 * Handles the home route's setting changes and navigation, each handler returning Unit as Any. The
 * four setting handlers share one order: they write the value with putConfig under its key, then
 * replace the HomeUiState in state with a copy that changes one field, so the screen recomposes
 * with the new value. The accent and dark-mode handlers change only the state, and navigateToRoute
 * pushes a route onto the back stack.
 */
@file:JvmName("EdgeXAppKt\$EdgeXApp\$3\$2\$1")

package com.alvoza.mfgx.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import backstack.BackStack
import com.alvoza.mfgx.config.putConfig
import com.alvoza.mfgx.ui.compose.theme.EdgeXAccent

// The home route's settings: each is stored in the config file and shown at once.

fun onToggleChanged(context: Context, state: MutableState<HomeUiState>, enabled: Boolean): Any {
    context.putConfig("gestures_enabled", enabled)
    // copy keeps every other field as state.value holds it at this moment, so earlier changes to
    // other settings survive.
    state.value = state.value.copy(gesturesEnabled = enabled)
    return Unit
}

fun onSecondaryToggleChanged(context: Context, state: MutableState<HomeUiState>, enabled: Boolean): Any {
    context.putConfig("haptic_feedback", enabled)
    state.value = state.value.copy(haptic = enabled)
    return Unit
}

fun onTextChanged(context: Context, state: MutableState<HomeUiState>, type: String): Any {
    context.putConfig("haptic_feedback_type", type)
    state.value = state.value.copy(hapticType = type)
    return Unit
}

fun onTertiaryToggleChanged(context: Context, state: MutableState<HomeUiState>, enabled: Boolean): Any {
    context.putConfig("xiaobu_memory", enabled)
    state.value = state.value.copy(xiaobuMemoryEnabled = enabled)
    return Unit
}

/** Shows the theme in the named accent (the app stores it where it knows the context). */
fun onTextAction(accent: String, state: MutableState<HomeUiState>): Any {
    // valueOf needs the exact name of an enum constant and throws IllegalArgumentException for any
    // other string, such as the name in another case.
    state.value = state.value.copy(accent = EdgeXAccent.valueOf(accent))
    return Unit
}

/** Shows the theme dark ("true") or light. */
fun onSecondaryTextAction(dark: String, state: MutableState<HomeUiState>): Any {
    // toBoolean ignores case, so "True" gives dark, while "yes" or "1" give light.
    state.value = state.value.copy(darkMode = dark.toBoolean())
    return Unit
}

/** The answer of a yes/no step that needs nothing more. */
fun onBooleanResult(value: Boolean?): Any = Unit

fun navigateToRoute(backStack: BackStack<EdgeXRoute>, route: EdgeXRoute): Any {
    // onNavigateAction in EdgeXAppKt$EdgeXApp$3 is the matching pop.
    backStack.push(route)
    return Unit
}
