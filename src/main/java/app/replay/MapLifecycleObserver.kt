/*
 * Keeps a GoogleMap reference in step with a fragment's view lifecycle. observeMap registers this
 * observer on the view lifecycle and starts mapReadyCoroutine in that lifecycle's scope, and that
 * coroutine stores the configured map in map. On ON_DESTROY, map is cleared and the observer
 * unregisters itself.
 */
package app.replay

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.launch

class MapLifecycleObserver(
    val fragment: Fragment,
    val enableControls: Boolean,
    val onMapReady: (GoogleMap) -> Unit
) : LifecycleEventObserver {

    /**
     * Convenience form with gestures disabled and a no-op onMapReady, which mapReadyCoroutine
     * installs as the map-click handler.
     */
    constructor(fragment: Fragment) : this(
        fragment,
        enableControls = false,
        onMapReady = {}
    )

    /**
     * Null until mapReadyCoroutine finishes setup, and null again once the view is destroyed.
     */
    var map: GoogleMap? = null

    /**
     * Observes the map fragment and executes the callback when the map is ready.
     */
    fun observeMap(mapFragment: SupportMapFragment, onReady: (GoogleMap) -> Unit) {
        // viewLifecycleOwner throws if the fragment has no view, so call this only while the view
        // exists.
        fragment.viewLifecycleOwner.apply {
            lifecycle.addObserver(this@MapLifecycleObserver)
            // lifecycleScope is cancelled when the view is destroyed, which abandons a map-ready
            // wait that is still pending.
            lifecycleScope.launch {
                mapReadyCoroutine(mapFragment, this@MapLifecycleObserver, onReady)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                map = null
                source.lifecycle.removeObserver(this@MapLifecycleObserver)
            }
            else -> {}
        }
    }
}
