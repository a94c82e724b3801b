// Stand-in for a library's back handler pair: a navigation-event callback and a legacy back-pressed callback.
package backpress

import activity.BackPressedCallback
import events.EventCallback

class BackCallbackPair(val eventCallback: EventCallback, val legacyCallback: BackPressedCallback)
