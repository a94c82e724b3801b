// Stand-in for a library's runtime helpers (obfuscated w0.h_2): changed bits and composition-local
// providers, handed on to Compose.
@file:JvmName("h_2")

package w0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import o.q_2
import runtime.ComposeRuntimeUtils

fun v(flags: Int): Int = ComposeRuntimeUtils.updateChangedFlags(flags)

@Composable
fun a(value: q_2, content: @Composable () -> Unit) = CompositionLocalProvider(value.value, content)

@Composable
fun b(values: Array<q_2>, content: @Composable () -> Unit) =
    CompositionLocalProvider(*values.map { it.value }.toTypedArray(), content = content)
