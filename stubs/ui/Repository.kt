// Stand-in for a library's sheet holder: the panel and its vertical offset.
package ui

import androidx.compose.runtime.State

class Repository(val panel: Panel) {
    class Panel(val offsetState: Offset)

    class Offset(private val state: State<Float>) {
        fun currentValue() = state.value
    }
}
