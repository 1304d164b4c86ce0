/*
 * A focus-change listener that switches on kind. For kind 2, gaining focus opens a date picker on
 * the fragment's stored date of birth, and the fragment receives the chosen date. For every other
 * kind, any focus change hides the soft keyboard unless one of the given EditTexts still holds
 * focus.
 */
package app.dispatch

import android.app.DatePickerDialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.time.LocalDate
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment

/**
 * @noinspection ALL
 */

class DispatchFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind)
        {
            2 -> {
                if (hasFocus) {
                    val fragment = target as SettingsEditProfileDateOfBirthFragment
                    val context = fragment.requireContext()
                    var date =
                        fragment.viewModel.dateOfBirth.value as LocalDate?
                    date = if (date == null) {
                        // With no stored date the picker opens on today's day and month, thirteen
                        // years back.
                        LocalDate.now().minusYears(13L)
                    } else {
                        date
                    }

                    // DatePickerDialog months are zero-based, while LocalDate.monthValue runs from
                    // 1 to 12, so March (3) is passed as 2.
                    DatePickerDialog(context, fragment, date.year, date.monthValue - 1, date.dayOfMonth).show()
                }
            }

            else -> {
                var texts = target as Array<EditText>

                // Returning early keeps the keyboard up while focus has moved to another field in
                // the set.
                for (text in texts) {
                    if (text.hasFocus()) {
                        return
                    }
                }

                val inputMethodManager: InputMethodManager? =
                    view.context.getSystemService(
                        InputMethodManager::class.java
                    )
                // A null service means nothing is hidden; flag 0 hides with no extra conditions.
                inputMethodManager?.hideSoftInputFromWindow((view.windowToken), 0)
            }
        }
    }
}
