package registration

import androidx.lifecycle.SavedStateHandle

/** The registration form's values in the view model's saved state, by key. */
class SavedValues(private val handle: SavedStateHandle) {

    fun put(value: Any?, key: String) {
        handle[key] = value
    }

    fun get(key: String): Any? = handle[key]
}
