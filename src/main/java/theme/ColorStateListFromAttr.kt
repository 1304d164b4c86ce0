package theme

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.AttrRes
import app.util.getAttrColor

/**
 * The colour that the theme attribute [attr] resolves to in [view]'s context, as a one-colour state
 * list (the compare screens tint their action button's ripple with colorSecondary). Throws
 * IllegalArgumentException when the theme doesn't define the attribute.
 */
fun colorStateListFromAttr(@AttrRes attr: Int, view: View): ColorStateList =
    ColorStateList.valueOf(getAttrColor(attr, view))
