// Stand-in for the interaction events of a library: a show, dismiss or hide of a transient state.
package events

interface UiEvent

class ShowEvent : UiEvent

class DismissEvent : UiEvent

class HideEvent : UiEvent
