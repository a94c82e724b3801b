// Stands in for a library's selection toolbar, which an effect hides when it leaves.
package handles

class Tool {
    @JvmField var shown = true

    fun hide() {
        shown = false
    }
}
