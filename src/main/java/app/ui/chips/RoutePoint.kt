package app.ui.chips

/** A point of a route that the map follows and selects (ShaderDrawTask hands it to the selection). */
class RoutePoint
