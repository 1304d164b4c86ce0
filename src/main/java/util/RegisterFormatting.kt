package util

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date as the account API takes it: "yyyy-MM-dd". */
fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

/** A popup menu item's title in the given typeface (the menu's own is kept when it is null). */
fun createMenuItemTitle(context: Context, title: String, typeface: Typeface?): CharSequence {
    if (typeface == null) return title
    return SpannableString(title).apply {
        setSpan(TypefaceSpanCompat(typeface), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** TypefaceSpan(Typeface) before API 28. */
private class TypefaceSpanCompat(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}
