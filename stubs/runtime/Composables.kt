// Stand-in for the Compose runtime's node-updating helpers (Updater.set, currentCompositeKeyHash).
@file:OptIn(InternalComposeApi::class)

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object Sentinels {
    /** What a remembered slot holds before anything is stored in it. */
    @JvmField val EMPTY: Any = Composer.Empty
}

object Composables {
    @JvmStatic fun currentCompositeKeyHash(composer: Composer): Int = composer.compoundKeyHash

    /** Applies [setter] to the current node when inserting or when [value] differs from the stored one. */
    @JvmStatic fun setNodeValue(value: Any?, setter: Function2<Any?, Any?, Unit>, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}
