// Stand-in for a library's empty dispose result: an effect with nothing to undo.
package effects

import androidx.compose.runtime.DisposableEffectResult

class DisposalStub(val kind: Int) : DisposableEffectResult {
    override fun dispose() {}
}
