/*
 * Builds the binding for the sponsor list bottom sheet from its root view, which must be a
 * FrameLayout. It looks up the loader ProgressBar and the sponsor RecyclerView, and throws
 * NullPointerException naming the first ID that is missing.
 */
package pg

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.FragmentSponsorListBottomSheetBinding

class SponsorListBinder : Function1<View, FragmentSponsorListBottomSheetBinding> {
    override fun invoke(p0: View): FragmentSponsorListBottomSheetBinding {
        val view = p0 as FrameLayout

        val id = R.id.loader
        val loader = j3.i_2.k(id, p0) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))

        val id2 = R.id.sponsorRecycler
        val sponsorRecycler = j3.i_2.k(id2, p0) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id2))

        // The same FrameLayout fills the first two constructor parameters.
        return FragmentSponsorListBottomSheetBinding(view, view, loader, sponsorRecycler)
    }

    companion object {
        /**
         * The binder holds no state, so one shared instance serves every call.
         */
        val INSTANCE = SponsorListBinder()
    }
}
