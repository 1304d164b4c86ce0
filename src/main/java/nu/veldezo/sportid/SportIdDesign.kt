package nu.veldezo.sportid

/**
 * The look of the SportID screens, chosen by the theme attribute sportIdFlavor: 1 is MATERIAL,
 * anything else VELDEZO.
 */
enum class SportIdDesign {
    MATERIAL,
    VELDEZO,
}
