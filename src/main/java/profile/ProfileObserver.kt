package profile

import android.os.Bundle
import android.util.Base64
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import app.jsoncache.JsonCacheViewModel
import coil.dispose
import coil.load
import android.view.View
import android.widget.ImageView
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import directions.RaceFinishDirections
import kotlinx.coroutines.launch
import navigation.navigateSafe
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.databinding.FragmentRaceFinishDialogBinding
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import prefs.EventPreferences
import prefs.PreferenceExtensions

/**
 * The observers of the own profile and participant; kind selects the screen, with the kinds of
 * the shared observer in app/profile/UiChangeObserver.kt (the same kinds and bodies; the race
 * finish dialog names it common.FragmentObserver): 0 the profile tab's event page (a Profile,
 * target EventProfileFragment), 1 its global page (a Profile, target GlobalProfileFragment), each
 * on the views its binder (ProfileEventBinder, ProfileGlobalBinder) finds; 4 the profile QR sheet (a Profile, target
 * ProfileQrBottomSheetFragment), 10 the race finish dialog (a Participant, target
 * RaceFinishDialogFragment), 12 the main activity's watch on the own participant (a Participant,
 * target MainActivity). A null value changes nothing.
 */
class ProfileObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null) return
        when (kind) {
            0 -> showEventProfile(target as EventProfileFragment, value as Profile)
            1 -> showGlobalProfile(target as GlobalProfileFragment, value as Profile)
            4 -> showQrProfile(target as ProfileQrBottomSheetFragment, value as Profile)
            10 -> showFinishedParticipant(target as RaceFinishDialogFragment, value as Participant)
            12 -> watchOwnParticipant(target as MainActivity, value as Participant)
            else -> throw IllegalArgumentException("Unknown profile observer kind $kind")
        }
    }

    private fun showEventProfile(fragment: EventProfileFragment, profile: Profile) {
        val binding = fragment.binding
        val participant = profile.participant
        // "-" is shown when the profile is linked to no participant.
        binding.startNumber.text = participant?.start_number ?: "-"
        binding.followers.text = profile.followersCount.toString()
        binding.following.text = profile.followingCount.toString()

        val role = profile.eventSettings?.role
        // A participant without a race, and a profile without a role, both get the "before" title.
        binding.headerTitle.text = when (role) {
            ProfileRole.PARTICIPANT, null -> when (participant?.race?.state) {
                RaceState.BEFORE, null -> fragment.getString(R.string.profile_header_title_participant_before)
                RaceState.DURING -> fragment.getString(R.string.profile_header_title_participant_during)
                RaceState.AFTER -> fragment.getString(R.string.profile_header_title_participant_after)
            }
            ProfileRole.SUPPORTER -> fragment.getString(R.string.profile_header_title_supporter)
            else -> fragment.getString(R.string.profile_header_title_participant_before)
        }
        // Connecting a start number is offered while the profile is linked to no participant.
        binding.connectStartNrButton.isVisible = role != ProfileRole.SUPPORTER && participant == null
        showAvatar(binding.avatar, binding.avatarPlaceholder, profile)
    }

    private fun showGlobalProfile(fragment: GlobalProfileFragment, profile: Profile) {
        val binding = fragment.binding
        binding.followers.text = profile.followersCount.toString()
        binding.following.text = profile.followingCount.toString()
        binding.headerTitle.text = fragment.getString(R.string.profile_header_title_global, profile.firstName)
        showAvatar(binding.avatar, binding.avatarPlaceholder, profile)
    }

    /** Coil's dispose cancels a pending load, so an older avatar can't land after this one. */
    private fun showAvatar(avatar: ImageView, placeholder: View, profile: Profile) {
        avatar.dispose()
        avatar.setImageDrawable(null)
        val avatarUrl = profile.avatarUrl
        if (avatarUrl != null) avatar.load(avatarUrl)
        placeholder.isVisible = avatarUrl == null
    }

    private fun showFinishedParticipant(fragment: RaceFinishDialogFragment, participant: Participant) {
        val binding = FragmentRaceFinishDialogBinding.bind(fragment.requireView())
        binding.title.text = participant.fullName
        // Without a race, the race name and the name inside the description are empty.
        binding.raceName.text = participant.race?.name ?: ""
        binding.description.text = fragment.getString(R.string.race_finish_description, participant.race?.name ?: "")
    }

    private fun watchOwnParticipant(activity: MainActivity, participant: Participant) {
        val state = participant.state

        // The event refresh runs on every emission in the AFTER state. It does not depend on
        // whether the finish dialog was already shown.
        if (state.raceState == RaceState.AFTER) {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch { viewModel.refreshEvent() }
        }

        // Show the race finish dialog once per participant
        if (listOf(ParticipantState.AFTER, ParticipantState.FINISHED).contains(state)) {
            // The stored value is a ";"-separated list of participant ids, for example "12;34"
            // becomes [12, 34]. An entry that does not parse as a number becomes -1.
            val stored = EventPreferences.defaultPreferences.getString("race_finish_shown", null)
            val shownParticipantIds = if (!stored.isNullOrEmpty()) {
                stored.split(";").map { it.toLongOrNull() ?: -1L }.toMutableList()
            } else {
                mutableListOf()
            }

            // The id is saved before navigating, so the dialog shows at most once per
            // participant id. The list only grows.
            val participantId = participant.id
            if (!shownParticipantIds.contains(participantId)) {
                shownParticipantIds.add(participantId)
                val editor = EventPreferences.defaultPreferences.edit()
                PreferenceExtensions.putPair(editor, "race_finish_shown" to shownParticipantIds.joinToString(";"))
                editor.apply()

                openWhenNoDialog(activity.navController, RaceFinishDirections(participantId))
            }
        }
    }

    /**
     * Navigates now, or, while a sheet or dialog is open (the start-number sheet that linked the
     * participant closes just then, and closing it would close what opened above it), as soon as
     * the screen below it shows again.
     */
    private fun openWhenNoDialog(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination !is FloatingWindow) {
            navController.navigateSafe(directions)
            return
        }
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination is FloatingWindow) return
                controller.removeOnDestinationChangedListener(this)
                controller.navigateSafe(directions)
            }
        })
    }

    private fun showQrProfile(fragment: ProfileQrBottomSheetFragment, profile: Profile) {
        val binding = fragment.binding

        // Avatar
        profile.avatarUrl?.let {
            binding.avatar.load(it)
            binding.initials.isVisible = false
        }

        binding.initials.text = profile.initials()
        binding.name.text = profile.getName()

        // Setup the privacy information
        if (profile.isPrivate == true) {
            binding.privacyIcon.setImageResource(R.drawable.ic_eye_private_profile)
            binding.privacyLabel.text = fragment.getString(R.string.profile_qr_private)
        } else {
            binding.privacyIcon.setImageResource(R.drawable.ic_eye_public_profile)
            binding.privacyLabel.text = fragment.getString(R.string.profile_qr_public)
        }

        // The description depends on whether a pin code exists, not on isPrivate. The pin code is
        // inserted into the private text.
        val pinCode = profile.pinCode
        binding.privacyDescription.text = if (pinCode == null) {
            fragment.getString(R.string.profile_qr_public_description)
        } else {
            fragment.getString(R.string.profile_qr_private_description, pinCode)
        }

        // The sheet's own view model (the instance its viewModels() delegate made).
        val viewModel = ViewModelProvider(fragment)[JsonCacheViewModel::class.java]

        // A profile without a participant is encoded as participant id -1, so the QR payload
        // always carries a number. The payload is the Moshi JSON of ProfileQr as UTF-8, in Base64
        // on one line (NO_WRAP).
        val participantId = profile.participant?.id ?: -1L
        val json = viewModel.moshi.adapter(ProfileQr::class.java).toJson(ProfileQr(pinCode, participantId))
        val data = String(Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)

        // Generation runs in viewModelScope and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.generateQrCode(data) }
    }
}
