// Stand-in for the navigation-event library's dispatcher.
package events

class EventDispatcher
