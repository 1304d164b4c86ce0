package textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import nu.veldezo.shared.components.VeldezoInput

/**
 * Shows the input's clear icon while its field holds text (kind 1, the clear icon of a clearable
 * VeldezoInput).
 */
class ClearTextWatcher(
    private val kind: Int,
    private val input: VeldezoInput,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        input.binding.clearIconImageView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
