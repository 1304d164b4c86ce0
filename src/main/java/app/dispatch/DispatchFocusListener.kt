package app.dispatch

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import dialogs.ViewBindings
import java.time.LocalDate
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment

/**
 * @noinspection ALL
 */

class DispatchFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind)
        {
            0 -> {
                val holder = target as ClearableFieldHolder
                holder.updateIcon(holder.isIconNeeded())
            }

            1 -> {
                val resettable = target as Resettable
                resettable.hasFocus = hasFocus
                resettable.refreshState()
                // Losing focus also unchecks and clears popupDirty, so no stale state remains when
                // focus returns.
                if (!hasFocus) {
                    resettable.setChecked(false)
                    resettable.popupDirty = false
                }
            }

            2 -> {
                // The picker opens only when focus is gained, not when it is lost.
                if (hasFocus) {
                    val fragment = target as SettingsEditProfileDateOfBirthFragment
                    val context = fragment.requireContext()
                    var date =
                        fragment.viewModel.dateOfBirth.d() as LocalDate?
                    date = if (date == null) {
                        // With no stored date, the picker starts 13 years before today.
                        LocalDate.now().minusYears(13L)
                    } else {
                        date
                    }

                    ViewBindings.showDatePicker(
                        context,
                        fragment,
                        date,
                        24
                    )
                }
            }

            else -> {
                var texts = target as Array<EditText>

                // The keyboard is hidden only when none of these fields has focus, so moving focus
                // between them keeps it open.
                for (text in texts) {
                    if (text.hasFocus()) {
                        return
                    }
                }

                val inputMethodManager: InputMethodManager? =
                    view.context.getSystemService(
                        InputMethodManager::class.java
                    )
                inputMethodManager?.hideSoftInputFromWindow((view.windowToken), 0)
            }
        }
    }
}
