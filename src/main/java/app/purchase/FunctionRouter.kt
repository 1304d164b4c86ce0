/*
 * Routes one-argument calls to different actions chosen by kind. Some branches update state held
 * by the receiver (the selected purchase option, a swap flag, replay graph options). Kinds 2 to 9
 * each create a profile-setup fragment that carries a last-page flag. Others act on a receiving
 * fragment by opening an event, showing a follower-removal dialog or opening a shortcut URL. The
 * receiver these branches act on is the one given to the FunctionReferenceImpl constructor, so it
 * must already have the type the branch expects. A kind with no branch returns Unit without
 * reading p1.
 */
package app.purchase

import app.callback.Consumer
import app.core.lambdas.GpsPopupBuilder
import app.coroutines.ErrorReceiver
import app.swap.SwapViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import dialogs.ActionClickListener
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.feature.followers.FollowersFragment
import app.replay.RaceReplayViewModel
import app.ui.chips.PurchaseOption
import androidx.core.os.bundleOf
import app.util.openUrlInCustomTab
import kotlin.jvm.internal.FunctionReferenceImpl
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayLineGraphOptions
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * Adapts one callable to many handlers: `kind` picks the branch, and each branch casts `receiver`
 * and `p1` to its own types, so a mismatched `kind` fails with ClassCastException. (Kinds 1,
 * 10, 13, 15, 17, 18, 22-25, 28 and the last one are in FunctionRouterLibraryCopies.kt, left out
 * of the build.)
 */
class FunctionRouter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any?, Consumer {

    /**
     * The when is the return value, so fragment-building kinds return the new fragment and every
     * other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val option = p1 as PurchaseOption
                val state = (this.receiver as PurchaseViewModel).uiState
                // Retries until the new state is applied atomically.
                while (true) {
                    val value = state.value
                    // copy changes only selectedPurchaseOption. If another writer replaced the
                    // state after the read, compareAndSet returns false and the loop reads again
                    // rather than overwriting that change.
                    if (state.compareAndSet(value, value.copy(selectedPurchaseOption = option))) {
                        break
                    }
                }
                Unit
            }

            2 -> {
                val lastPage = p1 as Boolean
                val fragment = ProfileSetupImageFragment()
                // Arguments are attached before the fragment is returned, so they are in place
                // before it is added anywhere; kinds 2 to 9 all use this key.
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage)
                fragment
            }

            3 -> {
                val lastPage2 = p1 as Boolean
                val fragment = ProfileSetupNotificationsFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage2)
                fragment
            }

            4 -> {
                val lastPage3 = p1 as Boolean
                val fragment = ProfileSetupRoleFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage3)
                fragment
            }

            5 -> {
                val lastPage4 = p1 as Boolean
                val fragment = ProfileSetupStartNumberFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage4)
                fragment
            }

            6 -> {
                val lastPage5 = p1 as Boolean
                val fragment = ProfileSetupLiveTrackingFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage5)
                fragment
            }

            7 -> {
                val lastPage6 = p1 as Boolean
                val fragment = ProfileSetupGpsFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage6)
                fragment
            }

            8 -> {
                val lastPage7 = p1 as Boolean
                val fragment = ProfileSetupPrivacyFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage7)
                fragment
            }

            9 -> {
                val lastPage8 = p1 as Boolean
                // Builds the same fragment type as kind 2, with the same argument key.
                val fragment = ProfileSetupImageFragment()
                fragment.arguments = bundleOf("extra_is_last_page" to lastPage8)
                fragment
            }

            11 -> {
                // Forwards the throwable to the receiver's onError; this branch neither logs nor
                // rethrows it.
                val error = p1 as Throwable
                (this.receiver as ErrorReceiver).onError(error)
                Unit
            }

            12 -> {
                val event = p1 as Event
                val fragment = this.receiver as MireRiaFragment
                val eventState = fragment.sharedViewModel
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this kind can only run while the fragment is attached.
                val requireContext = fragment.requireContext()
                eventState.openEvent(requireContext, event)
                Unit
            }

            14 -> {
                // The flag goes to swapped through postValue, unlike kind 27, which assigns
                // graphOptions.value directly.
                val isSwapped = p1 as Boolean
                (this.receiver as SwapViewModel).swapped.postValue(isSwapped)
                Unit
            }

            16 -> {
                val follower = p1 as Follower
                val fragment = this.receiver as FollowersFragment
                val requireContext2 = fragment.requireContext()
                val builder = GpsPopupBuilder(requireContext2)
                var name = follower.fullName
                // Only an empty name is replaced: a follower named "" shows the anonymous-user
                // string in the title, while a name made of spaces is kept as is.
                if (name.isEmpty()) {
                    name = fragment.getString(R.string.general_anonymous_user)
                }
                builder.setTitle(fragment.getString(R.string.remove_follower_dialog_title, name))
                builder.setMessage(R.string.remove_follower_dialog_message)
                // The fragment and follower go to the positive-button listener; this branch only
                // builds and shows the dialog and removes nothing itself.
                builder.setPositiveButton(R.string.general_remove, ActionClickListener(1, fragment, follower))
                builder.setNegativeButton(R.string.cancel)
                builder.show()
                Unit
            }

            19 -> {
                // Kinds 19, 20 and 21 behave alike and differ only in the receiver's fragment
                // type; a shortcut with a null url does nothing and returns Unit.
                val listShortcut = p1 as ListShortcut
                val fragment = this.receiver as ParticipantDetailAfterFragment
                val url = listShortcut.url
                if (url != null) {
                    fragment.requireContext().openUrlInCustomTab(url)
                }
                Unit
            }

            20 -> {
                val listShortcut2 = p1 as ListShortcut
                val fragment = this.receiver as ParticipantDetailBeforeFragment
                val url = listShortcut2.url
                if (url != null) {
                    fragment.requireContext().openUrlInCustomTab(url)
                }
                Unit
            }

            21 -> {
                val listShortcut3 = p1 as ListShortcut
                val fragment = this.receiver as ParticipantDetailDuringFragment
                val url = listShortcut3.url
                if (url != null) {
                    fragment.requireContext().openUrlInCustomTab(url)
                }
                Unit
            }

            // The cast still runs, so a non-Number argument throws ClassCastException even though
            // the result is discarded.
            26 -> {
                // The referenced handler ignores the value.
                (p1 as Number).toInt()
                Unit
            }

            27 -> {
                // type is used directly as an index into RaceReplayLineGraphOptions.entries: 0
                // selects the first option, and any value below 0 or at or above the entry count
                // throws IndexOutOfBoundsException. toInt truncates, so 1.9 selects index 1.
                val type = (p1 as Number).toInt()
                (this.receiver as RaceReplayViewModel).graphOptions.value = RaceReplayLineGraphOptions.entries[type]
                Unit
            }

            // The moved kinds (FunctionRouterLibraryCopies.kt) are built nowhere in the build.
            else -> Unit

        }
    }
}
