package app.ui

/** The owner that u0.g_2 hands to its content with a state's value. */
class w3_2
