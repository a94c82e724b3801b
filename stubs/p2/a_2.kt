// Stand-in for a Compose library internal named p2.a_2: paragraph intrinsics, handed on to Compose's
// MultiParagraphIntrinsics; c() and a() measure the max and min intrinsic widths.
package p2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import b3.d_2
import j3.c_2
import x2.g_2
import x2.n0_2

class a_2(text: g_2, style: n0_2, placeholders: List<*>, density: c_2, fontFamilyResolver: d_2) {
    @Suppress("UNCHECKED_CAST")
    private val intrinsics = MultiParagraphIntrinsics(
        text.text, style.style, placeholders as List<AnnotatedString.Range<Placeholder>>, density.density, fontFamilyResolver.resolver, true,
    )

    fun c(): Float = intrinsics.maxIntrinsicWidth

    fun a(): Float = intrinsics.minIntrinsicWidth
}
