// Stands in for a library's annotated-text ranges and link annotations (a URL or a tagged
// clickable, each with an optional click listener).
package annotated

import androidx.compose.ui.text.LinkInteractionListener

data class Range(@JvmField val item: Any, @JvmField val start: Int, @JvmField val end: Int, @JvmField val tag: String = "") {
    companion object {
        /**
         * The library's defaulted copy with [item] swapped in: the set bits of [defaults] (2 start, 4 end,
         * 8 tag) keep the range's own values, [value] fills the other positions; 14 keeps all three.
         */
        @JvmStatic
        fun copy(range: Range, item: Any, value: Int, defaults: Int): Range = Range(
            item,
            if (defaults and 2 != 0) range.start else value,
            if (defaults and 4 != 0) range.end else value,
            if (defaults and 8 != 0) range.tag else "",
        )
    }
}

data class Url(@JvmField val url: String, @JvmField val listener: LinkInteractionListener? = null)

data class Clickable(@JvmField val tag: String, @JvmField val listener: LinkInteractionListener? = null)
