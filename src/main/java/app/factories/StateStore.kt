package app.factories

import app.callback.Producer

/** A store that turns active once (ProviderLambda kind 0), telling [onActiveChanged]. Nothing in the build makes one. */
class StateStore(var onActiveChanged: Producer? = null) {
    var active: Boolean = false
}
