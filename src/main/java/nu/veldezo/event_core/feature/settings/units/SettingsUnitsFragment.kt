package nu.veldezo.event_core.feature.settings.units

import eventfilter.FilterAdapter2
import android.os.Bundle
import app.participant.detail.ActionClickListener
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.transport.callback.CallbackAdapter
import common.viewBinding
import app.core.lambdas.MultiLambda
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsUnitsBinding
import observers.ObserverLambda
import units.SettingsUnitsViewModel

/**
 * Units screen; the unit list comes from the view model and is shown in a recycler.
 */
class SettingsUnitsFragment : Hilt_SettingsUnitsFragment() {
    val binding by viewBinding(FragmentSettingsUnitsBinding::bind) {} // MapperFunction kind 8: no clean-up
    /**
     * Scoped to this fragment, so unit items survive configuration changes but not leaving the
     * screen.
     */
    val viewModel: SettingsUnitsViewModel by viewModels()
    val navController = lazyNavController()

    /**
     * Created once per fragment instance and reattached to each new view in onViewCreated.
     */
    val adapter = FilterAdapter2(MultiLambda(14), 0) // the unit sections' constructor

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // Apply window insets to the root layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(20, this))

        // Listen to close button click
        // Back (ActionClickListener kind 3).
        binding.closeButton.setOnClickListener(ActionClickListener(3, this))

        // Set up units adapter
        binding.unitRecycler.adapter = adapter

        // Observe units changes
        viewModel.unitItems.observe(viewLifecycleOwner, Observer(ObserverLambda(13, this)))
    }
}
