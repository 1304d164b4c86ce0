package tracking

/**
 * The analytics sender holder under the name the settings screen is injected with
 * (Tracker(eventSender, 6), see Hilt_SettingsFragment): the same holder as app.bridge.SenderHolder.
 */
typealias Tracker = app.bridge.SenderHolder
