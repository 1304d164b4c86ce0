/*
 * Handles two callbacks for the sponsor list bottom sheet, chosen by type. Type 0 reacts to a
 * tapped Sponsor by logging a partners_click_sponsor analytics event with its id and name, then
 * opening its url. Any other type takes a loaded list, submits it to the fragment's adapter and
 * hides the loader.
 */
package pg

import android.view.View
import app.analytics.AnalyticsEvent as F0
import app.analytics.AnalyticsParams
import app.event.profile.openUrl
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment

class SponsorListClickHandler(
    val fragment: SponsorListBottomSheetFragment,
    val type: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        val fragment = fragment
        when (type) {
            0 -> {
                val sponsor = p0 as Sponsor
                val tracker = fragment.viewModel.tracker

                // The id is converted to text so that both parameters are strings.
                val params = AnalyticsParams(mapOf("id" to sponsor.id.toString(), "name" to sponsor.name))
                val event = F0("partners_click_sponsor", params)
                tracker.analytics.logEvent(event)

                fragment.openUrl(sponsor.url)
            }

            else -> {
                val items = p0 as List<Any>
                val adapter = fragment.adapter
                // The list is submitted as it is, and the adapter diffs it against its current
                // content.
                adapter.submitList(items)
                val binding = fragment.binding
                binding.loader.visibility = View.GONE
            }
        }
        return Unit
    }
}
