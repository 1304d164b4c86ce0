/*
 * setTimer stores the target and runs tick at once; each tick writes what is left and reposts
 * itself a second later until that reaches zero, and detaching drops the pending tick.
 */
package views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.time.Duration
import java.time.ZonedDateTime

/** A label counting down to a time, once a second, in its format; zero once the time has passed. */
class CountdownLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    enum class Format { DDD_HH_MM_SS }

    private var target: ZonedDateTime? = null
    private val tick = object : Runnable {
        override fun run() {
            val until = target ?: return
            // Clamping at zero makes a past target show 000:00:00:00 and ends the reposting.
            val left = Duration.between(ZonedDateTime.now(), until).coerceAtLeast(Duration.ZERO)
            text = "%03d:%02d:%02d:%02d".format(left.toDays(), left.toHoursPart(), left.toMinutesPart(), left.toSecondsPart())
            if (!left.isZero) postDelayed(this, 1000L)
        }
    }

    fun setTimer(time: ZonedDateTime, format: Format) {
        // Removing first keeps two tick chains from running after the timer is set again.
        removeCallbacks(tick)
        target = time
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
