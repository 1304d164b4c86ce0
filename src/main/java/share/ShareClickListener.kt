package share

import android.content.Intent
import android.view.View
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/**
 * The share-result screen's buttons; [kind] 0 closes the screen, 1 (share to story) and 2 (share)
 * hand the result to the share intent: "<name> finished <event> in <time>". Without the
 * participant's result nothing is shared.
 */
class ShareClickListener(val fragment: ShareResultFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            fragment.navController.value.popBackStack()
            return
        }
        val viewModel = fragment.viewModel
        val participant = viewModel.participant.value as Participant? ?: return
        val text = fragment.getString(
            R.string.share_result_text,
            participant.fullName,
            viewModel.event.value?.name ?: "",
            participant.formatElapsedTime(),
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_result_title)))
    }
}
