package racefinish

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.race.finish.FragmentArgumentsProvider
import app.race.finish.ParticipantsViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment

/**
 * The race finish dialog's buttons; kind selects the button: 0 close, 1 the participant's result
 * (the participant detail sheet, in place of the dialog), 2 share the result (the system share
 * sheet, with the participant's name and race).
 */
class RaceFinishClickListener(
    private val fragment: RaceFinishDialogFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            1 -> {
                // The dialog's arguments as its navArgs() reads them (the provider throws without any).
                val arguments = FragmentArgumentsProvider(fragment, 0).produce() as Bundle
                val participantId = SharedRaceViewModel.fromBundle(arguments).participantId
                fragment.findNavController().navigate(
                    R.id.openParticipantDetail,
                    bundleOf("participantId" to participantId),
                    navOptions { popUpTo(R.id.raceFinishDialogFragment) { inclusive = true } },
                )
            }
            else -> {
                // Nothing is shared before the participant has loaded.
                val participant = participant() ?: return
                val text = fragment.getString(R.string.race_finish_share_text, participant.fullName, participant.race?.name ?: "")
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text)
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.race_finish_share_title)))
            }
        }
    }

    /** The finished participant as the dialog shows it (its view model's). */
    private fun participant(): Participant? =
        ViewModelProvider(fragment)[ParticipantsViewModel::class.java].mappedLiveData.value as Participant?
}
