package nu.veldezo.event_core.feature.settings.units

import eventfilter.FilterAdapter2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.transport.callback.CallbackAdapter
import app.participant.detail.ActionClickListener
import extensions.viewBinding
import app.routemap.MapperFunction
import app.core.lambdas.MultiLambda
import n2.N_2
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsUnitsBinding
import observers.ObserverLambda
import units.SettingsUnitsViewModel

/**
 * Units screen; the unit list comes from the view model and is shown in a recycler.
 */
class SettingsUnitsFragment : Hilt_SettingsUnitsFragment() {
    val binding by viewBinding(FragmentSettingsUnitsBinding::bind, MapperFunction(8))
    /**
     * Scoped to this fragment, so unit items survive configuration changes but not leaving the
     * screen.
     */
    val viewModel: SettingsUnitsViewModel by viewModels()
    val navController = lazyNavController()

    /**
     * Created once per fragment instance and reattached to each new view in onViewCreated.
     */
    val adapter = FilterAdapter2(MultiLambda(14))

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // Apply window insets to the root layout
        N_2.m(binding.root, CallbackAdapter(20, this))

        // Listen to close button click
        binding.closeButton.setOnClickListener(ActionClickListener(3, this))

        // Set up units adapter
        binding.unitRecycler.adapter = adapter

        // Observe units changes
        viewModel.unitItems.observe(viewLifecycleOwner, Observer(ObserverLambda(13, this)))
    }
}
