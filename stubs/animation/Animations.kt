// Stands in for a library's animation internals that the dispatch code names: an empty draw step,
// a progress value holder, the Float vector converter and an animation frame (value and velocity).
package animation

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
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

/** The Float converter as the library's animations use it, handed on to Compose's. */
object Dynamic3 {
    class Converter(@JvmField val fromVector: (AnimationVector1D) -> Float)

    @JvmField
    val converter = Converter(Float.VectorConverter.convertFromVector)
}

/** One frame of a running Float animation: its value and its velocity in vector form. */
class Dynamic4(@JvmField val state: State<Float>, @JvmField val velocity: AnimationVector1D)
