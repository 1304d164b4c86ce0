package nu.veldezo.event_core.data.model

import androidx.appcompat.app.AppCompatDelegate

/** The app's light/dark appearance; setting is the AppCompatDelegate night mode it applies. */
enum class AppAppearance(val setting: Int) {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
