package app.dispatch

import android.widget.EditText

/** A text field with a clear icon (app.bridge.ClickDispatcher kind 1): the icon follows the text. */
interface ClearableFieldHolder {
    val editText: EditText?
    fun refreshIconState()
}

/** A password field with a show/hide toggle (app.bridge.ClickDispatcher kind 3). */
interface PasswordFieldHolder {
    val editText: EditText?
    fun refreshToggleState()
}

/** Something a click puts back to its start (app.bridge.ClickDispatcher kind 2). */
interface Resettable {
    fun reset()
}

/** Something a click sends on (app.bridge.ClickDispatcher kind 13). */
interface Dispatchable {
    fun dispatch()
}
