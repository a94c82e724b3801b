// Stand-in for the Compose runtime's node-updating helper (Updater.set).
package runtime

import androidx.compose.runtime.Composer

object Composables {
    /** Applies [setter] to the current node when inserting or when [value] differs from the stored one. */
    @JvmStatic fun setNodeValue(value: Any?, setter: Function2<Any?, Any?, Unit>, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}
