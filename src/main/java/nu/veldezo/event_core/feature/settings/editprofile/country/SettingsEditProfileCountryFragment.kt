/*
 * Country chooser inside the edit-profile graph. It shows the profile's current country on a
 * button and opens a dialog of all countries sorted by localized name. The user can pick a country
 * or clear the stored one. It shares the graph-scoped ProfileViewModel with the edit-profile
 * screen, so updateCountry changes the same profile that screen lists. The loader follows
 * isLoading and hides on any error, save events go to a callback adapter, and the button hides
 * while an event is live.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country

import app.profile.setup.FragmentCallbackAdapter

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import nl.darkbyte.country_data.world.World as b_2
import nl.darkbyte.country_data.model.Country as a_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.eventstate.EventState as EventViewModel
import java.util.Locale
import androidx.core.view.ViewCompat
import navigation.lazyNavController
import nl.darkbyte.country_data.exception.CountryDataException
import nu.veldezo.event_core.R
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileCountryBinding
import profile.ProfileViewModel
import app.event.EventHelper
import util.observeEvent
import util.viewBinding

class SettingsEditProfileCountryFragment : Hilt_SettingsEditProfileCountryFragment() {

    internal val binding by viewBinding(FragmentSettingsEditProfileCountryBinding::bind)

    private val viewModel: ProfileViewModel by hiltNavGraphViewModels(R.id.settings_edit_profile_graph)

    private val eventStateViewModel: EventViewModel by activityViewModels()

    private val navController by lazyNavController()

    /**
     * Built once when the fragment is constructed. If the check below fails or the list is null,
     * construction throws CountryDataException. Entries are sorted by Locale("",
     * code).displayCountry, which uses the device's default locale, so both order and labels
     * depend on the language; for example, code "de" shows as "Germany" in English.
     */
    private val countries: List<a_2> = run {
        if (b_2.isInitialized) {
            val allCountries = b_2.allCountries
            if (allCountries != null) {
                // Skip the placeholder entry with code "xx"
                return@run allCountries
                    .filter { country -> country.code != "xx" }
                    .sortedBy { Locale("", it.code).displayCountry }
            }
        }
        throw CountryDataException("You have to call World.init(getApplicationContext()) before this method.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        with(binding) {
            countryButton.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setItems(countries.map { Locale("", it.code).displayCountry }.toTypedArray()) { _, index ->
                        viewModel.updateCountry(countries[index].code)
                    }
                    .show()
            }

            clearButton.setOnClickListener {
                // Null removes the stored country instead of choosing one.
                viewModel.updateCountry(null)
            }

            loader.indeterminateTintList = EventHelper.progressTintList()

            closeButton.iconTint = EventHelper.iconTintList()
            closeButton.setOnClickListener {
                navController.navigateUp()
            }
        }

        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            val country = countries.firstOrNull { it.code == profile?.countryCode }
            binding.countryButton.text = country?.let { Locale("", it.code).displayCountry }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.loader.isVisible = loading
        }

        // Any error hides the loader, whatever the latest isLoading value was.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.loader.isVisible = false
        }

        viewModel.saveEvent.observeEvent(viewLifecycleOwner, FragmentCallbackAdapter(9, this))

        eventStateViewModel.event.observe(viewLifecycleOwner) { event ->
            binding.countryButton.isVisible = event == null || !event.isLive
        }
    }
}
