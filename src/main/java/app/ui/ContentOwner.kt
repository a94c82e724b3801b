package app.ui

/** The owner that StateContent hands to its content with a state's value. */
class ContentOwner
