// Stand-in for the UI library's alignment constants and modifier materialization: Compose's own.
package modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object Alignments {
    @JvmField val topStart: Alignment = Alignment.TopStart
}

object Modifiers {
    /** Resolves composed modifiers against the composer's current locals. */
    @JvmStatic fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}
