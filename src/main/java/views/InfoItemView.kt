package views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** An info row: a text, optionally with its label above it; its action is shown or not. */
class InfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    private val text = TextView(context)

    init {
        orientation = VERTICAL
        addView(label)
        addView(text)
    }

    fun setLabelText(value: CharSequence, labelText: CharSequence? = null) {
        text.text = value
        label.text = labelText
        label.visibility = if (labelText == null) GONE else VISIBLE
    }

    fun setActionVisibility(visible: Boolean) {
        isClickable = visible
    }
}
