package app.ui.chips

import app.tracking.RaceWithHighlights

/** Route playback is running over route (the race and the highlights along it). */
data class RouteStarted(val route: RaceWithHighlights) : Placeholder()
