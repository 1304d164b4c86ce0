/*
 * Shows one shortcut in a bottom sheet that opens fully expanded and skips the collapsed height.
 * The view model supplies three streams: the shortcut fills the description, its title goes to
 * FragmentCallbackAdapter(18, this), and the language sets the open button's label. A tap on the
 * open button calls viewModel.openShortcut(), and the close button dismisses the sheet. The
 * EventHelper colours are applied before any observer starts.
 */
package nu.veldezo.event_core.feature.shortcut

import app.profile.setup.FragmentCallbackAdapter
import androidx.lifecycle.map
import util.observeValue

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import extensions.collectWithLifecycle
import util.viewBinding
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentShortcutDetailBottomSheetBinding
import app.shortcuts.ShortcutDetailViewModel
import app.event.EventHelper

/**
 * Bottom sheet used to show the details of a shortcut
 */
@AndroidEntryPoint
class ShortcutDetailBottomSheetFragment : Hilt_ShortcutDetailBottomSheetFragment() {

    internal val binding by viewBinding(FragmentShortcutDetailBottomSheetBinding::bind)
    internal val viewModel by viewModels<ShortcutDetailViewModel>()

    /**
     * With skipCollapsed set, dragging the sheet down hides it directly instead of stopping at the
     * peek height, and the state change makes it open fully expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container must have a layout transition, because layoutTransition is read without a
        // null check; this call limits size-change animation to the container itself.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.description.setLinkTextColor(EventHelper.secondaryColor)
        binding.closeButton.setOnClickListener { dismiss() }

        val openButton: EventButton = binding.openButton
        openButton.setIconTint(EventHelper.primaryColorStateList)
        openButton.setTextColor(EventHelper.buttonTextColor)
        openButton.setOnClickListener { viewModel.openShortcut() }

        binding.progress.indeterminateTintList = EventHelper.primaryColorStateList

        // The observer is tied to viewLifecycleOwner, so description updates stop when the sheet's
        // view is destroyed.
        collectWithLifecycle(viewModel.shortcut, viewLifecycleOwner) { shortcut ->
            binding.description.text = shortcut.text.text
        }
        // The title is mapped from the shortcut and is null when the shortcut is null; each mapped
        // value is passed to FragmentCallbackAdapter(18, this).
        viewModel.shortcut.map { it?.title }.observeValue(viewLifecycleOwner, FragmentCallbackAdapter(18, this))
        // The label is reset on every language emission, so the button follows a language change
        // without recreating the view.
        viewModel.language.observe(viewLifecycleOwner) { language ->
            binding.openButton.setText(language.shortcut_open)
        }
    }
}
