package app.settingsstate

import androidx.lifecycle.MutableLiveData

/** One text input of a form: state holds its current text, and the screen writes every edit to it. */
class InputState(val state: MutableLiveData<String>)
