/*
 * Returns the lazily supplied owner's default ViewModel factory when it has one, and otherwise the
 * fragment's. The owner resolves on the first call.
 */
package app.tracking

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

internal class TrackingMapViewModelFactoryProvider(
    private val fragment: TrackingMapFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val role: Role,
) : () -> Any {
    enum class Role { VIEW_MODEL_FACTORY }

    override fun invoke(): Any = when (role) {
        Role.VIEW_MODEL_FACTORY -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
