package nu.veldezo.event_core.feature.selfie

import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.SelfieOverlay

/** SelfieFragment's state: the overlay its pager shows. */
class SelfieViewModel : ViewModel() {
    var selectedOverlay: SelfieOverlay? = null
}
