package app.settings

/** The unit settings under the name the Compose content calls (EventPreferences holds them). */
typealias UnitPreferences = prefs.EventPreferences
