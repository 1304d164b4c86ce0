package eventdetail

import android.view.View
import android.widget.TextView
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/**
 * The event detail sheet's action once a view is laid out (kind 0, the description): a description
 * longer than [COLLAPSED_LINES] lines fades and shrinks to them (fadeAndCollapse) and the sheet
 * offers "Show more", which shows it whole.
 */
class EventDetailLayoutCallback(private val kind: Int, private val fragment: EventDetailBottomSheetFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val description = view as TextView
                val tooLong = description.lineCount > COLLAPSED_LINES
                if (tooLong) {
                    // The height of the first lines; "Show more" lifts it (maxLines).
                    val height = description.layout.getLineTop(COLLAPSED_LINES) + description.compoundPaddingTop + description.compoundPaddingBottom
                    EventDetailBottomSheetFragment.fadeAndCollapse(description, height, height)
                }
                fragment.viewModel.showMore.value = tooLong
            }

            else -> throw IllegalArgumentException("Unknown layout callback kind $kind")
        }
    }

    companion object {
        const val COLLAPSED_LINES = 4
    }
}
