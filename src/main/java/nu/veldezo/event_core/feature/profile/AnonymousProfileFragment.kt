package nu.veldezo.event_core.feature.profile

import androidx.core.view.ViewCompat
import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.profile.AnonymousProfileBinder
import app.profile.AnonymousProfileClickListener
import app.profile.PageChangeDispatcher
import app.profile.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.feature.profile.tour.TourItem
import tour.TourAdapter
import util.viewBinding

/**
 * The profile tab's page while no one is signed in (ProfileUpdateAction picks it for a null
 * profile): the app tour in a pager, creating an account, logging in and the settings. It shares
 * the tab's view model, whose owner is the parent ProfileFragment.
 */
@AndroidEntryPoint
class AnonymousProfileFragment : Hilt_AnonymousProfileFragment() {

    val binding by viewBinding(AnonymousProfileBinder)

    @JvmField
    val viewModelDelegate: Lazy<ProfileViewModel> = viewModels({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(1, this))
        val tour = TourAdapter()
        tour.items.addAll(TourItem.entries)
        binding.pager.adapter = tour
        binding.pagerIndicator.count = tour.itemCount
        // The indicator follows the page (PageChangeDispatcher kind 0).
        binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(0, this))
        binding.settings.setOnClickListener(AnonymousProfileClickListener(this, 0))
        binding.login.setOnClickListener(AnonymousProfileClickListener(this, 1))
        binding.createAccountButton.setOnClickListener(AnonymousProfileClickListener(this, 2))
        viewModelDelegate.value.logProfileView(false)
    }
}
