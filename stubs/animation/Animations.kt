// Stands in for a library's animation internals that the dispatch code names: an empty draw step,
// a progress value holder and an animation frame (value and velocity).
package animation

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import drawscope.Drawing

/** A draw step of the library's kind [kind]; kind 17 draws nothing beyond the content. */
class Action(@JvmField val kind: Int) : (Drawing) -> Unit {
    override fun invoke(drawing: Drawing) {}
}

/** A progress value read through [value]. */
class ActionData(private val state: State<*>) {
    fun value(): Any? = state.value
}

/** One frame of a running Float animation: its value and its velocity in vector form. */
class AnimationFrame(@JvmField val state: State<Float>, @JvmField val velocity: AnimationVector1D)
