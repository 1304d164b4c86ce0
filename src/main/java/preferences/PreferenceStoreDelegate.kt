package preferences

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import storage.PreferenceStore

/**
 * The app's default preferences for a screen (`private val preferences by preferenceStore()`),
 * opened on first use, when the fragment has a context.
 */
fun Fragment.preferenceStore(): Lazy<SharedPreferences> =
    lazy(LazyThreadSafetyMode.NONE) { PreferenceStore.open(requireContext()) }
