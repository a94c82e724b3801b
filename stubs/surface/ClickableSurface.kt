// Stand-in for a library's clickable surface: a filled shape that takes clicks.
package surface

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
fun ClickableSurface(shape: Shape, color: SurfaceColor, onClick: () -> Unit) {
    Box(Modifier.background(color.color, shape).clickable(onClick = onClick))
}
