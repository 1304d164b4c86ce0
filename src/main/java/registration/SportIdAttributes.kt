package registration

import android.os.Bundle

/**
 * The password screens' style from the "extra_customization" extra: the text colour of the title,
 * buttons and inputs (null keeps the layout's colours) and the transition animations (enter, exit).
 */
data class SportIdAttributes(
    val textColor: Int?,
    val animations: IntArray?,
) {
    companion object {
        fun from(extras: Bundle?): SportIdAttributes {
            val customization = extras?.customization()
            return SportIdAttributes(customization?.primaryColor, customization?.animations)
        }
    }
}
