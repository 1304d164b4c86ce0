package state

import kotlinx.coroutines.flow.StateFlow

/** A state's current value (a StateFlow's value), as the location callback reads the route map's view mode. */
typealias ValueHolder = StateFlow<*>

/** A view model state handed on as its flow (RouteMapViewModel.modeState.flow). */
class FlowState<T>(val flow: StateFlow<T>)
