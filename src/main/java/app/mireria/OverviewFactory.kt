/*
 * Builds objects for the overview fragment on demand. Selector 0 yields the list adapter wired to
 * the fragment's callbacks, and any other selector yields a subscription notice.
 */
package app.mireria

import app.fragment.FragmentActionLambda
import app.callback.Producer
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment

internal class OverviewFactory(
    private val selector: Int,
    private val fragment: MireRiaFragment,
) : Producer {
    override fun produce(): Any {
        return when (selector) {
            0 ->
                MireRiaAdapter(
                    onEventClick = OverviewEventCallbacks(3, fragment),
                    onShowAllCountries = FragmentActionLambda(0, fragment, MireRiaFragment::class.java, "showAllCountries", "showAllCountries()V", 0, 7) as () -> Unit,
                    onToggleFavorite = fragment::toggleFavoriteEvent,
                    onSignUpClicked = fragment.viewModel::onSignUpClicked,
                    supportSports = fragment.configBridge.supportedSports,
                )
            else -> {
                // The notice is anchored to the fragment's coordinator, with an email icon in
                // black, the subscribed text and an empty subtitle.
                val notice =
                    Notice.make(
                        fragment.binding.coordinator,
                        fragment.requireContext().getDrawable(R.drawable.ic_email)!!,
                        fragment.requireContext().getColor(R.color.colorBlack),
                        fragment.getString(R.string.subscribed),
                        "",
                    )
                notice.setSubtitle("")
                notice
            }
        }
    }
}
