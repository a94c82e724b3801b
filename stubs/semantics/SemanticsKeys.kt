// Stand-in for a library's semantics keys and its table of delegated semantics properties: hands on to Compose's keys.
package semantics

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties

object SemanticsKeys {
    @JvmField val weightKey = SemanticsProperties.TraversalIndex
    @JvmField val labels = SemanticsProperties.ContentDescription
}

object ActionKeys {
    @JvmField val clickAction = SemanticsActions.OnClick
}

object SemanticsDelegates {
    @JvmField
    val properties = arrayOf(
        SemanticsProperties.ContentDescription, SemanticsProperties.StateDescription, SemanticsProperties.ProgressBarRangeInfo,
        SemanticsProperties.PaneTitle, SemanticsProperties.LiveRegion, SemanticsProperties.Focused,
        SemanticsProperties.IsTraversalGroup, SemanticsProperties.HorizontalScrollAxisRange,
        SemanticsProperties.VerticalScrollAxisRange, SemanticsProperties.Role, SemanticsProperties.TestTag,
        SemanticsProperties.TraversalIndex,
    )
}
