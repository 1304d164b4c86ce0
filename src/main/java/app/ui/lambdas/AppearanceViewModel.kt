/*
 * Holds the app appearance as observable state and applies a new choice in three steps: it stores
 * the choice, sets the AppCompat night mode, then publishes it.
 */
package app.ui.lambdas

import android.content.SharedPreferences
import prefs.EventPreferences
import base.BaseViewModel
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData as Y_2
import nu.veldezo.event_core.data.model.AppAppearance

class AppearanceViewModel : BaseViewModel() {
    init {
        val preferences: SharedPreferences = EventPreferences.preferences
    }

    /**
     * The value is read once from the stored appearance when the view model is created.
     */
    @JvmField val appearance: Y_2<AppAppearance> = Y_2(EventPreferences.appearance)
    /**
     * This is the same LiveData object, so observers of either name see identical updates.
     */
    @JvmField val appearanceAlias: Y_2<AppAppearance> = appearance

    /**
     * Stores the chosen appearance, switches the app to its night mode and shows it.
     */
    fun setAppearance(appearance: AppAppearance) {
        EventPreferences.appearance = appearance
        AppCompatDelegate.setDefaultNightMode(appearance.setting)
        this.appearance.value = appearance
    }
}
