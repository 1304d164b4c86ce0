/*
 * Builds the scan screen's FragmentScanQrBinding from its root view by checking the child views in
 * a fixed order and giving up at the first one that comes back null. The id variable is updated
 * before most lookups, so the exception thrown at the end can name the resource. The root view
 * itself is cast to FrameLayout, so a root of another type fails with a cast error instead.
 */
package qrscan

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import com.journeyapps.barcodescanner.BarcodeView
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import j3.i_2
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.databinding.FragmentScanQrBinding

/**
 * Bindings for the [ScanQrFragment].
 */
object ScanQrBindingFactory : (View) -> FragmentScanQrBinding {
    override fun invoke(view: View): FragmentScanQrBinding {
        // Id of the view looked up last, reported when it is missing
        var id = IdResources.back
        // Each nested level runs only once the previous view is non-null, and id is set just
        // before that level's lookup, so a null result at that level is reported by its id.
        val backButton: EventActionButton? = i_2.k(IdResources.back, view)
        if (backButton != null) {
            id = SubscaleviewIdResources.content
            val content: ConstraintLayout? = i_2.k(SubscaleviewIdResources.content, view)
            if (content != null) {
                id = IdResources.loadingIndicator
                val loadingIndicator: ProgressBar? = i_2.k(IdResources.loadingIndicator, view)
                if (loadingIndicator != null) {
                    id = IdResources.loadingOverlay
                    val loadingOverlay: FrameLayout? = i_2.k(IdResources.loadingOverlay, view)
                    if (loadingOverlay != null) {
                        id = IdResources.barcodeScanner
                        val scanner: BarcodeView? = i_2.k(IdResources.barcodeScanner, view)
                        // The layout's retry button, which the fragment reads too.
                        val retryButton: Button? = i_2.k(IdResources.retryButton, view)
                        // The binding is built only when both views are non-null; the retry button
                        // and the scanner are checked in one step.
                        if (scanner != null && retryButton != null) {
                            return FragmentScanQrBinding(
                                view as FrameLayout,
                                scanner,
                                content,
                                backButton,
                                loadingOverlay,
                                loadingIndicator,
                                retryButton
                            )
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup in the chain was null; getResourceName turns the
        // tracked id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
