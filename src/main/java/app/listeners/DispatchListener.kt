package app.listeners

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import callbacks.CallbackDispatcher
import capture.CaptureImageHandler
import codec.CodecInfo
import codec.CodecMimeTypes
import codec.CodecScorer
import com.google.common.base.Function
import com.mylaps.eventapp.kennedymarssomeren.R
import errorreport.ErrorReport
import features.FeatureCallback
import functions.ObserverFunction
import imagecapture.CaptureFailure
import imagecapture.PendingCapture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import listutil.ListOps
import media.TrackFormat
import menu.MenuItemListener
import menunav.MenuNavigation
import navhost.NavigationController
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import observers.Registration
import pipeline.StageResult
import refresh.RefreshListener
import requests.CompletionListener
import seek.StreamMetadata
import seek.TimestampConverter
import snapshots.ObserverRegistry
import storage.ReportFiles
import surface.FutureHolder
import surface.SurfaceOutputHandle
import util.MathUtils

/**
 * Shared listener implementation: [type] selects the behaviour and [target] is the object it acts on.
 */
class DispatchListener(val type: Int, val target: Any) :
    TimestampConverter,
    OnApplyWindowInsetsListener,
    Function<StageResult?, StageResult?>,
    Registration,
    CallbackToFutureAdapter.Resolver<Any?>,
    CodecScorer<CodecInfo>,
    ImageReaderProxy.OnImageAvailableListener,
    MenuItemListener,
    FeatureCallback,
    RefreshListener {

    /**
     * Observer registrations are tagged 28. Only dispose reads the target without checking type,
     * so this form is meant for removal from ObserverRegistry.
     */
    constructor(observer: ObserverFunction) : this(28, observer)

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Menu selection is handed to MenuNavigation with the controller held as target.
        val navigationController = target as NavigationController
        return MenuNavigation.navigateTo(item, navigationController)
    }

    // Passes the result through unchanged.
    override fun apply(input: StageResult?): StageResult? = input

    // Converts a time in microseconds to a sample index within the stream.
    override fun toTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // The product is taken before dividing so sub-second precision is kept. For example,
        // 2,000,000 us at a sample rate of 44,100 gives index 88,200. The result is clamped to the
        // range 0 to totalSamples - 1, so times past the end map to the last sample.
        return MathUtils.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Each call takes the newest frame and reports it to the handler. If there is no frame, the
     * handler's pending request, if any, is failed. A null frame with no pending request is
     * dropped without notice.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val handler = target as CaptureImageHandler
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                handler.onImageReceived(image)
                return
            }
            val request = handler.request as PendingCapture?
            if (request != null) {
                val requestId = request.requestId
                val exception = ImageCaptureException("Failed to acquire latest image", null)
                handler.onCaptureFailed(CaptureFailure(requestId, exception))
                return
            }
        } catch (e: IllegalStateException) {
            val request = handler.request as PendingCapture?
            if (request != null) {
                val exception = ImageCaptureException("Failed to acquire latest image", e)
                handler.onCaptureFailed(CaptureFailure(request.requestId, exception))
            }
        }
    }

    /**
     * A codec scores 1 when its mime type matches the track's, or the alternative mime type for
     * the format, and it supports the format. Otherwise it scores 0, so any supporting codec ranks
     * above the rest.
     */
    override fun score(codecInfo: CodecInfo): Int {
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        if ((mimeType == sampleMimeType || mimeType == CodecMimeTypes.alternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        ) {
            return 1
        }
        return 0
    }

    /**
     * The report is written only when enabled. It is also skipped when the parsed report lacks a
     * message or a timestamp.
     */
    override fun onCompleted(enabled: Boolean) {
        val message = target as String
        if (enabled) {
            try {
                val report = ErrorReport(message)
                if (report.message != null && report.timestamp != null) {
                    ReportFiles.write(report.fileName, report.toString())
                }
            } catch (e: Exception) {
                // Saving the report is best effort.
            }
        }
    }

    /**
     * Types other than 22 are treated as the followers screen.
     */
    override fun onRefresh() {
        when (type) {
            22 -> {
                val fragment = target as SearchEventsFragment
                val viewModel = fragment.viewModel
                val query = fragment.binding.searchInput.text.toString()
                // The search reads the current text of the input field, so a refresh repeats the
                // visible query.
                viewModel.searchQuery.set(query)
            }

            else -> {
                val viewModel = (target as FollowersFragment).viewModel
                // The load runs in the view model's scope, so it is cancelled when the view model
                // is cleared.
                viewModel.viewModelScope.launch { viewModel.loadFollowers() }
            }
        }
    }

    override fun dispose() {
        // Holding the shared lock makes the read and reassignment of the observer list one step
        // for every writer using the same lock. Without it, two concurrent disposals could each
        // drop the other's removal.
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ListOps.without(ObserverRegistry.observers, target)
        }
    }

    /**
     * The returned string only labels the future for debugging. Completion happens later through
     * the completer stored or registered in each branch.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (type) {
            16 -> {
                val listener = target as CompletionListener
                listener.completer = completer
                return "RequestCompleteListener[$listener]"
            }

            23 -> {
                val deferred = target as Deferred<*>
                // The completer is settled from the deferred's completion handler, so the future
                // finishes exactly when the deferred does.
                deferred.invokeOnCompletion(CallbackDispatcher(26, completer, deferred))
                return "Deferred.asListenableFuture"
            }

            24 -> {
                val holder = target as FutureHolder
                holder.completer = completer
                return "SettableFuture hashCode: " + holder.hashCode()
            }

            else -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Each branch moves margins from the insets onto its fragment's bars and returns the insets
     * unchanged. Child views therefore still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            1 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as AnonymousProfileFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                // Assigning the params back triggers a new layout pass. Changing the fields alone
                // would not update the view.
                topBar.layoutParams = params
                return insets
            }

            2 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as EventProfileFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            4 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as CountryListFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            5 -> {
                val systemInsets = insets.getInsets(519)
                val fragment = target as ProfileQrBottomSheetFragment
                val container = fragment.binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                // The container takes all four margins, while the header takes no bottom margin.
                // This keeps the header from gaining extra space below it.
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                val header = fragment.binding.header
                val headerParams = header.layoutParams as ViewGroup.MarginLayoutParams
                headerParams.leftMargin = systemInsets.left
                headerParams.rightMargin = systemInsets.right
                headerParams.topMargin = systemInsets.top
                header.layoutParams = headerParams
                return insets
            }

            7 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as EmailValidationFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            8 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            9 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupLiveTrackingFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            10 -> {
                val systemInsets = insets.getInsets(519)
                val container = (target as ProfileSetupNotificationsFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            11 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupPrivacyFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            12 -> {
                val systemInsets = insets.getInsets(519)
                val container = (target as ProfileSetupRoleFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            13 -> {
                val systemInsets = insets.getInsets(519)
                val container = (target as ProfileSetupShareProfileFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                params.bottomMargin = systemInsets.bottom
                container.layoutParams = params
                return insets
            }

            14 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as ProfileSetupStartNumberFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            21 -> {
                val systemInsets = insets.getInsets(519)
                val topBar = (target as RankingFilterFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
                return insets
            }

            else -> {
                val systemInsets = insets.getInsets(519)
                val fragment = target as ImageOverlayFragment
                val bottomBar = fragment.binding.bottomBar
                val params = bottomBar.layoutParams as ViewGroup.MarginLayoutParams
                // The inset is added to a fixed spacing so the bar keeps a gap beyond the system
                // area. The same applies to the top bar below.
                params.bottomMargin =
                    fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small) + systemInsets.bottom
                bottomBar.layoutParams = params
                val topBar = fragment.binding.topBar
                val topBarParams = topBar.layoutParams as ViewGroup.MarginLayoutParams
                topBarParams.topMargin =
                    fragment.resources.getDimensionPixelSize(R.dimen.spacing_general_small) + systemInsets.top
                topBar.layoutParams = topBarParams
                return insets
            }
        }
    }
}
