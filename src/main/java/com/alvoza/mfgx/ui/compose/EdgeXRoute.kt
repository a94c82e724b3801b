/*
 * The settings app's screens, each with a string resource for its label.
 */
package com.alvoza.mfgx.ui.compose

import com.alvoza.mfgx.R

enum class EdgeXRoute(val labelRes: Int) {
    Home(R.string.compose_route_home),
    Thresholds(R.string.compose_route_thresholds),
    About(R.string.menu_about)
}
