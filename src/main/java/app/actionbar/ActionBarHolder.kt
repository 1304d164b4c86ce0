package app.actionbar

import app.callback.Producer

/** A bar or row whose button runs one action (app.bridge.ClickDispatcher kinds 15 and 27). */
interface ActionBarHolder {
    val action: Producer
}
