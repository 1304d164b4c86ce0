package setup

/** The option the application configures Configurator with (EventApplication passes 2). */
data class ConfigurationOption(val value: Int)
