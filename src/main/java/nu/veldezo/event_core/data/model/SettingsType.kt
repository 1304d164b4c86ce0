package nu.veldezo.event_core.data.model

/** The row kinds of the settings list; SettingsAdapter uses their ordinals as view types. */
enum class SettingsType {
    IMAGE,
    HEADER,
    SPACE,
    BUTTON,
    VALUE_BUTTON,
    SWITCH_LOCAL,
    SWITCH_NOTIFICATION,
    SWITCH_REMOTE,
}
