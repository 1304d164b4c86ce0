package theme

import android.content.res.ColorStateList
import app.event.EventHelper

/**
 * The selected event's primary colour as the edit-profile screens read it, as values rather than
 * calls (loading.indeterminateTintList = primaryColorStateList; setIconTint(primaryColor)).
 */
val primaryColorStateList: ColorStateList
    get() = EventHelper.getPrimaryColorStateList()

val primaryColor: Int
    get() = EventHelper.getPrimaryColor()
