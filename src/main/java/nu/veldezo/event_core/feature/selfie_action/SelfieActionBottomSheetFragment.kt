/*
 * Offers the selfie actions in a bottom sheet list and leaves the decisions to the view model. A
 * tapped action goes to viewModel.onActionClicked. The sheet then reacts to the three events the
 * view model can emit: it closes on dismiss, pops the back stack once a removal is done, and asks
 * for confirmation before a removal. All observers are bound to the view lifecycle, so none of
 * them react after the view is destroyed.
 */
package nu.veldezo.event_core.feature.selfie_action

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogBuilder
import app.profile.ProfileDialogClickListener
import com.mylaps.eventapp.kennedymarssomeren.R
import util.observe
import util.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSelfieActionBottomSheetBinding
import selfie.ParticipantListAdapter
import selfie.SelfieActionBottomSheetFragmentArgs
import selfie.SelfieActionViewModel

/**
 * A bottom sheet with actions to be performed on an existing selfie
 */
@AndroidEntryPoint
class SelfieActionBottomSheetFragment : Hilt_SelfieActionBottomSheetFragment() {
    private val binding by viewBinding(FragmentSelfieActionBottomSheetBinding::bind)
    internal val viewModel by viewModels<SelfieActionViewModel>()
    private val navController by lazyNavController()
    internal val args by navArgs<SelfieActionBottomSheetFragmentArgs>()
    /**
     * Built with the fragment, before any view exists; viewModel is only resolved inside the
     * lambda, when a row is first tapped.
     */
    private val adapter = ParticipantListAdapter { viewModel.onActionClicked(it) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Swiping the expanded sheet down hides it directly instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows all three actions in their declaration order: share, remove, new.
        adapter.submitList(SelfieAction.values().toList())
        binding.list.adapter = adapter

        observe(viewModel.dismissEvent, viewLifecycleOwner) {
            dismiss()
        }

        observe(viewModel.removedEvent, viewLifecycleOwner) {
            // Removal is finished at this point, so the navigation back stack is popped rather
            // than only closing the sheet.
            navController.popBackStack()
        }

        // Removing asks first; "yes" is ProfileDialogClickListener kind 8.
        observe(viewModel.confirmRemoveEvent, viewLifecycleOwner) {
            DialogBuilder(requireContext()).apply {
                setTitle(R.string.selfie_remove_title)
                setMessage(R.string.selfie_remove_message)
                setPositiveButton(R.string.general_yes, ProfileDialogClickListener(8, this@SelfieActionBottomSheetFragment))
                setNegativeButton(R.string.general_no)
                show()
            }
        }
    }
}
