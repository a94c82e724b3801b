// Stand-in name for the animation library's float animator that drives a back-progress layer.
package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

typealias Animator = Animatable<Float, AnimationVector1D>
