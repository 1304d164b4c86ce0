package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import nu.veldezo.shared.components.VeldezoInput

/** The app's text field (the password form's inputs): the shared VeldezoInput under the app's name. */
class EventInput(context: Context, attrs: AttributeSet?) : VeldezoInput(context, attrs)
