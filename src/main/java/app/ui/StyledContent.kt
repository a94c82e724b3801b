/*
 * Wraps a composable block that takes three arguments as a lambda that takes two. The lambda
 * either runs the block on the fixed slot or skips its group when the composer says nothing
 * changed.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import material.SlotContent

/**
 * The content run under a provided colour and text style: calls [block] on [slot]. Skips when the
 * composer reports nothing changed.
 */
class StyledContent(val block: Function3<*, *, *, *>, val slot: SlotContent) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as Composer
        val flags = (changedValue as Number).toInt()
        // When the low two bits equal 2, the parameters count as unchanged and the composer may
        // skip. Any other value, for example 0 or 3, runs the block.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            (block as (Any?, Any?, Any?) -> Any?)(slot, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
