package app.ui.chips

/** Route playback stopped (the route button shows play again). */
object RouteStopped : Placeholder()
