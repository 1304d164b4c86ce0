package nu.veldezo.event_core.feature.selfie

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.profile.PageChangeDispatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.FragmentSelfieBinding

/**
 * The selfie screen's overlays: a pager of the overlays above a row of their thumbnails. Turning a
 * page selects its overlay and its thumbnail (PageChangeDispatcher kind 2). Nothing in the tree
 * opens it or gives it overlays yet.
 */
class SelfieFragment : Fragment(R.layout.fragment_selfie) {

    val binding by viewBinding(FragmentSelfieBinding::bind)
    val viewModel by viewModels<SelfieViewModel>()
    val pagerAdapter = SelfieOverlayAdapter(fill = true)
    val overlayAdapter = SelfieOverlayAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.adapter = pagerAdapter
        binding.overlayList.adapter = overlayAdapter
        binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(2, this))
    }
}
