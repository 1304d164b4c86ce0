/*
 * Hosts the profile setup wizard as a ViewPager2 whose page changes only through the back and next
 * buttons and the view model, with indicator dots that follow the page. ProfileSetupViewModel2 is
 * scoped to the setup_nav graph, so page fragments in that graph share its state. Its pageIndex,
 * navigateEvent and finishEvent streams go to ProfileSetupCallback. The back-press callback and
 * pincode result listener are set once per fragment instance in onCreate. The insets, pager,
 * buttons and observers are set up again for each view in onViewCreated.
 */
package nu.veldezo.event_core.feature.profile.setup

import app.lambda2.MultiCaseFunction
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState as EventViewModel
import handlers.ResultHandler
import app.listeners.DispatchListener
import navigation.navControllerLazy
import nu.veldezo.event_core.databinding.FragmentProfileSetupBinding
import app.profile.PageChangeDispatcher
import app.profile.setup.ProfileSetupPageListener as ProfileSetupCallback
import app.profile.setup.FragmentCallbackAdapter
import profilesetup.ProfileSetupPagerAdapter
import app.profile.setup.ProfileSetupViewModel2
import profilesetup.SetupBackPressedCallback
import app.event.EventHelper
import util.observeValue
import common.viewBinding

@AndroidEntryPoint
class ProfileSetupFragment : Hilt_ProfileSetupFragment() {

    var pagerAdapter: ProfileSetupPagerAdapter? = null

    val binding by viewBinding(FragmentProfileSetupBinding::bind) { ProfileSetupCallback(this, 3).invoke(it) }
    /**
     * Scoped to the setup_nav back stack entry, this is the same instance that
     * ProfileSetupGpsFragment gets, for as long as that graph stays on the back stack.
     */
    val viewModel by hiltNavGraphViewModels<ProfileSetupViewModel2>(R.id.setup_nav)
    val eventViewModel by activityViewModels<EventViewModel>()
    val navController by navControllerLazy(this)

    /**
     * One object per fragment instance, so each new view's pager registers this same callback.
     */
    val pageChangeCallback = PageChangeDispatcher(1, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, the callback starts enabled and intercepts back
        // presses only while the fragment is at least STARTED. It is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, SetupBackPressedCallback(true))

        // Registered in onCreate so it is set once per fragment instance; results under
        // request_pincode_set reach ResultHandler once the fragment is STARTED.
        setFragmentResultListener("request_pincode_set", ResultHandler(1, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(8, this))

        binding.pager.apply {
            // With swiping off, only code that sets currentItem, such as the buttons below,
            // changes the page.
            isUserInputEnabled = false
            // Keeps up to three pages on each side of the current one alive, so stepping between
            // nearby pages does not rebuild them.
            offscreenPageLimit = 3

            // Listen for page changes
            registerOnPageChangeCallback(pageChangeCallback)
        }

        // Style indicator dots
        binding.indicator.apply {
            selectedColor = EventHelper.getPrimaryColor()
            unselectedColor = requireContext().getColor(R.color.color_on_background_40)
        }

        // Back button
        binding.backButton.setOnClickListener {
            // On the first page this sets -1, and ViewPager2 clamps it to 0, so the page stays the
            // same.
            binding.pager.currentItem -= 1
        }

        // Next button
        binding.nextButton.setOnClickListener {
            // On the last page ViewPager2 clamps the index to the last item, so there the view
            // model finishes the setup instead (and otherwise moves to the next page).
            MultiCaseFunction(1, this).invoke(null, null)
        }

        // Observe the view models
        eventViewModel.profile.observeValue(viewLifecycleOwner, FragmentCallbackAdapter(0, this))

        viewModel.pageIndex.observe(viewLifecycleOwner, ProfileSetupCallback(this, 0))
        viewModel.navigateEvent.observe(viewLifecycleOwner, ProfileSetupCallback(this, 1))
        viewModel.finishEvent.observe(viewLifecycleOwner, ProfileSetupCallback(this, 2))
    }
}
