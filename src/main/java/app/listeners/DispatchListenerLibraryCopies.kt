/*
 * Implements several unrelated callback interfaces in one class: each interface method casts
 * target to the one type it expects, so an instance only works through the interface that matches
 * the target it was built with. The type field matters only to attachCompleter, which picks one of
 * four bodies from it; the secondary constructor fixes it at 28. The classes share no state with
 * each other except through the objects in target and the global ObserverRegistry list that
 * dispose rewrites.
 */
package app.listeners

import android.view.MenuItem
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import callbacks.CallbackDispatcher
import capture.CaptureImageHandler
import codec.CodecInfo
import codec.CodecMimeTypes
import codec.CodecScorer
import com.google.common.base.Function
import errorreport.ErrorReport
import features.FeatureCallback
import functions.ObserverFunction
import imagecapture.CaptureFailure
import imagecapture.PendingCapture
import kotlinx.coroutines.Deferred
import listutil.ListOps
import media.TrackFormat
import menu.MenuItemListener
import menunav.MenuNavigation
import navhost.NavigationController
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

// The interfaces and methods of DispatchListener that copy library internals, moved here unchanged:
// TimestampConverter (FLAC seeking), Guava Function identity, Registration (Compose snapshot observer
// disposal, the type-28 constructor), CallbackToFutureAdapter.Resolver (futures completers 16, 23, 24,
// else), CodecScorer (codec scoring), CameraX ImageReaderProxy.OnImageAvailableListener,
// MenuItemListener (navigation-ui item selection) and FeatureCallback (crash-report callback), all over
// types that neither the tree nor a library in pom.xml holds. Left out of the build under [internals].
class DispatchListener(val type: Int, val target: Any) :
    TimestampConverter,
    Function<StageResult?, StageResult?>,
    Registration,
    CallbackToFutureAdapter.Resolver<Any?>,
    CodecScorer<CodecInfo>,
    ImageReaderProxy.OnImageAvailableListener,
    MenuItemListener,
    FeatureCallback {

    /**
     * Builds the observer-disposal form, whose dispose removes this observer from
     * ObserverRegistry.
     */
    constructor(observer: ObserverFunction) : this(28, observer)

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val navigationController = target as NavigationController
        return MenuNavigation.navigateTo(item, navigationController)
    }

    // Passes the result through unchanged.
    override fun apply(input: StageResult?): StageResult? = input

    // Converts a time in microseconds to a sample index within the stream.
    override fun toTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Scales microseconds to samples and clamps to the last index; for example 2,000,000 µs at
        // 44100 Hz gives 88200, and a time past the end gives totalSamples - 1.
        return MathUtils.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val handler = target as CaptureImageHandler
        try {
            val image = imageReader.acquireLatestImage()
            // A received image goes to the handler and ends the call; only a null image falls
            // through to the failure report.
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
            // An IllegalStateException from acquiring or handling the image is reported like a
            // null image, but with the exception kept as the cause.
            val request = handler.request as PendingCapture?
            if (request != null) {
                val exception = ImageCaptureException("Failed to acquire latest image", e)
                handler.onCaptureFailed(CaptureFailure(request.requestId, exception))
            }
        }
    }

    override fun score(codecInfo: CodecInfo): Int {
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        // Scores 1 when the codec's mime type is the track's or its alternative and the codec
        // accepts the format, else 0.
        if ((mimeType == sampleMimeType || mimeType == CodecMimeTypes.alternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        ) {
            return 1
        }
        return 0
    }

    override fun onCompleted(enabled: Boolean) {
        val message = target as String
        // Writes nothing when disabled or when the parsed report lacks a message or timestamp; any
        // exception while parsing or writing is swallowed.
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

    override fun dispose() {
        // The list is read, filtered and assigned back under the shared lock, so two disposals
        // cannot interleave and restore each other's removed observer.
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ListOps.without(ObserverRegistry.observers, target)
        }
    }

    /**
     * The returned string serves only as the future's debug label; each branch first stores or
     * wires the completer so the target can complete the future later.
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
                // Here completion is left to the deferred: the handler receives both the completer
                // and the deferred once it finishes.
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

}
