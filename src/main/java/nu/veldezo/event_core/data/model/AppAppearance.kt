package nu.veldezo.event_core.data.model

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's colour scheme as the user picks it in the appearance settings; the settings list
 * shows the names as declared. nightMode is the AppCompat night mode it stands for.
 */
enum class AppAppearance(val nightMode: Int) {
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
/** The app's light/dark appearance; setting is the AppCompatDelegate night mode it applies. */
enum class AppAppearance(val setting: Int) {
