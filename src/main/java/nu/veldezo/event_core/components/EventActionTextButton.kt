package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import app.event.EventHelper
import com.google.android.material.button.MaterialButton

/**
 * The app's text-only button for a secondary action (the anonymous profile's "Log in"): no fill,
 * its text in the selected event's primary colour.
 */
class EventActionTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.borderlessButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        setTextColor(EventHelper.getPrimaryColor())
    }
}
