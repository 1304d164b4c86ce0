package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.transport.callback.CallbackAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import common.viewBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentShareResultSelfiePageBinding
import share.SelfieLambda
import share.SelfieObserver
import app.widget.WidgetViewModel
import app.event.EventHelper

class ScreenSlideShareResultSelfieFragment : Fragment() {
    /**
     * Stays null until setUpMap has configured the map and attached its listeners.
     */
    var googleMap: GoogleMap? = null
    val viewModel by activityViewModels<WidgetViewModel>()
    val binding by viewBinding(FragmentShareResultSelfiePageBinding::bind, SelfieLambda(this, 0))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_share_result_selfie_page, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        binding.progressBar.indeterminateTintList = EventHelper.getPrimaryColorStateList()

        // Observe the slide changes
        viewModel.gradientSlideIndex.observe(viewLifecycleOwner, Observer(SelfieLambda(this, 1)))

        // Observe the selfie result
        viewModel.shareSelfieOverlayResults.observe(viewLifecycleOwner, SelfieObserver(this, 1))

        // Map setup suspends on the map callbacks, so it runs in a coroutine instead of blocking
        // view creation.
        viewLifecycleOwner.lifecycleScope.launch {
            setUpMap()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestKey", viewLifecycleOwner, CallbackAdapter(22, this)
        )
    }

    suspend fun setUpMap() {
        val mapFragment =
            binding.mapView.getFragment<SupportMapFragment>()
        // Cancelling the launching scope abandons this wait and the following one.
        val map: GoogleMap = suspendCancellableCoroutine { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        // Wait for the map's callback before configuring it
        suspendCancellableCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }
        // A still map for the share: no gestures, no toolbar, and taps (MapListener kinds 5 and 6,
        // the merged no-op listeners) neither move it nor open a marker's info window.
        map.uiSettings.setAllGesturesEnabled(false)
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnMapClickListener { }
        map.setOnMarkerClickListener { true }
        // Assigned last, so a non-null googleMap is always fully configured.
        googleMap = map
    }
}
