/*
 * Handles the search screen's submit action and keeps its toolbar clear of window insets.
 * onSearchAction copies the input's current text into the view model's query.
 */
package app.ui.participants

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsWrapper
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.participants.searchInput

class SearchParticipantsListener(
    val fragment: SearchParticipantsFragment,
) : InsetsListener {
    fun onSearchAction() {
        val viewModel = fragment.viewModel
        val binding = fragment.binding
        viewModel.searchQuery.value = binding.searchInput.text.toString()
    }

    // Moves the toolbar out of the area covered by the window insets
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Only the left, right and top margins follow the insets; the bottom margin is left alone.
        // The insets are returned unchanged so other views still receive them.
        val current = insets.getInsets(519)
        val toolbar = fragment.binding.toolbar
        val marginLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.leftMargin = current.left
        marginLayoutParams.rightMargin = current.right
        marginLayoutParams.topMargin = current.top
        // Reassigning layoutParams makes the toolbar lay out again with the new margins.
        toolbar.layoutParams = marginLayoutParams
        return insets
    }
}
