package nu.veldezo.event_core.data.model

/**
 * The temperature unit the user has chosen. The app keeps temperatures in Celsius and converts
 * them for Fahrenheit when it shows them.
 */
enum class UnitTemperature {
    CELSIUS,
    FAHRENHEIT,
}
