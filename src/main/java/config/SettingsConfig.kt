package config

/**
 * The app's build-time settings as the settings screen is injected with them
 * (SettingsConfig(configBridge), see Hilt_SettingsFragment).
 */
class SettingsConfig(val configBridge: ConfigBridge)
