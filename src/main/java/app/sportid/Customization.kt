package app.sportid

import java.io.Serializable

/**
 * How the SportID screens look when the profile opens them, passed as the "extra_customization"
 * extra: the event's primary colour and the enter/exit animation pair of the activity transition.
 */
data class Customization(
    val primaryColor: Int?,
    val animations: IntArray?,
) : Serializable
