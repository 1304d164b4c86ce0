package ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView

/**
 * Calls onTouch when the field is tapped on its end drawable (a clear icon, say) and consumes that
 * tap; other touches reach the field as usual.
 */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setOnDrawableEndTouchListener(onTouch: () -> Unit) {
    setOnTouchListener { view, event ->
        val textView = view as TextView
        // compoundDrawablesRelative: start, top, end, bottom.
        val end = textView.compoundDrawablesRelative[2] ?: return@setOnTouchListener false
        val rtl = textView.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
        val width = end.bounds.width() + textView.compoundDrawablePadding + textView.paddingEnd
        val onEnd = if (rtl) event.x <= width else event.x >= textView.width - width
        if (!onEnd) return@setOnTouchListener false
        if (event.action == MotionEvent.ACTION_UP) onTouch()
        true
    }
}
