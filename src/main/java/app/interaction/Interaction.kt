package app.interaction

import app.callback.Producer

/** An action run on request (ProviderLambda kind 23). Nothing in the build makes one. */
class ActionTarget(private val action: Producer) {
    fun perform() {
        action.produce()
    }
}

/** A component's source and configuration (ProviderLambda kind 24 makes its state from them). */
class ComponentHost(val source: Any?, val config: Any?)

/** The state ProviderLambda kind 24 builds from a ComponentHost. */
data class ComponentState(val source: Any?, val config: Any?)
