/*
 * Handles clicks on the filter sheet by index. Index 0 opens a confirmation dialog whose OK button
 * is wired to ProfileDialogClickListener, and any other index launches FilterViewModelJob on the
 * sheet's view model.
 */
package eventfilter

import android.view.View
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.kennedymarssomeren.R
import app.core.lambdas.GpsPopupBuilder as AppDialogBuilder
import kotlinx.coroutines.launch
import app.profile.ProfileDialogClickListener
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment

class FilterClickListener(
    private val fragment: EventFilterBottomSheetFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val context = fragment.requireContext()
                val dialog = AppDialogBuilder(context)
                dialog.setIcon(R.drawable.ic_reset, null)
                dialog.setTitle(R.string.ranking_filters_reset_title)
                dialog.setMessage(R.string.ranking_filters_reset_message)
                dialog.setPositiveButton(R.string.general_ok, ProfileDialogClickListener(2, fragment))
                dialog.setNegativeButton(R.string.general_cancel)
                dialog.show()
            }

            else -> {
                val viewModel = fragment.viewModel
                // viewModelScope ties the job to the view model, so the job is cancelled when the
                // view model is cleared.
                viewModel.viewModelScope.launch(block = FilterViewModelJob(viewModel, null))
            }
        }
    }
}
