// Stand-in for the members of the Compose runtime's internal composer implementation that library code
// calls by their internal names; each hands on to the public androidx.compose.runtime.Composer.
@file:OptIn(InternalComposeApi::class)

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocalMap

/** Runs the group unless its parameters are unchanged and the composer skips; bit 0 of [flags] forces it. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

fun Composer.changedFlag(value: Boolean): Boolean = changed(value)

fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap

/** Closes a node when [isNode], else a replace group opened by [startGroup]. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.startGroup(key: Int) = startReplaceGroup(key)
