package app.model

/** The weather's state when none can be had for the event: the weather is then not shown (MapperFunction kind 4). */
object WeatherUnavailable
