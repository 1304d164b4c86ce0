/*
 * Lets the user pick a country from a list grouped by continent. The view model's items feed the
 * adapter. A click on a continent row goes back to the view model to open or close that continent.
 * A click on a country writes its ISO code into the previous back stack entry's saved state under
 * "country_iso" and then navigates up, so the screen below can pick up the choice.
 */
package nu.veldezo.event_core.feature.country_list

import app.bridge.ClickDispatcher
import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.countrylist.CountryListAdapter
import app.countrylist.CountryListViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragments.lazyFor as lazyArgs
import app.countrylist.ExpandingContinent
import nl.darkbyte.country_data.model.Country
import nu.veldezo.event_core.databinding.FragmentCountryListBinding
import util.viewBinding

/**
 * A fragment where the user selects a country from a list.
 */
@AndroidEntryPoint
class CountryListFragment : Hilt_CountryListFragment() {

    val binding by viewBinding(FragmentCountryListBinding::bind)

    private val viewModel by viewModels<CountryListViewModel>()
    private val args = lazyArgs(this)

    /**
     * The adapter is assigned in onViewCreated before the items observer that uses it is
     * registered; reading it earlier throws.
     */
    private lateinit var adapter: CountryListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(4, this))

        binding.backButton.setOnClickListener(ClickDispatcher(4, this))

        // Return the ISO code of the selected country
        // A continent row opens or closes its countries.
        adapter = CountryListAdapter { item ->
            when (item) {
                is ExpandingContinent -> viewModel.onContinentClicked(item)
                is Country -> {
                    // The result is stored before navigateUp, so it is already in place when the
                    // previous screen resumes; with no previous entry the safe calls skip the
                    // write and the choice is lost.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("country_iso", item.iso)
                    findNavController().navigateUp()
                }
            }
        }

        // The list starts empty until the observer below submits the first items.
        binding.listView.adapter = adapter

        // Observe items
        viewModel.items.observe(viewLifecycleOwner) { countries ->
            adapter.submitList(countries)
        }
    }

}
