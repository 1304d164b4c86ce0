package app.sources

import app.sync.EventRepository
import config.ConfigBridge

/**
 * The event repository and the app config bridge, handed to EventState as one object:
 * SwitchingProvider (case 19) builds a new one for each EventState.
 */
class EventStateSource(
    val eventRepository: EventRepository,
    val configBridge: ConfigBridge
)
