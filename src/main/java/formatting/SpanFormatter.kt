package formatting

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * String.format for styled text: replaces %s and %1$s-style placeholders of format with the
 * arguments, keeping the spans of the format and of each argument ("%%" is a percent sign).
 */
object SpanFormatter {
    private val PLACEHOLDER = Regex("%(?:(\\d+)\\$)?([s%])")

    fun format(format: CharSequence, vararg args: Any?): Spanned {
        val out = SpannableStringBuilder(format)
        var next = 0
        var start = 0
        while (true) {
            val match = PLACEHOLDER.find(out, start) ?: break
            val replacement: CharSequence = if (match.groupValues[2] == "%") {
                "%"
            } else {
                val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: next++
                val arg = args[index]
                arg as? CharSequence ?: arg.toString()
            }
            out.replace(match.range.first, match.range.last + 1, replacement)
            start = match.range.first + replacement.length
        }
        return out
    }
}
