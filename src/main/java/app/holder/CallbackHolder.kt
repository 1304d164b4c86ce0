package app.holder

/** Holds a one-argument callback that a click runs with null (app.bridge.ClickDispatcher kind 8). */
interface CallbackHolder {
    val callback: (Any?) -> Any?
}
