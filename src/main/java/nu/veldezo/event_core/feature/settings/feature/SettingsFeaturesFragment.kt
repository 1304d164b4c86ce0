/*
 * Shows a list of features in a RecyclerView, filled from LiveData on a view model imported under
 * a local alias. Each new list replaces the adapter's contents, and a toolbar tap pops the back
 * stack.
 */
package nu.veldezo.event_core.feature.settings.feature

import adapters.FeatureAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding.viewBinding
import app.emptyview.EmptyViewState as SettingsFeaturesViewModel
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsFeaturesBinding

@AndroidEntryPoint
class SettingsFeaturesFragment : Hilt_SettingsFeaturesFragment() {

    val binding by viewBinding(FragmentSettingsFeaturesBinding::bind) {}
    private val viewModel: SettingsFeaturesViewModel by viewModels()
    internal val navController by lazyNavController()

    /**
     * The adapter is given an empty lambda, so whatever the adapter invokes it for has no effect
     * on this screen.
     */
    private val adapter = FeatureAdapter {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(bottom = systemBars.bottom)
            insets
        }

        binding.toolbar.setOnClickListener {
            navController.popBackStack()
        }

        // The adapter is attached before the observer is registered, so the first list delivered
        // already has a view to show in.
        binding.rvFeatures.adapter = adapter

        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

}
