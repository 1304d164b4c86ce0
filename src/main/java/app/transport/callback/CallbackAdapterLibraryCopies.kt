/*
 * One adapter implements several callback interfaces at once, and each method casts target to the
 * single type it needs; the methods that branch choose their branch by kind. Across its methods it
 * posts a gzipped JSON log batch over HTTP and maps the reply to an HttpResponse, forwards camera
 * images to an image writer, derives frame-release timing from a display's refresh rate, and runs
 * transactional reads, purges and resets on an SQLite event store. It also stores a frame
 * completer, pulls a registration id out of a finished task, and passes on a last known location.
 * Nothing is shared between calls except kind and target, so each kind must be paired with a
 * target of the type its branch casts to, or the cast throws ClassCastException.
 */
package app.transport.callback


import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.J_2
import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.S_2
import androidx.fragment.app.p0_2
import backend.CctBackend
import callbacks.PairCallback
import camerafuture.FutureFunction
import camerafuture.FutureValue
import cctmodel.BatchedLogRequest
import cctmodel.LogResponseParser
import checks.StateChecks
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.measurement.internal.F0
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.common.util.concurrent.f_2
import com.google.firebase.encoders.EncodingException
import completer.FutureCompleter
import completer.FutureResolver
import cursorfunctions.CursorFunction
import exolog.PlayerLog
import futures.FutureTransform
import handlers.ValueHandler
import imagewriter.ImageForwarder
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jsonencoding.EncoderConfig
import jsonencoding.JsonEncodingContext
import location.LocationHandler
import logging.TransportLog
import mapping.ValueTransform
import maps.SnapshotCallbackStub
import metrics.MetricsBuilder
import metricsdata.MetricsSnapshot
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import parcelutil.ParcelHelper
import persistence.SqliteEventStore
import preview.TextureViewController
import runtimecontext.EventContext
import scheduling.StartupScheduler
import scheduling.UploadTask
import storefunctions.StoreFunction
import synchronization.GuardedSection
import tasks.CompleteListener
import tasks.SuccessListener
import tasks.TaskContinuation
import tasks.TaskImpl
import transport.HttpResponse
import video.FrameReleaseHelper
import viewcompat.InsetsCompat
import viewcompat.InsetsListener

// The library kinds of CallbackAdapter, moved here unchanged: CameraX image-reader forwarding and
// texture frames (Q_2, 5 and the others), Play services / Firebase task continuations (registration
// id, last location, future transforms and value handlers over types neither the tree nor a library
// in pom.xml holds), ExoPlayer's frame-release refresh rate, datatransport's SQLiteEventStore reads
// and clean-up through its private database (25-27, last) and the CCT backend's private upload
// (sendRequest): no public call has the same effect. Left out of the build under [internals].
/** Single adapter that dispatches to one of several callbacks depending on [kind]. */
class CallbackAdapterLibraryCopies(
    val kind: Int,
    val target: Any?
) : SuccessListener, CompleteListener, Q_2, InsetsListener, FutureTransform, ValueTransform, FutureResolver, p0_2,
    GuardedSection, TaskContinuation {

    override fun apply(input: Any?): f_2 {
        // The input goes to the FutureFunction unchanged, and the result is cast to f_2 with no
        // conversion.
        return (target as FutureFunction).invoke(input) as f_2
    }

    /** Posts the gzipped JSON batch of [request] and maps the HTTP outcome to a response. */
    @Throws(IOException::class)
    fun sendRequest(request: F0): HttpResponse {
        // Errors while connecting or writing the body return at once: connect and unknown-host
        // failures give 500, and encoding or other IO failures give 400. After that, 301, 302 and
        // 307 return the Location URL, 200 returns the parsed wait time, and any other code
        // returns with a wait of 0.
        val backend = target as CctBackend
        val tag = TransportLog.tagFor("CctTransportBackend")
        // Level 4 is Log.INFO, so the request URL is logged only when the tag allows info output.
        val loggable = Log.isLoggable(tag, 4)
        val url = request.b as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeoutMs)
        connection.setDoOutput(true)
        // Redirects are not followed here, so a 3xx response reaches the Location branch at the
        // end of this method.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API-key header is added only when request.d is non-null; without it the request is
        // sent without that header.
        val d = request.d as String?
        if (d != null) {
            connection.setRequestProperty("X-Goog-Api-Key", d)
        }
        try {
            // The gzip stream wraps the connection's output stream, and closing it through use
            // writes the gzip trailer before the response is read.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { outputStream2 ->
                    val encoderHolder = backend.encoderHolder
                    val batch = request.c as BatchedLogRequest
                    val bufferedWriter = BufferedWriter(OutputStreamWriter(outputStream2))
                    val config = encoderHolder.config as EncoderConfig
                    val encodingContext = JsonEncodingContext(
                        bufferedWriter,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    encodingContext.add(batch)
                    encodingContext.finish()
                    // The BufferedWriter is never closed itself, so this flush is what moves the
                    // buffered JSON into the gzip stream before that stream closes; without it
                    // part of the body could be lost.
                    encodingContext.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // An IOException thrown while reading the status is not caught here and reaches the
        // caller, as the @Throws annotation allows.
        val responseCode = connection.getResponseCode()
        val statusTag = TransportLog.tagFor("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Only 301, 302 and 307 count as redirects; any other non-200 code, such as 404 or 500, is
        // returned with no URL and a wait of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            val response = connection.getInputStream().use { inputStream ->
                val inputStream2 = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                inputStream2.use { stream ->
                    val bufferedReader = BufferedReader(InputStreamReader(stream))
                    // The parsed nextRequestWaitMillis becomes the response's wait value; a body
                    // that yields 30000, for example, returns HttpResponse(200, null, 30000).
                    val nextRequestWaitMillis = LogResponseParser.parse(bufferedReader).nextRequestWaitMillis
                    HttpResponse(responseCode, null, nextRequestWaitMillis)
                }
            }
            return response
        }
        val location = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(location), 0L)
    }

    override fun c(imageReader: S_2) {
        when (kind) {
            // Kind 5 increments the counter field c while holding the lock a, then passes the
            // reader on through l outside that lock.
            5 -> {
                val proxy = target as J_2
                synchronized(proxy.a) {
                    proxy.c++
                }
                proxy.l(imageReader)
            }
            else -> {
                // Every other kind works under the forwarder's lock and does nothing once it is
                // closed. It forwards an image only when both i() and O() return non-null, and
                // replaces the timestamp only when the override flag is set and the stored value
                // is not -1.
                val forwarder = target as ImageForwarder
                synchronized(forwarder.lock) {
                    if (!forwarder.isClosed) {
                        val imageProxy = imageReader.i()
                        if (imageProxy != null) {
                            val image = imageProxy.O()
                            if (image != null) {
                                if (forwarder.hasTimestampOverride) {
                                    val timestamp = forwarder.timestampOverride
                                    if (timestamp != -1L) {
                                        image.setTimestamp(timestamp)
                                    }
                                }
                                forwarder.imageWriter.queueInputImage(image)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun accept(value: Any?) {
        val handler = target
        when (kind) {
            // Both branches make the same call, so the kind does not change how the value is
            // handled.
            2 -> (handler as ValueHandler).invoke(value)
            else -> (handler as ValueHandler).invoke(value)
        }
    }

    fun updateRefreshRate(display: Display?) {
        val video = target as FrameReleaseHelper
        if (display != null) {
            // For a 60 Hz display this gives 1e9 / 60 = 16,666,666 ns per vsync. The offset is
            // then 16,666,666 * 80 / 100 = 13,333,332 ns, and multiplying before dividing keeps
            // the integer result exact.
            video.vsyncDurationNs = (1e9 / display.getRefreshRate()).toLong()
            // Release frames 80% of the way into the vsync period.
            video.vsyncOffsetNs = video.vsyncDurationNs * 80L / 100L
            return
        }
        PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // When there is no display, both fields get the same sentinel value in place of computed
        // timings.
        video.vsyncDurationNs = -9223372036854775807L
        video.vsyncOffsetNs = -9223372036854775807L
    }

    override fun runDatabaseTask(): Any? {
        val task = target
        when (kind) {
            // Kind 25 reads all dropped-event rows in one transaction and hands each row, with the
            // map and builder, to CursorFunction kind 11. Its result is returned as a
            // MetricsSnapshot.
            25 -> {
                val store = task as SqliteEventStore
                val builder = MetricsBuilder(25, false)
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                val metrics = try {
                    val loaded = SqliteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorFunction(store, map, builder, 11)
                    ) as MetricsSnapshot
                    // The transaction is marked successful only after the read completes;
                    // endTransaction in the finally block always runs and commits only when it was
                    // marked.
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            26 -> {
                val store = task as SqliteEventStore
                // The cutoff is the current clock time minus the clean-up age. With a time of
                // 1,000,000 ms and an age of 600,000 ms, for example, events older than 400,000 ms
                // are counted per transport name, recorded as MESSAGE_TOO_OLD drops and then
                // deleted.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.getDb()
                database.beginTransaction()
                val deleted = try {
                    // The count query and the delete use the same argument array inside one
                    // transaction, so the events recorded as dropped are the same ones that are
                    // removed.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when recording a
                        // drop throws.
                        cursor.close()
                    }
                    // The number of deleted rows is returned from the kind 26 branch.
                    val removed = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    removed
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            27 -> {
                // Kind 27 clears every dropped-event count and stamps the last metrics upload time
                // in a single transaction, so the two changes commit together or not at all.
                val store = (task as UploadTask).eventStore as SqliteEventStore
                val database = store.getDb()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val scheduler = task as StartupScheduler
                val eventStore = scheduler.eventStore as SqliteEventStore
                // The default branch loads the event contexts through StoreFunction(15) in a store
                // transaction and schedules each one, passing 1 and false.
                for (eventContext in eventStore.inTransaction(StoreFunction(15)) as Iterable<EventContext>) {
                    scheduler.workScheduler.schedule(eventContext, 1, false)
                }
                return null
            }
        }
    }

    override fun waitForNextFrame(completer: FutureCompleter): Any {
        (target as TextureViewController).nextFrameCompleter.set(completer)
        // The completer is kept for the next frame, and the returned string only serves as a label
        // for the completer.
        return "textureViewImpl_waitForNextFrame"
    }

    @Throws(IOException::class)
    override fun extractRegistrationId(task: TaskImpl): Any? {
        // The checks run under the task's lock in a fixed order: complete, then not cancelled. A
        // stored IOException is rethrown as it is, and any other stored exception is wrapped in
        // RuntimeExecutionException.
        val parcel = synchronized(task.lock) {
            StateChecks.checkState("Task is not yet complete", task.isComplete)
            if (task.isCanceled) throw CancellationException("Task is already canceled.")
            if (IOException::class.java.isInstance(task.storedException)) {
                throw IOException::class.java.cast(task.storedException)
            }
            val exception = task.storedException
            if (exception != null) throw RuntimeExecutionException(exception)
            task.storedResult
        }

        // A task that finished with no Bundle is reported as SERVICE_NOT_AVAILABLE.
        val extras = parcel as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")

        // The keys are tried in order: registration_id, then unregistered, then error. An error of
        // "RST" becomes INSTANCE_ID_RESET and any other error text becomes the IOException
        // message; a Bundle with none of the three keys is logged and reported as
        // SERVICE_NOT_AVAILABLE.
        return extras.getString("registration_id")
            ?: extras.getString("unregistered")
            ?: extras.getString("error")?.let {
                if ("RST" == it) throw IOException("INSTANCE_ID_RESET") else throw IOException(it)
            }
            ?: run {
                Log.w("FirebaseMessaging", "Unexpected response: $extras", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
    }

    override fun onLastLocation(task: TaskImpl) {
        // A null location ends the call without invoking the handler.
        val location = task.getResult() as Location? ?: return
        (target as LocationHandler).invoke(location)
    }

    override fun transform(input: Any?): Any? {
        // The mapper's result is cast to FutureValue, so a mapper returning another type throws
        // ClassCastException here.
        return (target as mappers.ResultMapper).invoke(input) as FutureValue
    }
}

