package app.ui

/** A panel's state. */
class PanelState
