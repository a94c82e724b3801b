// Stand-in for a library's colour holder: a Compose Color that Java code can pass around.
package surface

import androidx.compose.ui.graphics.Color

class SurfaceColor(val color: Color)
