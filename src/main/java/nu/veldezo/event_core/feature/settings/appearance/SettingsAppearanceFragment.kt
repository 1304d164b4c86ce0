/*
 * Lets the user pick an app appearance and shows the current choice on a button. A click opens a
 * dialog that lists every AppAppearance constant by name, and the picked constant goes to the view
 * model. The view model's appearance LiveData then sets the button label. The root view is padded
 * by the system bar insets at top and bottom.
 */
package nu.veldezo.event_core.feature.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import app.ui.lambdas.AppearanceViewModel as SettingsAppearanceViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.databinding.FragmentSettingsAppearanceBinding
import app.event.EventHelper
import util.viewBinding

class SettingsAppearanceFragment : Hilt_SettingsAppearanceFragment() {

    private val binding by viewBinding(FragmentSettingsAppearanceBinding::bind)

    private val viewModel: SettingsAppearanceViewModel by viewModels()

    private val navController by lazyNavController()

    /**
     * The enum constants are captured once, and the dialog rows are built from this same array, so
     * a row index maps directly back to its constant.
     */
    private val themes = AppAppearance.values()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        with(binding) {
            appearanceButton.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setItems(themes.map { it.name }.toTypedArray()) { _, index ->
                        viewModel.setAppearance(themes[index])
                    }
                    .show()
            }

            closeButton.iconTint = EventHelper.iconTintList()
            closeButton.setOnClickListener { navController.navigateUp() }
        }

        // The label is the enum name, and a null appearance leaves the button with no text.
        viewModel.appearance.observe(viewLifecycleOwner) { appearance ->
            binding.appearanceButton.text = appearance?.name
        }
    }
}
