package components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

/** A screen's state text (the events overview's "no events"); release hides it with its owner's view. */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun release(@Suppress("UNUSED_PARAMETER") owner: Fragment) {
        isVisible = false
    }
}
