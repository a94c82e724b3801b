// Stand-in for the activity library's back-pressed dispatcher.
package activity

class BackPressedDispatcher
